/*
 * Lists the user's delivery addresses in pages, using the same page and refresh scheme as the
 * other list screens, with order 1 for the list. The "data" extra sets type, and type decides what
 * a row tap does. With "确认订单" the tapped Address is posted under EVENtBUS_WHAT_20004; with "报修" it
 * is posted under EVENtBUS_WHAT_20016. Both cases then finish the screen, and any other type
 * leaves taps with no effect. Adapter callbacks open AddEditAddressActivity, delete an address
 * (order 2) or make it the default (order 3), and both server calls reload from page 1 on success.
 * An EVENtBUS_WHAT_20003 event also reloads the list.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.ReceivingAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收货地址
 */
public class ReceivingAddressActivity extends BaseActivity implements ReceivingAddressAdapter.AdapterClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    //收货地址
    private ReceivingAddressAdapter adapter;
    private List<Address> list = new ArrayList<>();
    private int page = 1;
    /**
     * Compared against fixed labels in the row-tap listener. It is read once in initView and never
     * changed.
     */
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_receiving_address;
    }

    @Override
    public void initView() {
        setTitle("收货地址");
        showTitleRightBt("添加", this);
        Intent intent = getIntent();
        type = intent.getStringExtra("data");
        EventBus.getDefault().register(this);
        adapter = new ReceivingAddressAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped Address object from the shared list is handed to the subscriber, and
                // finish() closes this screen right after the post.
                if (type.equals("确认订单")) {
                    EventBus.getDefault().post(new CurrencyEvent<>(list.get(position), MyState.EVENtBUS_WHAT_20004));
                    finish();
                } else if (type.equals("报修")) {
                    EventBus.getDefault().post(new CurrencyEvent<>(list.get(position), MyState.EVENtBUS_WHAT_20016));
                    finish();
                }
            }
        });
        // The adapter reports the row position to edit, delete and setting, which index into the
        // same list.
        adapter.setAdapterClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745d5c);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        // Starting the refresh fires onRefresh, which requests page 1.
        refresh.startRefresh();
    }

    /**
     * 获取收货地址
     */
    private void getData() {
        get(HttpCent.getAddress(this, page), true, 1);
    }


    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Page 1 replaces what was shown; later pages are appended.
                if (page == 1) {
                    list.clear();
                }
                List<Address> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Address>>() {
                });
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            // After a delete succeeds, the whole list is reloaded from page 1 instead of the row
            // being removed locally.
            case 2:
                showInfo("已删除");
                refresh.startRefresh();
                break;
            // After the default address changes, the list is reloaded so every row shows the new
            // default.
            case 3:
                refresh.startRefresh();
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnError(int order) {
        // A failed load-more leaves page on the last page shown, so the next load-more asks for it again.
        if (order == 1 && page > 1) page--;
        super.getOnError(order);
    }

    @Override
    public void getOnFinish() {
        // Both indicators are stopped because either one may have started the request.
        refresh.finishLoadmore();
        refresh.finishRefreshing();
        super.getOnFinish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // A new empty Address is passed along with the "添加" label. The edit path passes an
                // existing Address with the "编辑" label instead.
                startActivity(new Intent(ReceivingAddressActivity.this, AddEditAddressActivity.class)
                        .putExtra("data", "添加")
                        .putExtra("Address", new Address()));
                break;
        }
        super.onClick(view);
    }

    @Override
    public void edit(int pos) {
        startActivity(new Intent(ReceivingAddressActivity.this, AddEditAddressActivity.class)
                .putExtra("data", "编辑")
                .putExtra("Address", list.get(pos)));
    }

    /**
     * Sends the id of the row at pos, and the success handler under order 2 reloads the list.
     */
    @Override
    public void delete(int pos) {
        //删除地址
        post(HttpCent.removeAddress(this, list.get(pos).getId()), true, 2);
    }

    @Override
    public void setting(int pos) {
        // Sends the id of the row at pos, and the success handler under order 3 reloads the list.
        post(HttpCent.addressDefault(this, list.get(pos).getId()), true, 3);
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20003:
                // The reload runs 100 ms later through a Handler and goes through onRefresh, so
                // page returns to 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

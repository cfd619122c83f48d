/*
 * Shows a balance and a paged list of records, each of which carries a trade number. Each refresh
 * or load-more calls getData, which requests the balance (tag 2) and one list page (tag 1).
 * getOnSuccess sends those responses by tag into money/tv_money and into list. The adapter's
 * doneFix callback sends a request tagged 3; its success restarts the refresh so the balance and
 * page 1 reload, and an EVENtBUS_WHAT_20014 event does the same. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.zenreren.yougou.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.YuanGong;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.YGAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YGActivity extends BaseActivity implements YGAdapter.AdapterClickListener {


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    private List<YuanGong> list = new ArrayList<>();
    private YGAdapter adapter;
    private int page = 1;
    /**
     * Balance string from the last tag-2 response, passed on to TiXianActivity; it is null until
     * that response arrives.
     */
    private String money;


    @Override
    protected int getLayout() {
        return R.layout.activity_y_g;
    }

    @Override
    public void initView() {
        setTitle("余额");
        // Paired with the unregister in onDestroy; the Event method below is the subscriber this
        // registration enables.
        EventBus.getDefault().register(this);

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //in here refresh
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //in here load more
                page++;
                // page is raised before sending; getOnError lowers it again if the tag-1 request
                // for that page fails.
                getData(page);
            }
        });
        adapter = new YGAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startNewActivity(FixInfoActivity.class, list.get(position).getTrade_no());
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Starts the refresh, whose onRefresh handler loads the balance and list page 1.
        refresh.startRefresh();
    }

    private void getData(int page) {
        get(HttpCent.money(this), true, 2);
        // The balance request goes out with every page, so a load-more also updates tv_money.
        post(HttpCent.index(this, page), true, 1);
    }

    @Override
    @SuppressWarnings("all")
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Only page 1 clears the list, so a refresh replaces the rows and later pages
                // append to them.
                if (page == 1) {
                    list.clear();
                }
                List<YuanGong> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<YuanGong>>() {
                });
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A response without a money string throws JSONException, which leaves
                    // tv_money and money unchanged.
                    money = jsonObject.getString("money");
                    tv_money.setText(money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Tag 3 is the doneFix request; on success the whole screen reloads from page 1.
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
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }


    @OnClick(R.id.ti_xian)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ti_xian:
                startNewActivity(TiXianActivity.class, money);
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<Double> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20014:

                // The refresh is started 100 ms later through a Handler, not directly inside the
                // event callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * pos indexes list, the same list the adapter shows, to find the trade number sent with the
     * tag-3 request.
     */
    @Override
    public void doneFix(int pos) {
        get(HttpCent.done(this, list.get(pos).getTrade_no()), true, 3);

    }
}

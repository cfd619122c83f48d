/*
 * Lists orders for list type 2, with pull-to-refresh and paged load-more. The user can open an
 * order's details, see its shipping, or confirm receipt. The fields page and list are shared by
 * the refresh callbacks, the reply handler and the error handler. A refresh resets page to 1 and
 * load-more increments it, and a page-1 reply replaces the list while later pages append.
 * Confirming posts tag 4, and its success reloads the whole list. A matching EventBus event also
 * starts a reload.
 */
package com.zenreren.yougou.view.fragment;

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
import com.zenreren.yougou.model.entity.Orders;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.OrderInFoActivity;
import com.zenreren.yougou.view.activity.WuLiuActivity;
import com.zenreren.yougou.view.adapter.AllOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SHOrderFragment extends BaseFragment implements AllOrderAdapter.AdapterClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * Shared with the adapter, which redraws after notifyDataSetChanged.
     */
    private List<Orders> list = new ArrayList<>();
    private AllOrderAdapter adapter;
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        adapter = new AllOrderAdapter(getActivity(), list);
        listView.setAdapter(adapter);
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
                getData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 loaded, load-more requests page 3, and an error
                // steps page back to 2.
                page++;
                getData(page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen with a fixed type label and the tapped order's trade
                // number.
                startActivity(new Intent(getActivity(), OrderInFoActivity.class).putExtra("type", "待收货").putExtra("order", list.get(i).getTrade_no()));
            }
        });
    }

    @Override
    protected void initData() {
        refresh.startRefresh();
    }

    /**
     * Every page uses tag 1, so getOnSuccess tells a refresh from a load-more only by page.
     */
    private void getData(int page) {
        get(HttpCent.orderList(getActivity(), page, 2), true, 1);
    }

    @Override
    protected void onMyOnclick(View view) {
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // page is read when the reply arrives, so only a page-1 reply clears the old rows.
                if (page == 1) {
                    list.clear();
                }
                List<Orders> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Orders>>() {
                });
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            // Tag 4 means receipt was confirmed. startRefresh goes back through onRefresh to page
            // 1, so the confirmed order is reloaded with its new status.
            case 4:
                showInfo("已确认收货");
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

    @Override
    public void cancel(int pos) {

    }

    @Override
    public void confirm(int pos) {
        // Only an order whose status is "2" is confirmed, so taps on other statuses do nothing. A
        // null status throws here.
        if (list.get(pos).getStatus().equals("2")) {
            post(HttpCent.confirm(getActivity(), list.get(pos).getTrade_no()), true, 4);
        }
    }

    @Override
    public void lookWuLiu(int pos) {
        // Passes the whole order row, so Orders must be Serializable or Parcelable for putExtra.
        startActivity(new Intent(getActivity(), WuLiuActivity.class).putExtra("bean",list.get(pos)));
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            // Other what codes are ignored. The reload starts 100 ms later through a Handler.
            case MyState.EVENtBUS_WHAT_20007:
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
    public void onDestroyView() {
        // Paired with the register call in initView. Without it, this fragment would stay
        // subscribed after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

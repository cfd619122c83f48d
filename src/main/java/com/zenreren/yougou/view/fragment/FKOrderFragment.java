/*
 * Shows a paged, pull-to-refresh list of orders, fetched with a status argument of 0, and lets the
 * user open, cancel or pay an order. Pull-down and load-more both go through getData, which sends
 * request code 1. getOnSuccess then clears the list on page 1 or appends to it, and getOnFinish
 * closes both refresh animations. Cancelling sends request code 2, and when it succeeds a fresh
 * pull-down starts. EventBus events and the BaseResp callback also restart the refresh, so the
 * fragment registers in initView and unregisters in onDestroyView.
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
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Orders;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.OrderInFoActivity;
import com.zenreren.yougou.view.activity.PayActivity;
import com.zenreren.yougou.view.adapter.AllOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FKOrderFragment extends BaseFragment implements AllOrderAdapter.AdapterClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * Rows shown by the adapter; cleared when page 1 arrives and appended to for every later page.
     */
    private List<Orders> list = new ArrayList<>();
    private AllOrderAdapter adapter;
    /**
     * Page last requested: set to 1 by pull-down, incremented by load-more, and stepped back by
     * getOnError when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so Event and onEvent are only delivered
        // between those two points.
        EventBus.getDefault().register(this);
        adapter = new AllOrderAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes getOnSuccess clear the list before adding the fresh first
                // page.
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request so getOnSuccess sees a page above 1 and appends;
                // e.g. after two load-mores page is 3, and page 3's orders are added below the
                // first two pages.
                page++;
                getData(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, so the tapped row's trade number is passed to
                // the detail screen together with a fixed type label.
                startActivity(new Intent(getActivity(), OrderInFoActivity.class).putExtra("type", "待付款").putExtra("order", list.get(position).getTrade_no()));

            }
        });

    }

    @Override
    protected void initData() {
        // Starting the refresh fires onRefresh, which loads page 1; no request is sent directly
        // here.
        refresh.startRefresh();
    }

    /**
     * Request code 1 routes the reply to the first case of getOnSuccess and to the page rollback
     * in getOnError.
     */
    private void getData(int page) {
        get(HttpCent.orderList(getActivity(), page, 0), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Page 1 replaces the list; any later page is appended to what is already shown.
                if (page == 1) {
                    list.clear();
                }
                List<Orders> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Orders>>() {
                });
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // After a successful cancel, the whole list is reloaded from page 1 so the
                // cancelled order is shown as the server now reports it.
                showInfo("订单已取消");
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
        // Both are closed because the same callback ends pull-down and load-more requests alike.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @Override
    public void cancel(int pos) {
        // Request code 2 routes the reply to the cancel branch of getOnSuccess.
        post(HttpCent.cancel(getActivity(), list.get(pos).getTrade_no()), true, 2);
    }

    @Override
    public void confirm(int pos) {
        // Only orders whose status string is "0" open the payment screen with their trade number;
        // a tap on any other status does nothing.
        if (list.get(pos).getStatus().equals("0")) {
            startNewActivity(PayActivity.class, list.get(pos).getTrade_no());
        }


    }

    @Override
    public void lookWuLiu(int pos) {

    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20005:
                // Both event codes schedule a pull-down 100 ms later through a Handler instead of
                // refreshing immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);

                break;
            case MyState.EVENtBUS_WHAT_20006:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp resp) {// 微信回调后刷新列表
        // Skips the refresh when the bound layout field is null.
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

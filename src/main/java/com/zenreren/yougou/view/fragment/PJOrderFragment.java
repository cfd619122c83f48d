/*
 * Lists the user's orders for list type 3 in the order request, with pull-to-refresh and paged
 * load-more, and opens PJActivity for the tapped order. The fields page and list are shared by the
 * refresh callbacks, the reply handler and the error handler. A refresh resets page to 1 and
 * load-more increments it. A page-1 reply replaces the list, later pages append, and a failed
 * load-more steps page back. A matching EventBus event forces a fresh reload.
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
import com.zenreren.yougou.view.activity.PJActivity;
import com.zenreren.yougou.view.adapter.AllOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PJOrderFragment extends BaseFragment implements AllOrderAdapter.AdapterClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * The adapter holds this same list, so changes made here appear after notifyDataSetChanged.
     */
    private List<Orders> list = new ArrayList<>();
    private AllOrderAdapter adapter;
    /**
     * The last page requested. It starts at 1 and is reset by each pull refresh.
     */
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
                // For example, with pages 1 and 2 shown, load-more sets page to 3 and requests it,
                // and on error getOnError sets it back to 2.
                page++;
                getData(page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is used directly in list, and the order's trade number is the only
                // extra.
                startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order",list.get(i).getTrade_no()));
            }
        });
    }

    @Override
    protected void initData() {
        refresh.startRefresh();
    }

    /**
     * Every page uses request tag 1, so getOnSuccess can tell a refresh from a load-more only by
     * page.
     */
    private void getData(int page){
        get(HttpCent.orderList(getActivity(),page,3),true,1);
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // page is read when the reply arrives, so only a reply that comes while page is 1
                // clears the old rows.
                if (page == 1) {
                    list.clear();
                }
                List<Orders> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Orders>>() {
                });
                // An empty page appends nothing, and load-more still increments page on the next
                // pull.
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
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
        // Confirm does the same as tapping the row and opens PJActivity for that order.
        startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order",list.get(pos).getTrade_no()));
    }

    @Override
    public void lookWuLiu(int pos) {

    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            // Other what codes are ignored. The refresh is started 100 ms later through a Handler.
            case MyState.EVENtBUS_WHAT_20009:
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
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

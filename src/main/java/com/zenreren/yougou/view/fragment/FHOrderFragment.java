/*
 * Lists orders fetched with HttpCent.orderList, with pull-to-refresh and load-more both issuing
 * request order 1, and opens OrderInFoActivity for a tapped row with its trade number and a fixed
 * type string. page tracks the last requested page: refresh resets it to 1 so the list is
 * replaced, load-more increments it so results are appended, and a failed load-more steps it back.
 * The fragment registers on the default EventBus in initView and unregisters in onDestroyView. The
 * adapter's row callbacks are empty here.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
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
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.OrderInFoActivity;
import com.zenreren.yougou.view.adapter.AllOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FHOrderFragment extends BaseFragment implements AllOrderAdapter.AdapterClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    private AllOrderAdapter adapter;
    private List<Orders> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        // Registration is paired with the unregister in onDestroyView; the @Subscribe method below
        // only receives events while the fragment is registered.
        EventBus.getDefault().register(this);
        adapter = new AllOrderAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        // Unlike the cart, load-more stays enabled here, so onLoadMore can fetch page 2 and
        // beyond.
        refresh.setBottomView(loadingView);

        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, and the detail screen identifies the order by
                // the trade number in the order extra.
                startActivity(new Intent(getActivity(), OrderInFoActivity.class).putExtra("type", "待发货").putExtra("order", list.get(position).getTrade_no()));
            }
        });

    }

    @Override
    protected void initData() {
        refresh.startRefresh();
    }

    /**
     * Refresh and load-more share order 1, so getOnSuccess and getOnError handle both in one case.
     */
    private void getData(int page) {
        get(HttpCent.orderList(getActivity(), page, 1), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Page 1 replaces the rows; e.g. after a load-more sets page to 2, the new orders
                // are appended after the first page.
                if (page == 1) {
                    list.clear();

                }
                List<Orders> dataList = MyGsonUtils.getBeanListData(data, new
                        TypeToken<List<Orders>>() {
                        });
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
        // Both indicators are finished because the same request serves refresh and load-more.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void cancel(int pos) {

    }

    @Override
    public void confirm(int pos) {

    }

    @Override
    public void lookWuLiu(int pos) {

    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        event.getWhat();
    }
}

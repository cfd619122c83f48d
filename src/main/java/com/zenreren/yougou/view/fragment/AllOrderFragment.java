/*
 * Shows the user's orders in a pull-to-refresh list that pages through the server's order list.
 * Pull-down sets page to 1 and load-more increments it; both call getData, whose response (request
 * code 1) replaces the list on page 1 and appends to it otherwise. Row buttons from
 * AllOrderAdapter send cancel, remove or confirm requests, and their success codes 2, 5 and 4 each
 * start a fresh refresh, as do several EventBus events. page and list are shared by the refresh
 * callbacks, the response handlers and every click handler.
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
import com.zenreren.yougou.view.activity.PJActivity;
import com.zenreren.yougou.view.activity.PayActivity;
import com.zenreren.yougou.view.activity.WuLiuActivity;
import com.zenreren.yougou.view.adapter.AllOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//全部
public class AllOrderFragment extends BaseFragment implements AllOrderAdapter.AdapterClickListener {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    private AllOrderAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Orders> list = new ArrayList<>();
    /**
     * 1-based page last requested; getOnSuccess reads it to choose between clearing and appending.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment's views exist.
        EventBus.getDefault().register(this);
        adapter = new AllOrderAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        // ARGB colour with full alpha.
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
                page += 1;
                getData(page);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the status code to a label; 3 and 4 share a label, and an unknown code
                // leaves type empty, which still opens the details screen.
                String type = "";
                if (list.get(i).getStatus().equals("0")) {
                    type = "待付款";
                } else if (list.get(i).getStatus().equals("1")) {
                    type = "待发货";
                } else if (list.get(i).getStatus().equals("2")) {
                    type = "待收货";
                } else if (list.get(i).getStatus().equals("3")) {
                    type = "待评价";
                } else if (list.get(i).getStatus().equals("4")) {
                    type = "待评价";
                } else if (list.get(i).getStatus().equals("5")) {
                    type = "已完成";
                } else if (list.get(i).getStatus().equals("6")) {
                    type = "已取消";
                }
                //不是待评价进这
                if (!type.equals("待评价")) {
                    startActivity(new Intent(getActivity(), OrderInFoActivity.class).putExtra("type", type).putExtra("order", list.get(i).getTrade_no()));
                } else {
                    startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order", list.get(i).getTrade_no()));
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Starting a refresh fires onRefresh, which loads page 1, so this is the first load.
        refresh.startRefresh();
    }

    /**
     * Passes -1 to orderList unchanged and tags the request with code 1, the case getOnSuccess
     * uses for list data.
     */
    private void getData(int page) {
        get(HttpCent.orderList(getActivity(), page, -1), true, 1);
    }


    @Override
    protected void onMyOnclick(View v) {

    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // page holds the value set before the request: a pull-down set it to 1, so old
                // rows are cleared, while a load-more to page 3 keeps pages 1 and 2 and appends.
                if (page == 1) {
                    list.clear();
                }
                // Parses the response body as a JSON array of Orders.
                List<Orders> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Orders>>() {
                });
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // These codes match the last argument of the post calls in cancel and confirm.
                showInfo("订单已取消");
                refresh.startRefresh();
                break;
            case 4:
                showInfo("已确认收货");
                refresh.startRefresh();
                break;
            case 5:
                showInfo("订单已删除");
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
        // One handler serves both kinds of load, so the header and footer animations are both
        // stopped.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }


    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        // Five event codes schedule the same refresh 100 ms later, and other codes are ignored;
        // with Subscribe's default mode the handler runs on the posting thread, and new Handler()
        // binds to that thread's Looper.
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20005:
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
            case MyState.EVENtBUS_WHAT_20007:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
            case MyState.EVENtBUS_WHAT_20008:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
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
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void cancel(int pos) {
        if (list.get(pos).getStatus().equals("0")) {
            post(HttpCent.cancel(getActivity(), list.get(pos).getTrade_no()), true, 2);
        } else if (list.get(pos).getStatus().equals("6")) {
            post(HttpCent.remove(getActivity(), list.get(pos).getTrade_no()), true, 5);
        }
    }

    @Override
    public void confirm(int pos) {
        if (list.get(pos).getStatus().equals("0")) {
            startNewActivity(PayActivity.class, list.get(pos).getTrade_no());
        } else if (list.get(pos).getStatus().equals("2")) {
            post(HttpCent.confirm(getActivity(), list.get(pos).getTrade_no()), true, 4);
        } else if (list.get(pos).getStatus().equals("3")) {
            startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order", list.get(pos).getTrade_no()));

        }
        else if (list.get(pos).getStatus().equals("4")) {
            startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order", list.get(pos).getTrade_no()));
        }
    }

    @Override
    public void lookWuLiu(int pos) {
        // The whole Orders row goes into the intent, so Orders must be Serializable or Parcelable
        // for this putExtra.
        startActivity(new Intent(getActivity(), WuLiuActivity.class).putExtra("bean",list.get(pos)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp resp) {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

}

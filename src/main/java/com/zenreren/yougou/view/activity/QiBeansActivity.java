/*
 * Shows the user's 棋豆 balance, passed in as the "data" extra, above a paged log loaded from
 * score_log with order 1. Pull-to-refresh sets page to 1 and load-more increments it. The response
 * clears the list only for page 1, and getOnFinish stops both refresh indicators. A Double event
 * under EVENtBUS_WHAT_20001 subtracts a given-away amount from the balance and reloads the log.
 * The screen registers on EventBus in initView and unregisters in onDestroy.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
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
import com.zenreren.yougou.model.entity.QiDou;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.QiBeansAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 棋豆
 */
public class QiBeansActivity extends BaseActivity {
    @BindView(R.id.dNumber)
    TextView dNumber;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    //棋豆
    private QiBeansAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<QiDou> list=new ArrayList<>();
    /**
     * The page of the last request. The refresh listener sets it before each getData call, and
     * getOnSuccess and getOnError read it.
     */
    private int page = 1;
    private String url;
    private double bean;//可用棋豆个数

    @Override
    protected int getLayout() {
        return R.layout.activity_qi_beans;
    }

    @Override
    public void initView() {
        setTitle("我的棋豆");
        showTitleRightBt("棋豆说明", this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Kept so the right title button can open MessageInfoActivity with this page as the
        // explanation.
        url = intent.getStringExtra("url");
        // A missing or empty extra gives a balance of 0, which later blocks the give-away button.
        if (intent.getStringExtra("data") != null && !"".equals(intent.getStringExtra("data"))) {
            bean = Double.valueOf(intent.getStringExtra("data"));
        } else {
            bean = 0;
        }
        // String.valueOf on a double always shows a decimal, so a balance of 12 appears as "12.0".
        dNumber.setText(String.valueOf(bean));
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        // An ARGB colour with full alpha.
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
                page++;
                getData(page);
            }
        });
        adapter=new QiBeansAdapter(this,list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Starting the refresh fires onRefresh, which sets page to 1 and makes the first request.
        refresh.startRefresh();
    }

    /**
     * 获取棋豆数据
     */
    private void getData(int page) {
        // The parameter shadows the field but always carries the value just set on it.
        post(HttpCent.score_log(this, page), true, 1);
    }


    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // For example, a refresh sets page to 1 and clears the old rows, while a load-more
                // sets page to 2 and appends the rows for that page.
                if (page == 1) {
                    list.clear();
                }
                List<QiDou> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<QiDou>>() {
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
        // Both indicators are stopped because the code does not track whether a refresh or a
        // load-more started the request.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }


    @OnClick({R.id.recharge, R.id.take_beans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                startNewActivity(RechargeActivity.class);
                break;
            case R.id.take_beans:
                // The balance is forwarded as a string, for example "12.0".
                if (bean != 0) {
                    startNewActivity(GiveBeansActivity.class, String.valueOf(bean));
                } else {
                    showInfo("暂无棋豆可送");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(QiBeansActivity.this, MessageInfoActivity.class)
                        .putExtra("title", "棋豆说明")
                        .putExtra("url", url));
                break;
        }
        super.onClick(view);
    }

    @Subscribe
    public void Event(final CurrencyEvent<Double> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20001:
                // The work runs 100 ms later through a Handler on the current thread's looper. It
                // reloads the log and lowers the balance. For example, 12.0 minus an event value
                // of 5.0 shows "7.0".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                        bean-=event.getData();
                        dNumber.setText(bean+"");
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

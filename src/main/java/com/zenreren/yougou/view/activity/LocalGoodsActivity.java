/*
 * Shows a paged grid of goods for the city saved in preferences under "address". initView parses
 * that city, binds the adapter to goodList and wires the refresh header and footer. initData then
 * starts a refresh, which loads page 1. Each result arrives in getOnSuccess, where page 1 replaces
 * the list and later pages are appended. getOnFinish stops both indicators, and tapping an item
 * opens GoodsInfoActivity with that item's goods id.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.LocalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalGoodsActivity extends BaseActivity {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.gridView)
    GridView gridView;

    private LocalAdapter mainAdapter;
    /**
     * The adapter and the item click handler both use this same list, so it is changed in place
     * and never reassigned.
     */
    private List<LocalGood> goodList = new ArrayList<>();
    private City localAddress;

    @Override
    protected int getLayout() {
        return R.layout.activity_local_goods;
    }

    @Override
    public void initView() {
        hideTitleBar();

        // The city is parsed from the JSON string stored under "address". getData sends its id as
        // the "city_id" filter for every goods request.
        localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);

        mainAdapter = new LocalAdapter(getContext(), goodList);
        gridView.setAdapter(mainAdapter);
        gridView.setFocusable(false);

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);

        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Setting page back to 1 tells getOnSuccess to clear the list before adding the
                // new results.
                page = 1;
                getData(page);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // page moves forward before the request is made, and getOnError moves it back if
                // that request fails.
                page++;
                getData(page);
            }
        });

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // position can index goodList directly because the adapter shows this exact list.
            startNewActivity(GoodsInfoActivity.class, goodList.get(position).getGoods_id());
        });
    }

    @Override
    public void initData() {
        // Starting the header refresh runs onRefresh, which loads page 1. A later pull-down does
        // the same.
        refresh.startRefresh();
    }

    /**
     * The refresh listener and the callbacks share this field. The getData parameter of the same
     * name only shadows it.
     */
    private int page = 1;
    /**
     * The request is tagged 1, and getOnSuccess and getOnError both check for that tag.
     */
    public void getData(int page) {
        get(HttpCent.getGoodsList(LocalGoodsActivity.this, this.localAddress.getId(),
                "city_id", page), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order){
            case 1:
                // For example, a refresh with page 1 replaces the list. A load-more with page 3
                // appends after the items from pages 1 and 2.
                if(page == 1) goodList.clear();
                List<LocalGood> dataList = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<LocalGood>>(){});
                goodList.addAll(dataList);
                mainAdapter.notifyDataSetChanged();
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
        // One callback ends both refresh and load-more, so both indicators are stopped without
        // checking which one is running.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    @OnClick({R.id.back, R.id.message, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.message:
                // Posts the event tagged EVENtBUS_WHAT_20013 with the value 2, then closes this
                // screen.
                EventBus.getDefault().post(new CurrencyEvent<>(2, MyState.EVENtBUS_WHAT_20013));
                finish();
                break;
            case R.id.search:
                startNewActivity(SearchGoodsActivity.class);
                break;
        }
        super.onClick(view);
    }
}

/*
 * Paged grid of goods for one goods type, whose id arrives as the "data" extra. Pull-to-refresh
 * and load-more set the shared page field and call getData. Replies tagged 1 reach getOnSuccess,
 * which replaces or extends goodList, the list the adapter reads, and toggles the empty-state
 * image. getOnFinish stops both refresh animations after each request.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.LocalAdapter;

import java.util.ArrayList;
import java.util.List;

public class XunQiGoodsActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * 适配器
     */
    private LocalAdapter mainAdapter;
    private List<LocalGood> goodList = new ArrayList<>();
    /**
     * Current page: 1 after a pull-down, raised by one per load-more, and read in getOnSuccess to
     * tell a refresh from an append.
     */
    private int page = 1;
    /**
     * Goods type id, sent under the "goods_type_id" key.
     */
    private String type_id;
    @BindView(R.id.image_no)
    ImageView image_no;

    @Override
    protected int getLayout() {
        return R.layout.activity_xun_qi_goods;
    }

    @Override
    public void initView() {
        // The title is left blank for this screen.
        setTitle("");
        type_id = getIntent().getStringExtra("data");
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

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i matches goodList because the adapter was built over that same list.
                startNewActivity(GoodsInfoActivity.class,goodList.get(i).getGoods_id());
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first load through onRefresh, so it uses page 1.
        refresh.startRefresh();
    }

    /**
     * Requests one page filtered by type_id; tag 1 routes the reply to the matching case in
     * getOnSuccess.
     */
    public void getData(int page) {
        get(HttpCent.getGoodsList(this,type_id,"goods_type_id",page),true,1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // A page-1 reply replaces the list; any later page is appended to it.
                if(page==1){
                    goodList.clear();
                }
                List<LocalGood> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<LocalGood>>() {
                });
                goodList.addAll(dataList);
                mainAdapter.notifyDataSetChanged();
                // Checks the whole list after the append. A refresh returning nothing shows the
                // image and prompt, while an empty load-more after earlier items keeps the image
                // hidden.
                if(goodList.size()==0){
                    image_no.setVisibility(View.VISIBLE);
                    showInfo("暂无商品");
                }else {
                    image_no.setVisibility(View.GONE);
                }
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
        // One hook serves both gestures, so both animations are ended.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }
}

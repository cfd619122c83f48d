/*
 * Shows a mall home screen with a banner of images, a paged grid of hot-selling goods and a row of
 * ten category entries. initView sends the banner request (tag 1) and the category-list request
 * (tag 4), and sets up the grid and pull-to-refresh. initData starts the first refresh, which
 * loads goods page 1 through getData (tag 2). Each response reaches getOnSuccess, which switches
 * on the tag to fill listImage, goodList or goodTypeList. The page field is shared by the refresh
 * listener, getOnSuccess and getOnError, so it must hold the page of the request in flight.
 * Category taps can find an id only after the tag-4 response has filled goodTypeList.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Banner;
import com.zenreren.yougou.model.entity.GoodType;
import com.zenreren.yougou.model.entity.HotGood;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.api.BaseApi;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.MainAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XunQiMallActivity extends BaseActivity {


    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;

    /**
     * Relative image paths taken from each banner's head_img; the banner adapter prefixes
     * BaseApi.IMAGE_URL when it loads them.
     */
    private List<String> listImage = new ArrayList<>();
    /**
     * Backing list handed to mainAdapter by reference, so it is only cleared and appended in
     * place, never reassigned; the grid sees changes after notifyDataSetChanged.
     */
    private List<HotGood> goodList = new ArrayList<>();
    /**
     * Category id and name pairs from the type-list response; it stays empty until that response
     * arrives, and until then every category tap falls through to the info message.
     */
    private List<GoodType> goodTypeList = new ArrayList<>();
    private MainAdapter mainAdapter;
    /**
     * Page of the hot-selling request most recently sent: reset to 1 on refresh, raised on
     * load-more, and lowered again by getOnError when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_ma_jiang;
    }

    @Override
    public void initView() {
        // The last argument of get and post is a tag that comes back in getOnSuccess: 1 fills the
        // banner, 4 the category list, and 2 (sent from getData) the goods grid.
        hideTitleBar();
        get(HttpCent.recommend(this), true, 1);
        get(HttpCent.type_list(this), true, 4);

        mainAdapter = new MainAdapter(getContext(), goodList);
        gridView.setAdapter(mainAdapter);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodList directly, which matches the grid rows because the
                // adapter shows this same list.
                startNewActivity(GoodsInfoActivity.class, goodList.get(position).getGoods_id());
            }
        });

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
                // A refresh restarts from page 1, so getOnSuccess clears goodList before adding
                // the response.
                getData(page);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //in here load more
                page++;
                // page is raised before sending; for example, with pages 1 and 2 shown, page
                // becomes 3 and the new rows are appended, and if that request fails getOnError
                // brings page back to 2.
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the pull-to-refresh, whose onRefresh handler requests goods page 1.
        refresh.startRefresh();
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // model is a path relative to BaseApi.IMAGE_URL; the same loading image is used as
                // placeholder and on error, and centerCrop fills the banner slot.
                Glide.with(XunQiMallActivity.this.getActivity())
                        .load(BaseApi.IMAGE_URL + model)
                        .placeholder(R.mipmap.ic_image_loading)
                        .error(R.mipmap.ic_image_loading)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            }
        });
    }


    /**
     * The parameter shadows the field; getOnSuccess reads the field, not this argument, to decide
     * whether to clear the grid.
     */
    private void getData(int page) {
        post(HttpCent.hotSelling(getActivity(), page), true, 2);
    }

    @Override
    @SuppressWarnings("all")
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Cleared first so a repeated banner response replaces the images instead of
                // adding to them.
                listImage.clear();
                List<Banner> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Banner>>() {
                });
                for (int i = 0; i < dataList.size(); i++) {
                    listImage.add(dataList.get(i).getHead_img());
                }
                // Passing null as the second argument leaves the banner items without tip text.
                banner.setData(listImage, null);
                break;
            case 2:

                // Only page 1 wipes the grid; for example, a refresh response for page 1 replaces
                // the old rows, while a page-3 response is appended after them.
                if (page == 1) {
                    goodList.clear();
                }
                List<HotGood> goodsPage = MyGsonUtils.getBeanListData(data, new TypeToken<List<HotGood>>() {
                });
                goodList.addAll(goodsPage);
                mainAdapter.notifyDataSetChanged();
                break;
            case 4:
                goodTypeList.clear();
                List<GoodType> types = MyGsonUtils.getBeanListData(data, new TypeToken<List<GoodType>>() {
                });
                goodTypeList.addAll(types);
                break;
        }
        // The base handler runs after the tag-specific work, whatever the tag.
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnError(int order) {
        // A failed load-more leaves page on the last page shown, so the next load-more asks for it again.
        if (order == 2 && page > 1) page--;
        super.getOnError(order);
    }

    @Override
    public void getOnFinish() {
        // Both indicators are stopped because the request that finished may have been started by a
        // pull-down or by a load-more.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @OnClick({R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4, R.id.lin5, R.id.lin6, R.id.lin7, R.id.lin8, R.id.lin9, R.id.lin10, R.id.back, R.id.lin_search, R.id.message})
    public void onViewClicked(final View view) {
        // Set when a category in goodTypeList matches the tapped label's text; the back, search
        // and message cases never read it.
        boolean have = false;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_search:
                startNewActivity(SearchGoodsActivity.class);
                break;
            case R.id.message:
                // Posts a CurrencyEvent built from 2 and MyState.EVENtBUS_WHAT_20013 for a
                // subscriber elsewhere, then closes this screen.
                EventBus.getDefault().post(new CurrencyEvent<Integer>(2, MyState.EVENtBUS_WHAT_20013));
                finish();
                break;
            // Each lin case compares its label's displayed text with each category name. A match
            // opens XunQiGoodsActivity with that category's id. No match, including an empty list
            // before the type response arrives, shows an info message instead.
            case R.id.lin1:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv1.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }

                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            // Same lookup as lin1 but reading tv2; the ten category cases differ only in which
            // label they read.
            case R.id.lin2:
                for (int i = 0; i < goodTypeList.size(); i++) {

                    if (tv2.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin3:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv3.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin4:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv4.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin5:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv5.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin6:

                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv6.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin7:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv7.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin8:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv8.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin9:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv9.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
            case R.id.lin10:
                for (int i = 0; i < goodTypeList.size(); i++) {
                    if (tv10.getText().toString().equals(goodTypeList.get(i).getName())) {
                        startNewActivity(XunQiGoodsActivity.class, goodTypeList.get(i).getId());
                        have = true;
                    }
                }
                if (!have) {
                    showInfo("暂未开通此分类");
                }
                break;
        }
    }
}

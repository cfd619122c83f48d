/*
 * Shows a banner, the shop for the current city and a goods grid that can be filtered by type and
 * sorted. Each request carries a tag that getOnSuccess and getOnError switch on: 1 is the banner,
 * 2 is a goods page, 3 is shop info, and 4 or 5 is the type list for GoodTypeDialog. The dialog
 * calls back through onItem and choose, which set goods_type_id or sort and start a refresh.
 * EventBus registration runs from initView until onDestroy, so city changes posted as events
 * reload the shop and goods.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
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
import com.zenreren.yougou.MyApplication;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Banner;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.entity.GoodType;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.entity.ShopInfo;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.api.BaseApi;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.LocalAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;
import com.zenreren.yougou.view.dialog.GoodTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaJiangCityActivity extends BaseActivity implements GoodTypeDialog.ClickListener{


    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.image)
    ImageView image;

    private int page = 1;
    /**
     * Holds banner image paths. The banner adapter adds BaseApi.IMAGE_URL in front of each one
     * when it binds.
     */
    private List<String> listImage = new ArrayList<>();;
    private City localAddress;
    private List<LocalGood> goodList = new ArrayList<>();
    /**
     * The first entry is a local "all" type with an empty id. An empty list means the types have
     * not been fetched yet, so lin_all and lin_sort fetch them on the first tap.
     */
    private List<GoodType> goodTypeList = new ArrayList<>();
    private LocalAdapter mainAdapter;
    private GoodTypeDialog goodTypeDialog;
    private ShopInfo shopInfo;
    /**
     * Set to 1 when shop info loads and to 0 when it fails. shop_lin opens ShopInfoActivity only
     * when it is 1.
     */
    private int isHaveShop = 0;
    /**
     * The empty default equals the id of the local "all" entry, so choosing that entry sends the
     * same value as the first load.
     */
    private String goods_type_id = "";
    /**
     * Set by choose to the position picked in the dialog. It is sent with every goods request.
     */
    private int sort = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_xun_qi_mall;
    }

    @Override
    public void initView() {
        hideTitleBar();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
        // Without a saved city, the name shows fallback text and no shop info is requested. A tap
        // on location then starts locating.
        if(localAddress != null){
            cityName.setText(localAddress.getName());
        }else{
            cityName.setText("定位失败");
        }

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
                page = 1;
                getData(page);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });

        gridView.setOnItemClickListener((parent, view, position, id) ->
                startNewActivity(GoodsInfoActivity.class, goodList.get(position).getGoods_id()));

        get(HttpCent.recommend(this),true, 1);
        if(localAddress != null) {
            get(HttpCent.shopInfo(this,localAddress.getId()),true, 3);
        }
    }

    @Override
    public void initData() {
        // The first refresh loads goods page 1 through onRefresh. The banner adapter is set right
        // after.
        refresh.startRefresh();
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) ->
                Glide.with(getActivity())
                        .load(BaseApi.IMAGE_URL + model)
                        .placeholder(R.mipmap.ic_image_loading)
                        .error(R.mipmap.ic_image_loading)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView));
    }

    /**
     * The goods request is tagged 2 and filtered by type and sort. Unlike the shop request, it
     * sends no city id.
     */
    private void getData(int page) {
        get(HttpCent.getGoodsList(getActivity(), "goods_type_id",
                goods_type_id, sort, page), true, 2);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order){
            case 1:
                // The banner list is rebuilt from scratch on each response, keeping only each
                // entry's head_img path.
                listImage.clear();
                List<Banner> dataList = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<Banner>>() {});
                for (int i = 0; i < dataList.size(); i++)
                    listImage.add(dataList.get(i).getHead_img());
                banner.setData(listImage, null);
                break;
            case 2:
                // Page 1 replaces the grid and later pages append. A failure on a later page is
                // undone in getOnError.
                if(page == 1)goodList.clear();
                List<LocalGood> goodsPage = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<LocalGood>>(){});
                goodList.addAll(goodsPage);
                mainAdapter.notifyDataSetChanged();
                break;
            case 3:
                // The flag is set as soon as shop info arrives, before the response is parsed and
                // shown.
                isHaveShop = 1;
                shopInfo = MyGsonUtils.getBeanByJson(data, ShopInfo.class);
                ImageUtils.displayRoundedImage(shopInfo.getImg(), image);
                shopName.setText(shopInfo.getShop_name());
                shopAddress.setText(shopInfo.getAddress());
                break;
            case 4:
            case 5:
                // Builds the local "all" entry, with an empty id, that goes at index 0 ahead of
                // the fetched types.
                GoodType goodType = new GoodType();
                goodType.setId("");
                goodType.setImg("");
                goodType.setChoose(1);
                goodType.setName("全部");
                // The list is cleared first so a second fetch does not add duplicates.
                goodTypeList.clear();
                List<GoodType> types = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<GoodType>>() {});
                goodTypeList.add(goodType);
                goodTypeList.addAll(types);

                // Only index 0 ends up chosen. For example, "all" plus 3 fetched types makes 4
                // entries, and only the first has choose 1.
                for(int i=0;i<goodTypeList.size();i++){
                    goodTypeList.get(i).setChoose(0);
                }
                goodTypeList.get(0).setChoose(1);
                // A new dialog is built on every type fetch and then reused by later taps on
                // lin_all and lin_sort.
                goodTypeDialog = new GoodTypeDialog(this);
                goodTypeDialog.setDialogClickListener(this);
                goodTypeDialog.setData(goodTypeList);
                // Order 5 came from lin_sort, which opens on the sort panel.
                goodTypeDialog.setType(order == 5 ? 1 : 0);
                goodTypeDialog.showPopupWindow();
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnError(int order) {
        switch (order){
            case 2:
                // A failed load-more leaves page on the last page shown, so the next load-more asks for it again.
                if (page > 1) page--;
                break;
            case 3:
                // After a failure, shop_lin shows a message instead of opening the shop screen,
                // and the image and both texts are reset.
                isHaveShop = 0;
                ImageUtils.displayRoundedImage("", image);
                shopName.setText("暂无");
                shopAddress.setText("暂无");
                break;
        }
        super.getOnError(order);
    }

    @Override
    public void getOnFinish() {
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    @OnClick({R.id.back, R.id.message, R.id.location, R.id.lin_search, R.id.lin_all,
            R.id.lin_sort, R.id.shop_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_all:
                // The first tap fetches types with tag 4. Later taps reopen the existing dialog on
                // the type panel, with setType(0).
                if(goodTypeList.size() == 0){
                    get(HttpCent.type_list(this),true, 4);
                }else{
                    if(goodTypeDialog != null){
                        goodTypeDialog.setType(0);
                        goodTypeDialog.showPopupWindow();
                    }else {
                        goodTypeDialog = new GoodTypeDialog(this);
                        goodTypeDialog.setDialogClickListener(this);
                        goodTypeDialog.setData(goodTypeList);
                        goodTypeDialog.showPopupWindow();
                    }
                }
                break;
            case R.id.lin_search:
                startNewActivity(SearchGoodsActivity.class);
                break;
            case R.id.lin_sort:
                // Same as lin_all, but with tag 5 and the sort panel, setType(1).
                if(goodTypeList.size() == 0){
                    get(HttpCent.type_list(this),true, 5);
                }else{
                    if(goodTypeDialog != null){
                        goodTypeDialog.setType(1);
                        goodTypeDialog.showPopupWindow();
                    }else{
                        goodTypeDialog = new GoodTypeDialog(this);
                        goodTypeDialog.setDialogClickListener(this);
                        goodTypeDialog.setData(goodTypeList);
                        goodTypeDialog.showPopupWindow();
                    }
                }
                break;
            case R.id.location:
                // With a known city, this opens ChooseLocationActivity with "同城" as its argument.
                // Otherwise it shows a waiting dialog and starts locating, and the 20010 event
                // handler dismisses that dialog.
                if(localAddress != null) {
                    startNewActivity(ChooseLocationActivity.class, "同城");
                }else{
                    DialogUtils.showWithStatus(this, "定位中，请稍等");
                    MyApplication.startLocal();
                }
                break;
            case R.id.message:
                EventBus.getDefault().post(new CurrencyEvent<>(2, MyState.EVENtBUS_WHAT_20013));
                finish();
                break;
            case R.id.shop_lin:
                // Opens the shop screen only after shop info has loaded, passing the ShopInfo
                // instance as the "shopInfo" extra.
                if(isHaveShop == 0){
                    showInfo("暂无店铺信息");
                }else {
                    startActivity(new Intent(this, ShopInfoActivity.class)
                            .putExtra("shopInfo", shopInfo));
                }
                break;
        }
        super.onClick(view);
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        // Both cases reread the city from preferences and ask for its shop. 20010 updates the name
        // and closes the locating dialog, and 20012 also reloads goods.
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20010:
                localAddress = MyGsonUtils.getBeanByJson(
                        preferencesUtils.getString("address"), City.class);
                cityName.setText(localAddress.getName());
                DialogUtils.disMissDialog();
                get(HttpCent.shopInfo(this,localAddress.getId()),true, 3);
                break;
            case MyState.EVENtBUS_WHAT_20012:
                localAddress = MyGsonUtils.getBeanByJson(
                        preferencesUtils.getString("address"), City.class);
                cityName.setText(localAddress.getName());
                get(HttpCent.shopInfo(this,localAddress.getId()),true, 3);
                // Only 20012 reloads the goods. The refresh runs onRefresh, which resets page to
                // 1.
                refresh.startRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is destroyed stops events from reaching its views
        // afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItem(String id, String name) {
        // The chosen id becomes the goods filter, and the label shows the chosen name.
        goods_type_id = id;
        tv_all.setText(name);
        // The refresh is posted to run 200 ms later on this thread's looper. It then loads page 1
        // with the new filter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.startRefresh();
            }
        }, 200);
    }

    @Override
    public void choose(int position, String name) {
        // position becomes the sort value sent with later goods requests.
        sort = position;
        tv_sort.setText(name);
        // Like onItem, this starts a refresh 200 ms later, so page 1 is requested with the new
        // sort.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.startRefresh();
            }
        }, 200);
    }
}

/*
 * Builds the home screen: a banner, a paged grid of hot-selling goods, a city label and entry
 * tiles for other sections. A refresh on page 1 sends three requests: banner images (code 1),
 * feature switches (code 3) and the first goods page (code 2). Load-more sends only the next goods
 * page. getOnSuccess dispatches each reply by its code, and getOnFinish closes both refresh
 * animations. The power result gates two tiles. The city label is filled from the stored address
 * at start and again when location events arrive over EventBus, which is registered in initView
 * and unregistered in onDestroyView.
 */
package com.zenreren.yougou.view.fragment;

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
import com.zenreren.yougou.MyApplication;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Banner;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.entity.HotGood;
import com.zenreren.yougou.model.entity.Power;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.api.BaseApi;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.ChooseLocationActivity;
import com.zenreren.yougou.view.activity.GoodsInfoActivity;
import com.zenreren.yougou.view.activity.LocalGoodsActivity;
import com.zenreren.yougou.view.activity.MaJiangCityActivity;
import com.zenreren.yougou.view.activity.MessageListActivity;
import com.zenreren.yougou.view.activity.SearchGoodsActivity;
import com.zenreren.yougou.view.activity.XunQiMallActivity;
import com.zenreren.yougou.view.adapter.MainAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {

    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.cityName)
    TextView cityName;
    /**
     * Image paths for the banner, rebuilt from scratch on each banner reply.
     */
    private List<String> listImage = new ArrayList<>();
    private List<HotGood> goodList = new ArrayList<>();
    /**
     * City read from the "address" preference; null means no location yet, which switches the
     * location button from opening the chooser to starting a location request.
     */
    private City localAddress;
    private int page = 1;
    /**
     * Feature switches from request code 3; stays null until that reply arrives, and while null
     * both gated tiles refuse to open.
     */
    private Power power;
    private MainAdapter mainAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
        if (localAddress == null) {
            cityName.setText("定位失败");

        } else {
            cityName.setText(localAddress.getName());
        }
        mainAdapter = new MainAdapter(getContext(), goodList);
        gridView.setAdapter(mainAdapter);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 1 makes getData also reload the banner and feature switches, and makes
                // getOnSuccess replace the goods.
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more fetches only further goods; a failure steps page back in getOnError.
                page++;
                getData(page);
            }
        });
    }

    private void getData(int page) {
        // The banner and feature switches belong only to the first page; e.g. page 1 sends three
        // requests, while page 3 sends just the goods request.
        if (page == 1) {
            get(HttpCent.recommend(getActivity()), true, 1);
            get(HttpCent.power(getActivity()), true, 3);
        }
        // Code 2 is the only request whose failure rolls page back in getOnError.
        post(HttpCent.hotSelling(getActivity(), page), true, 2);
    }

    @Override
    protected void initData() {
        // Fires onRefresh, which sends the page-1 requests.
        refresh.startRefresh();
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Banner models are image paths joined onto BaseApi.IMAGE_URL; the loading image
                // is shown both while loading and when loading fails.
                Glide.with(getActivity())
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

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Cleared first so that repeated pull-downs do not stack duplicate banner images.
                listImage.clear();
                List<Banner> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Banner>>() {
                });
                for (int i = 0; i < dataList.size(); i++) {
                    listImage.add(dataList.get(i).getHead_img());
                }
                banner.setData(listImage, null);
                break;
            case 2:
                // Page 1 replaces the goods; later pages are appended after those already shown.
                if (page == 1) {
                    goodList.clear();
                }
                List<HotGood> hotGoods = MyGsonUtils.getBeanListData(data, new TypeToken<List<HotGood>>() {
                });
                goodList.addAll(hotGoods);
                mainAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Only stored here; it is read when lin2 or lin3 is tapped.
                power = MyGsonUtils.getBeanByJson(data, Power.class);
                break;
        }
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
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @OnClick({R.id.location, R.id.message, R.id.lin_search, R.id.lin1, R.id.lin2, R.id.lin3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin1://麻将
                startNewActivity(MaJiangCityActivity.class);
                break;
            case R.id.lin2:
                // The tile opens only when power has arrived and teshe is 0; a missing power
                // result or any non-zero value shows the not-opened message instead.
                if (power != null) {
                    if (power.getTeshe() != 0) {
                        showInfo("此模块尚未开通");
                        return;
                    } else if (power.getTeshe() == 0) {
                        startNewActivity(XunQiMallActivity.class);

                    }
                } else {
                    showInfo("此模块尚未开通");
                    return;
                }

                break;
            case R.id.lin3:
                // Same gate as lin2 but on tongcheng: the tile opens only when power is present
                // and tongcheng is 0.
                if (power != null) {
                    if (power.getTongcheng() != 0) {
                        showInfo("此模块尚未开通");
                        return;
                    } else if (power.getTongcheng() == 0) {
                        startNewActivity(LocalGoodsActivity.class);
                    }
                } else {
                    showInfo("此模块尚未开通");
                    return;
                }
                break;
            case R.id.lin_search:
                startNewActivity(SearchGoodsActivity.class);
                break;
            case R.id.location:
                // With a known city the chooser opens. Without one, a waiting dialog is shown and
                // location is restarted; the first case in Event dismisses that dialog.
                if (localAddress != null) {
                    startNewActivity(ChooseLocationActivity.class, "主页");
                } else {
                    DialogUtils.showWithStatus(getActivity(), "定位中，请稍等");
                    MyApplication.startLocal();
                }


                break;
            case R.id.message:
                startNewActivity(MessageListActivity.class);
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            // Both cases reread the address from preferences rather than from the event, and only
            // the first also closes the waiting dialog opened by the location button.
            case MyState.EVENtBUS_WHAT_20010:
                localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
                cityName.setText(localAddress.getName());
                DialogUtils.disMissDialog();
                break;
            case MyState.EVENtBUS_WHAT_20011:
                localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
                cityName.setText(localAddress.getName());
                break;

        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

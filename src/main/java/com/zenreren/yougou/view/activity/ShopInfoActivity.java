/*
 * Shows one shop's details and a paged grid of that shop's goods. initView fills the header from
 * the ShopInfo passed as the "shopInfo" extra and wires the pull-to-refresh layout. The layout's
 * refresh and load-more callbacks set the shared page field and call getData, and initData starts
 * the first refresh. Replies tagged 1 reach getOnSuccess, which replaces or extends goodList, the
 * list the adapter reads, and getOnFinish stops both spinners. The call icon and the "show all"
 * text are handled in onViewClicked.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.entity.ShopInfo;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.LocalAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;
import com.zenreren.yougou.view.dialog.CallDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 *
 */
public class ShopInfoActivity extends BaseActivity  implements CallDialog.DialogClickListener {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.content1)
    TextView content1;
    @BindView(R.id.show_all)
    TextView showAll;
    @BindView(R.id.content2)
    TextView content2;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;
    /**
     * 适配器
     */
    private LocalAdapter mainAdapter;
    /**
     * 商家详情
     */
    private ShopInfo shopInfo;
    private CallDialog callDialog;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a pull-down refresh and is raised by
     * one per load-more. getOnSuccess reads it again to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Backing list handed to LocalAdapter, so it is only changed in place; item clicks index into
     * it by grid position.
     */
    private List<LocalGood> goodList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void initView() {
        setTitle("商家详情");
        // The shop comes only from this intent extra; the header, the goods request, the call
        // number and the full description all read this one object.
        shopInfo= (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        ImageUtils.displayRoundedImage(shopInfo.getImg(),image);
        shopName.setText(shopInfo.getShop_name());
        shopAddress.setText(shopInfo.getAddress());
        content1.setText("     "+ shopInfo.getDesc());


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
                // Grid position i maps straight onto goodList because the adapter was built over
                // that same list.
                startNewActivity(GoodsInfoActivity.class,goodList.get(i).getGoods_id());
            }
        });
    }

    @Override
    public void initData() {
        // Triggers onRefresh, so the first load takes the same page = 1 path as a manual pull.
        refresh.startRefresh();
    }

    /**
     * Requests one page of goods filtered by this shop's id under the "shop_id" key; tag 1 routes
     * the reply to the matching case in getOnSuccess.
     */
    private void getData(int page) {
        get(HttpCent.getGoodsList(this,shopInfo.getShop_id(),"shop_id",page),true,1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Page 1 means a refresh, so old items are dropped first. For example, a refresh
                // after two load-mores replaces pages 1 to 3 with the new page 1, while a page 2
                // reply is appended after page 1.
                if(page==1){
                    goodList.clear();
                }
                List<LocalGood> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<LocalGood>>() {
                });
                goodList.addAll(dataList);
                // The adapter holds this same list, so a notify is all it needs to redraw.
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
        // Both calls run because this one finish hook serves refresh and load-more alike, and the
        // code does not track which one is active.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @OnClick({R.id.image_call, R.id.show_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_call:
                // A new dialog is made per click with the shop's phone and this activity as
                // listener, so its confirm comes back to sure.
                callDialog = new CallDialog(this);
                callDialog.setPhone(shopInfo.getShop_phone());
                callDialog.setDialogClickListener(this);
                callDialog.show();
                break;
            case R.id.show_all:
                // Swaps the short view for the full one: the button and content1 are hidden, and
                // content2 gets the description with the same five-space indent.
                showAll.setVisibility(View.GONE);
                content1.setVisibility(View.GONE);
                content2.setText("     " + shopInfo.getDesc());
                break;
        }
    }

    @Override
    public void sure(String content) {
        // Dials whatever string the dialog passes back on confirm.
        Tools.startCall(getContext(),content);
    }
}

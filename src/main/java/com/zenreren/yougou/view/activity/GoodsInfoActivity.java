/*
 * Product detail screen for the goods id in the "data" extra. initView sets up the image banner,
 * the detail image list and pull-to-refresh. initData starts a refresh, whose listener calls
 * getData to request comments (code 2) and details (code 1). The details reply fills the banner,
 * the list and the text fields, then either asks for comments again or hides the comment block.
 * The comments reply shows the first comment using the score and total from goodInfo. The buy
 * button builds a one-item list for ConfirmOrderActivity, the cart button posts with code 3, and
 * getOnFinish stops the refresh indicators.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zenreren.yougou.model.entity.CommentList;
import com.zenreren.yougou.model.entity.GoodInfo;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.api.BaseApi;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.GoodImageAdapter;
import com.zenreren.yougou.view.defindview.ShowAllListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/***
 * 商品详情页
 */
public class GoodsInfoActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.banner)
    BGABanner banner;

    @BindView(R.id.comment)
    RelativeLayout comment;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.listView)
    ShowAllListView listView;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.s_num)
    TextView sNum;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_content)
    TextView userContent;
    @BindView(R.id.tv_qiDou)
    TextView tvQiDou;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_add_qiDou)
    TextView tvAddQiDou;
    private String goodId;
    /**
     * Null until the first details reply; the buy and all-comments click handlers read it without
     * a check.
     */
    private GoodInfo goodInfo;
    /**
     * listImage and details are cleared and refilled in place on each details reply, so a refresh
     * replaces entries instead of adding copies.
     */
    private List<String> listImage = new ArrayList<>();
    private List<String> details = new ArrayList<>();
    private List<CommentList> commentLists = new ArrayList<>();
    private GoodImageAdapter adapter;
    /**
     * Cleared on every buy click, so exactly one item is passed on.
     */
    private List<ShopCar> buyList = new ArrayList<>();
    private ShopCar shopCar;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void initView() {
        hideTitleBar();
        goodId = getIntent().getStringExtra("data");
        //初始化跑马灯效果
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each model is a relative path appended to BaseApi.IMAGE_URL; the loading image
                // is used both while the picture loads and when it fails.
                Glide.with(getActivity()).load(BaseApi.IMAGE_URL + model)
                        .placeholder(R.mipmap.ic_image_loading)//显示占位图片
                        .error(R.mipmap.ic_image_loading)//默认图片
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // Banner item clicks do nothing.
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

            }
        });
        // The adapter is built once over the details list; later replies refill that same list and
        // call notifyDataSetChanged.
        adapter = new GoodImageAdapter(this, details);
        listView.setAdapter(adapter);
        //初始化refresh属性
        final SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        // Fully opaque ARGB color for the header text.
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Load-more is turned off at every refresh, and onLoadMore is empty, so there is
                // no paging.
                refresh.setEnableLoadmore(false);
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void initData() {
        // Starting the refresh calls onRefresh, so the first load goes through the same path as a
        // pull-down.
        refresh.startRefresh();
    }

    /**
     * Two requests go out; their replies can arrive in either order, and the code number tells
     * getOnSuccess which one it has.
     */
    public void getData() {
        get(HttpCent.comments(this, goodId, 1), true, 2);
        get(HttpCent.details(this, goodId), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                bottom.setVisibility(View.VISIBLE);
                listImage.clear();
                details.clear();
                goodInfo = MyGsonUtils.getBeanByJson(data, GoodInfo.class);
                listImage.addAll(goodInfo.getImg());
                // The null second argument gives the banner no tip texts.
                banner.setData(listImage, null);
                details.addAll(goodInfo.getDetails());
                adapter.notifyDataSetChanged();
                tvName.setText(goodInfo.getName());
                tvAddress.setText("生产商：" + goodInfo.getShop_name());
                tvColor.setText("颜色：" + goodInfo.getColor());
                tvPrice.setText("￥" + goodInfo.getPrice());
                tvQiDou.setText(goodInfo.getScore());
                // The same score text fills both score fields.
                tvAddQiDou.setText(goodInfo.getScore());
                // A total of 0 hides the comment block and makes no further request; otherwise the
                // comments are fetched again now that goodInfo is set.
                if (goodInfo.getComment_info().getTotal() != 0) {
                    get(HttpCent.comments(this, goodId, 1), true, 2);
                } else {
                    comment.setVisibility(View.GONE);
                }
                break;
            case 2:
                List<CommentList> list = MyGsonUtils.getBeanListData(data, new TypeToken<List<CommentList>>() {
                });
                // The list is replaced, not appended to, so a repeated reply does not pile up
                // entries.
                commentLists.clear();
                commentLists.addAll(list);
                // Only the first comment is shown; its rating, count and score are read from
                // goodInfo's comment_info, so comments that come before the details wait for the
                // request the details make.
                if (commentLists.size() > 0 && goodInfo != null) {
                    comment.setVisibility(View.VISIBLE);
                    userName.setText(commentLists.get(0).getNickname());
                    userContent.setText(commentLists.get(0).getContent());
                    ImageUtils.displayCircleImage(commentLists.get(0).getPortrait(), userImage,
                            R.mipmap.head_no_have);
                    ratingBar.setRating(goodInfo.getComment_info().getScore());
                    sNum.setText("产品评价（" + goodInfo.getComment_info().getTotal() + ")");
                    score.setText(goodInfo.getComment_info().getScore() + "分");
                }
                break;
            // Reply to the add-to-cart post.
            case 3:
                showInfo("已添加到购车");
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnFinish() {
        // Stops both the header and footer indicators when a request ends.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @OnClick({R.id.add_car, R.id.all_comment, R.id.back, R.id.buy_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the fields from goodInfo into a new ShopCar with buy count "1"; the ArrayList
            // is passed as Serializable.
            case R.id.buy_good:
                buyList.clear();
                shopCar = new ShopCar();
                shopCar.setGoods_id(goodInfo.getGoods_id());
                shopCar.setName(goodInfo.getName());
                shopCar.setCount(goodInfo.getCount());
                shopCar.setSold(goodInfo.getSold());
                shopCar.setColor(goodInfo.getColor());
                shopCar.setHead_img(goodInfo.getHead_img());
                shopCar.setStatus(goodInfo.getStatus());
                shopCar.setBuy_count("1");
                shopCar.setPrice(goodInfo.getPrice());
                buyList.add(shopCar);
                startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("buy", (Serializable) buyList));
                break;
            case R.id.add_car:
                // Adds one unit of this goods id; the reply arrives as code 3.
                post(HttpCent.setCart(getActivity(), goodId, "1"), true, 3);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.all_comment:
                // The score is passed as text; a score of 4.5 becomes "4.5".
                startActivity(new Intent(this, AllCommentListActivity.class)
                        .putExtra("data", goodId)
                        .putExtra("score", String.valueOf(goodInfo.getComment_info().getScore())));
                break;
        }
    }
}

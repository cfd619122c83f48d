/*
 * Shows the signed-in user's profile and order counters on a pull-to-refresh page, and sends taps
 * on to other screens. Each refresh sends two GET requests, tagged 1 and 2, and getOnSuccess
 * handles each reply by its tag. Tag 1 fills the avatar, name, bean balance and the tv_yg entry,
 * and tag 2 fills the four order badges and their total. getOnFinish ends the refresh animation.
 * The EventBus registration in initView is paired with the unregistration in onDestroyView, and
 * events can force a reload or lower the shown balance without a request.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.OrderNum;
import com.zenreren.yougou.model.entity.Personal;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.AboutUsActivity;
import com.zenreren.yougou.view.activity.AllOrderActivity;
import com.zenreren.yougou.view.activity.CustomerServiceActivity;
import com.zenreren.yougou.view.activity.OpinionFeedbackActivity;
import com.zenreren.yougou.view.activity.PersonalInfoActivity;
import com.zenreren.yougou.view.activity.QiBeansActivity;
import com.zenreren.yougou.view.activity.SettingActivity;
import com.zenreren.yougou.view.activity.ShareActivity;
import com.zenreren.yougou.view.activity.YGActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment {


    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.qi_dou)
    TextView qiDou;
    @BindView(R.id.all_order)
    RelativeLayout allOrder;
    @BindView(R.id.fk)
    RelativeLayout fk;
    @BindView(R.id.sh)
    RelativeLayout sh;
    @BindView(R.id.share)
    RelativeLayout share;
    @BindView(R.id.pj)
    RelativeLayout pj;
    @BindView(R.id.yj)
    RelativeLayout yj;
    @BindView(R.id.kf)
    RelativeLayout kf;
    @BindView(R.id.about_us)
    RelativeLayout aboutUs;

    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.num4)
    TextView num4;
    @BindView(R.id.num5)
    TextView num5;
    @BindView(R.id.tv_yg)
    TextView tv_yg;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.fh)
    RelativeLayout fh;

    /**
     * Holds the last parsed counters reply, but it is only read inside getOnSuccess.
     */
    private OrderNum orderNUm;
    /**
     * Null until the first tag-1 reply arrives. The customer-service tap passes it on as it is, so
     * before that reply it sends null.
     */
    private Personal personal;

    /**
     * The balance shown after the bean label. It is set from the profile score and lowered locally
     * by 20001 events, so it can differ from the server until the next refresh.
     */
    private double bean=0.00;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        // This must run before any event meant for this page is posted, and the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745d5c);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Once a pull refresh starts, load-more is switched off and nothing in this class
                // turns it back on, so after the first refresh only onRefresh fetches.
                refresh.setEnableLoadmore(false);
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more fetches the same two requests again, because this page has no paging.
                getData();
            }
        });

    }

    /**
     * The two requests are independent and may answer in either order, and each reply is handled
     * by its own tag.
     */
    private void getData() {
        get(HttpCent.personal(getActivity()), true, 1);
        get(HttpCent.user(getActivity()), true, 2);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh layout, so it takes the same path as a pull
        // refresh.
        refresh.startRefresh();
    }

    @Override
    protected void onMyOnclick(View view) {
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Tag 1 is the profile reply.
                personal = MyGsonUtils.getBeanByJson(data, Personal.class);
                ImageUtils.displayCircleImage(personal.getPortrait(), userImage, R.mipmap.head_no_have);
                userName.setText(personal.getNickname());
                // The score must be numeric text, since Double.valueOf throws on anything else or
                // on null. For example, "12" becomes 12.0, so the label shows the bean word
                // followed by 12.0.
                bean=Double.valueOf(personal.getScore());
                qiDou.setText("棋豆 " + bean);
                // Only type "1" shows the tv_yg entry, any other value hides it, and a null type
                // throws here.
                if (personal.getType().equals("1")){
                    tv_yg.setVisibility(View.VISIBLE);
                }else {
                    tv_yg.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Tag 2 is the counters reply, with four counters that arrive as strings.
                orderNUm = MyGsonUtils.getBeanByJson(data, OrderNum.class);

                // A counter is added to its sum only when its badge is shown, so hidden badges add
                // nothing.
                int sum1 = 0;
                int sum2 = 0;
                int sum3 = 0;
                int sum4 = 0;
                int sum = 0;
                // Each counter follows one rule. Null or empty hides the badge, and "0" sets the
                // text but hides the badge. Any other value shows the badge and must parse as an
                // int. The same rule repeats below for _$1 to _$3.
                if (orderNUm.get_$0()!=null&&!"".equals(orderNUm.get_$0())){
                    num1.setText(orderNUm.get_$0());
                    if (!orderNUm.get_$0().equals("0")) {
                        num1.setVisibility(View.VISIBLE);
                        sum1 = Integer.valueOf(orderNUm.get_$0());
                    } else {
                        num1.setVisibility(View.GONE);
                    }
                }else {
                    num1.setVisibility(View.GONE);
                }
                if (orderNUm.get_$1()!=null&&!"".equals(orderNUm.get_$1())){
                    num2.setText(orderNUm.get_$1());
                    if (!orderNUm.get_$1().equals("0")) {
                        num2.setVisibility(View.VISIBLE);
                        sum2 = Integer.valueOf(orderNUm.get_$1());
                    } else {
                        num2.setVisibility(View.GONE);
                    }
                }else {
                    num2.setVisibility(View.GONE);
                }
                if (orderNUm.get_$2()!=null&&!"".equals(orderNUm.get_$2())){
                    num3.setText(orderNUm.get_$2());
                    if (!orderNUm.get_$2().equals("0")) {
                        num3.setVisibility(View.VISIBLE);
                        sum3 = Integer.valueOf(orderNUm.get_$2());
                    } else {
                        num3.setVisibility(View.GONE);
                    }
                }else {
                    num3.setVisibility(View.GONE);
                }
                if (orderNUm.get_$3()!=null&&!"".equals(orderNUm.get_$3())){
                    num4.setText(orderNUm.get_$3());
                    if (!orderNUm.get_$3().equals("0")) {
                        num4.setVisibility(View.VISIBLE);
                        sum4 = Integer.valueOf(orderNUm.get_$3());
                    } else {
                        num4.setVisibility(View.GONE);
                    }
                }else {
                    num4.setVisibility(View.GONE);
                }



                // For example, "3", "0", null and "2" show badges 3 and 2, hide the other two, and
                // make num5 read 5. When all four are zero or missing, num5 is hidden.
                sum=sum1+sum2+sum3+sum4;
                if (sum==0){
                    num5.setVisibility(View.GONE);
                }else {
                    num5.setText(String.valueOf(sum));
                    num5.setVisibility(View.VISIBLE);
                }

                break;

        }
        // The base handling runs after the views are updated, for both tags.
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnFinish() {
        // Both animations are ended because this callback has no tag telling which gesture started
        // the load.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @OnClick({R.id.share, R.id.kf, R.id.about_us,R.id.tv_yg,R.id.qi_dou, R.id.user_image,R.id.setting, R.id.all_order, R.id.fk, R.id.sh, R.id.pj, R.id.yj,R.id.fh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_image:
                startNewActivity(PersonalInfoActivity.class);
                break;
            case R.id.setting:
                startNewActivity(SettingActivity.class);
                break;
            case R.id.all_order:
                // The string extra chooses the order list that AllOrderActivity opens: all_order
                // passes "0", fk passes "1", fh "2", sh "3" and pj "4".
                startNewActivity(AllOrderActivity.class, "0");
                break;
            case R.id.fh:
                startNewActivity(AllOrderActivity.class, "2");
                break;
            case R.id.fk:
                startNewActivity(AllOrderActivity.class, "1");
                break;
            case R.id.sh:
                startNewActivity(AllOrderActivity.class, "3");
                break;
            case R.id.pj:
                startNewActivity(AllOrderActivity.class, "4");
                break;
            case R.id.yj:
                startNewActivity(OpinionFeedbackActivity.class);
                break;
            case R.id.kf:
                // Hands over the whole profile object, so Personal must be Serializable or
                // Parcelable for putExtra.
                startActivity(new Intent(getActivity(),CustomerServiceActivity.class).putExtra("personal",personal));
                break;
            case R.id.about_us:
                startNewActivity(AboutUsActivity.class);
                break;
            case R.id.share:
                startNewActivity(ShareActivity.class);
                break;
            case R.id.qi_dou:
                // bean is passed as text in double form, e.g. "12.0". Until the profile has come
                // there is no instruction address to pass.
                startActivity(new Intent(getActivity(), QiBeansActivity.class).putExtra("data",String.valueOf(bean)).putExtra("url",personal == null ? null : personal.getScore_instruction()));

                break;
            case R.id.tv_yg:
                startNewActivity(YGActivity.class);
                break;
        }
    }
    @Subscribe
    public void Event(CurrencyEvent<Double> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20000:
                // Restarts the refresh 100 ms later through a Handler instead of at once, and both
                // requests then run again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                }, 100);
                break;
            case MyState.EVENtBUS_WHAT_20001:
                // Lowers the shown balance locally by the event amount, so 12.0 minus 2.5 shows
                // 9.5. The next profile reply overwrites it with the server score.
                bean=bean-event.getData();
                qiDou.setText("棋豆 " + bean);
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // Unregisters before the views are released, so no later event reaches views that are no
        // longer bound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

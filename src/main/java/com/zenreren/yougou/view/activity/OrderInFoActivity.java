/*
 * Shows one order's details and drives its follow-up actions. initView reads the order id from the
 * "order" extra and binds the adapter to goodList. initData then requests the details under
 * request code 1, and getOnSuccess switches on that code to fill in prices, times and the status
 * bar. Button clicks choose a request or a screen from the loaded status. Cancel (2), confirm (4)
 * and delete (5) requests get replies that post an EventBus notice and close the screen, and a
 * BaseReq event triggers a reload.
 */
package com.zenreren.yougou.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.OrderInfo;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.MyTimeUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.OrderInfoAdapter;
import com.zenreren.yougou.view.defindview.ShowAllListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:订单详情
 */
public class OrderInFoActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.orderId)
    TextView tvOrderId;
    @BindView(R.id.listView)
    ShowAllListView listView;
    @BindView(R.id.cancel)
    TextView tvCancel;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.transport)
    TextView transport;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.cj_time)
    TextView cj_time;
    @BindView(R.id.fh_time)
    TextView fh_time;
    @BindView(R.id.sh_time)
    TextView sh_time;
    @BindView(R.id.done_time)
    TextView done_time;
    /**
     * Details from the latest code-1 reply. It is null until that reply arrives, and onViewClicked
     * reads its status and trade number.
     */
    private OrderInfo orderInfo;
    private String orderId;
    private OrderInfoAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrderInfo.PurchaseListBean> goodList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initView() {
        setTitle("订单详情");
        orderId = getIntent().getStringExtra("order");
        adapter = new OrderInfoAdapter(getContext(), goodList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * The third argument of post is the request code that comes back as the order parameter of
     * getOnSuccess; here 1 always means order details.
     */
    private void getData() {
        post(HttpCent.orderDetails(this, orderId), true, 1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getOnSuccess(String result, int order) {
        // Each case matches a request code sent through post in this activity.
        switch (order) {
            case 1:
                BigDecimal price = BigDecimal.ZERO;
                orderInfo = MyGsonUtils.getBeanByJson(result, OrderInfo.class);
                // the details may be reloaded, so replace the previous goods
                goodList.clear();
                goodList.addAll(orderInfo.getPurchase_list());
                adapter.notifyDataSetChanged();
                for (int i = 0; i < goodList.size(); i++) {
                    // The goods subtotal is summed here in decimal. Count "2" at price "9.50" adds
                    // 19.00, shown as "￥19.00". Freight and total are taken from the server instead.
                    price = price.add(new BigDecimal(goodList.get(i).getPrice()).multiply(new BigDecimal(goodList.get(i).getCount())));
                }
                goods_price.setText("￥" + price);
                transport.setText("￥" + orderInfo.getTransport());
                total_price.setText("￥" + orderInfo.getTotal_fee());
                // The server times are in seconds and are multiplied by 1000 for the formatter, so
                // "1500000000" becomes 1500000000000 ms.
                cj_time.setText("创建时间:" + MyTimeUtils.getYYMMDDHHMML(Long.valueOf(orderInfo.getCreate_time()) * 1000));
                // A time of "0" means that step has not happened yet, so 暂无 is shown instead of a
                // formatted time; the same rule holds for the delivery and completion times below.
                if (!orderInfo.getPay_time().equals("0")) {
                    fh_time.setText("付款时间:" + MyTimeUtils.getYYMMDDHHMML(Long.valueOf(orderInfo.getPay_time()) * 1000));
                } else {
                    fh_time.setText("付款时间:暂无");
                }
                if (!orderInfo.getDeliver_time().equals("0")) {
                    sh_time.setText("发货时间:" + MyTimeUtils.getYYMMDDHHMML(Long.valueOf(orderInfo.getDeliver_time()) * 1000));
                } else {
                    sh_time.setText("发货时间:暂无");
                }
                if (!orderInfo.getDone_time().equals("0")) {
                    done_time.setText("成交时间:" + MyTimeUtils.getYYMMDDHHMML(Long.valueOf(orderInfo.getDone_time()) * 1000));
                } else {
                    done_time.setText("成交时间:暂无");
                }
                tvType.setVisibility(View.VISIBLE);
                // The number shown is the id passed in the intent, while the buttons act on the
                // trade number from the reply.
                tvOrderId.setText("订单编号:" + orderId);

                // The status decides which buttons show. 0 offers pay and cancel, 2 offers confirm
                // receipt, and 3 and 4 offer the review. 6 relabels the cancel button as delete. 1
                // shows neither button, and 5 hides the whole bar.
                if (orderInfo.getStatus().equals("0")) {
                    tvType.setText("待付款");
                    lin.setVisibility(View.VISIBLE);
                    confirm.setText("去支付");
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (orderInfo.getStatus().equals("1")) {
                    tvType.setText("待发货");
                    lin.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                } else if (orderInfo.getStatus().equals("2")) {
                    tvType.setText("待收货");
                    lin.setVisibility(View.VISIBLE);
                    confirm.setText("确认收货");
                    tvCancel.setVisibility(View.GONE);
                } else if (orderInfo.getStatus().equals("3") || orderInfo.getStatus().equals("4")) {
                    tvType.setText("待评价");
                    lin.setVisibility(View.VISIBLE);
                    confirm.setText("去评价");
                    tvCancel.setVisibility(View.GONE);
                } else if (orderInfo.getStatus().equals("5")) {
                    tvType.setText("已完成");
                    lin.setVisibility(View.GONE);
                } else if (orderInfo.getStatus().equals("6")) {
                    tvType.setText("已取消");
                    lin.setVisibility(View.VISIBLE);
                    tvCancel.setText("删除订单");
                    confirm.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                break;
            // Each button reply posts a CurrencyEvent with its own code (20005 cancel, 20007
            // confirm, 20008 delete) so other screens can refresh, then closes this screen.
            case 2:
                showInfo("订单已取消");
                EventBus.getDefault().post(new CurrencyEvent<String>("订单已取消", MyState.EVENtBUS_WHAT_20005));
                finish();
                break;
            // Code 3 hands the reply to Tools.wChatPay and posts the paid notice (20006) without
            // closing the screen.
            case 3:
                Tools.wChatPay(this, result);
                EventBus.getDefault().post(new CurrencyEvent<String>("订单已支付", MyState.EVENtBUS_WHAT_20006));
                break;
            case 4:
                showInfo("已确认收货");
                EventBus.getDefault().post(new CurrencyEvent<String>("已确认收货", MyState.EVENtBUS_WHAT_20007));
                finish();
                break;
            case 5:
                showInfo("订单已删除");
                EventBus.getDefault().post(new CurrencyEvent<String>("订单已删除", MyState.EVENtBUS_WHAT_20008));
                finish();
                break;
        }
        // The base handler runs after the switch, for every code, including codes no case handles.
        super.getOnSuccess(result, order);
    }

    /**
     * Both buttons branch on the status of the last loaded reply, so they rely on orderInfo having
     * arrived first.
     */
    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel either cancels an unpaid order (status 0, code 2) or deletes a cancelled
                // one (status 6, code 5); any other status sends nothing.
                if (orderInfo.getStatus().equals("0")) {
                    post(HttpCent.cancel(getActivity(), orderInfo.getTrade_no()), true, 2);
                } else if (orderInfo.getStatus().equals("6")) {
                    post(HttpCent.remove(getActivity(), orderInfo.getTrade_no()), true, 5);
                }
                break;
            case R.id.confirm:
                // Status 0 opens PayActivity with the trade number, status 2 confirms receipt
                // under code 4, and statuses 3 and 4 open PJActivity with the trade number under
                // "order"; other statuses do nothing.
                if (orderInfo.getStatus().equals("0")) {
                    startNewActivity(PayActivity.class, orderInfo.getTrade_no());
                } else if (orderInfo.getStatus().equals("2")) {
                    post(HttpCent.confirm(getActivity(), orderInfo.getTrade_no()), true, 4);
                } else if (orderInfo.getStatus().equals("3")) {
                    startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order", orderInfo.getTrade_no()));
                } else if (orderInfo.getStatus().equals("4")) {
                    startActivity(new Intent(getActivity(), PJActivity.class).putExtra("order", orderInfo.getTrade_no()));
                }
                break;
        }
    }

    /**
     * Any BaseReq posted on the bus reloads the details on the main thread, reusing code 1 so the
     * list, prices and buttons are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseReq baseReq) {
        post(HttpCent.orderDetails(this, orderId), true, 1);
    }
}

/*
 * Builds the order-confirmation screen for the ShopCar items passed in the buy extra. Request
 * order 1 loads addresses and picks the default, which triggers a price request (order 2) whose
 * result fills the price labels; the switch and any address posted over EventBus re-run that
 * pricing. Orders 3 and 4 turn a created order into a payment request and hand its response to
 * WeChat or Alipay according to the selected method. The activity registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.entity.ConfirmOrder;
import com.zenreren.yougou.model.entity.OrderBean;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.ConfirmOrderAdapter;
import com.zenreren.yougou.view.defindview.ShowAllListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.add_address)
    TextView add_address;
    @BindView(R.id.add_relative)
    RelativeLayout add_relative;
    @BindView(R.id.listView)
    ShowAllListView listView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.qi_dou)
    TextView qi_dou;
    @BindView(R.id.y_price)
    TextView y_price;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.qiDou_price)
    TextView qiDou_price;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    /**
     * The delivery address in use; null until a default is found or one arrives by event, and
     * getPrice must not run while it is null because it reads its id.
     */
    private Address address;
    private ConfirmOrderAdapter confirmOrderAdapter;
    private List<Address> addressList = new ArrayList<>();
    private List<ShopCar> buyList = new ArrayList<>();
    /**
     * Selected payment label; choosePay maps 支付宝 to type 1 and anything else to type 0.
     */
    private String payType = "支付宝";
    /**
     * Payment type sent with the payment request and used in order 4 to choose the payment SDK: 1
     * is Alipay, 0 is WeChat.
     */
    private int type = 1;
    private ConfirmOrder confirmOrder;

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        setTitle("确认订单");
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The buy extra is cast unchecked to a List of ShopCar; these items are both listed here
        // and sent in every price request.
        buyList.addAll((List<ShopCar>) intent.getSerializableExtra("buy"));
        confirmOrderAdapter = new ConfirmOrderAdapter(this, buyList);
        listView.setAdapter(confirmOrderAdapter);

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch reprices only once an address exists; checked means is_bean 0,
                // unchecked means 1.
                if (address != null) {
                    if (isChecked) {
                        getPrice(0);
                    } else {
                        getPrice(1);
                    }
                }
            }
        });
        // Called once here so the icons match the default 支付宝 selection and type starts at 1.
        choosePay();
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        get(HttpCent.getAddress(this, 1), true, 1);
    }

    /** Shows the chosen address and prices the order for it. */
    private void showAddress() {
        add_relative.setVisibility(View.VISIBLE);
        add_address.setVisibility(View.GONE);
        tv_name.setText(address.getName());
        tv_phone.setText(address.getPhone());
        tv_address.setText(address.getAddress());
        // Same switch-to-flag mapping as the listener, so every address change is priced with the
        // current 棋豆 setting.
        if (switch1.isChecked()) {
            getPrice(0);
        } else {
            getPrice(1);
        }
    }

    private void getPrice(int is_bean) {
        post(HttpCent.calculate(this, is_bean, address.getId(), buyList), true, 2);
    }

    /**
     * Whatever is_bean is passed, this only shows the 暂无开通此功能 notice and issues no request.
     */
    private void createOrder(int is_bean) {
        showInfo("暂无开通此功能");
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                addressList.clear();
                List<Address> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Address>>() {
                });
                addressList.addAll(dataList);
                // Reset before scanning so an address from an earlier response cannot survive;
                // when several entries have def 1, the last one wins.
                address = null;
                for (int i = 0; i < addressList.size(); i++) {
                    if (addressList.get(i).getDef().equals("1")) {
                        address = addressList.get(i);
                    }
                }
                // With no default the add-address prompt replaces the address block and no price
                // request is made.
                if (address == null) {
                    add_address.setVisibility(View.VISIBLE);
                    add_relative.setVisibility(View.GONE);
                } else {
                    showAddress();
                }
                break;
            case 2:
                confirmOrder = MyGsonUtils.getBeanByJson(data, ConfirmOrder.class);
                goods_price.setText("￥" + confirmOrder.getAmount());
                y_price.setText("￥" + confirmOrder.getTransport());
                // Each amount is shown as returned with a ￥ prefix, except the score, which is
                // placed inside the 可用…个棋豆抵扣 text.
                qi_dou.setText("可用"+confirmOrder.getScore()+"个棋豆抵扣");
                qiDou_price.setText("￥" + confirmOrder.getBean());
                total_price.setText("￥" + confirmOrder.getPayment());
                break;
            case 3:
                OrderBean bean = MyGsonUtils.getBeanByJson(data, OrderBean.class);
                // Parses the trade_no from the order response and requests payment for it with the
                // current type; that response arrives as order 4.
                post(HttpCent.payment(getActivity(),bean.getTrade_no(),type),true,4);
                break;
            case 4:
                if(type == 0){
                    // WeChat receives the raw response string, while the Alipay branch needs only
                    // the sign field of the JSON.
                    Tools.wChatPay(this,data);
                }else{
                    try {
                        Tools.aliPay(ConfirmOrderActivity.this,new JSONObject(data).getString("sign"), new Tools.AliPayCallBack() {
                            @Override
                            public void call() {
                                // A successful Alipay payment closes the screen; a failure only
                                // shows a 支付失败 toast and keeps it open.
                                finish();
                            }
                            @Override
                            public void fail() {
                                Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (JSONException e) {
                        // A response without a parsable sign is only logged, so no payment UI
                        // appears.
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.getOnSuccess(data, order);
    }


    @OnClick({R.id.add_address, R.id.add_relative, R.id.confirm_order,R.id.type1,R.id.type2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type1://支付宝
                payType = "支付宝";
                choosePay();
                break;
            case R.id.type2://微信
                payType = "微信";
                choosePay();
                break;
            case R.id.add_address:
                // Both the add prompt and the filled address block open ReceivingAddressActivity
                // with 确认订单 as the argument.
                startNewActivity(ReceivingAddressActivity.class, "确认订单");
                break;
            case R.id.add_relative:
                startNewActivity(ReceivingAddressActivity.class, "确认订单");
                break;
            case R.id.confirm_order:
                if (switch1.isChecked()) {
                    createOrder(0);
                } else {
                    createOrder(1);
                }
                break;
        }
    }
    public void choosePay(){
        if (payType.equals("支付宝")){
            image1.setImageResource(R.mipmap.quanblue);
            image2.setImageResource(R.mipmap.quanhui);
            type = 1;
        }else{
            image1.setImageResource(R.mipmap.quanhui);
            image2.setImageResource(R.mipmap.quanblue);
            type = 0;
        }
    }

    @Subscribe
    public void Event(final CurrencyEvent<Address> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20004:
                // The address update is postponed by 100 ms through a Handler created on the
                // delivering thread, because this subscriber uses the default thread mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        address = event.getData();
                        showAddress();
                    }
                }, 100);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseReq resp) {
        finish();
    }
}

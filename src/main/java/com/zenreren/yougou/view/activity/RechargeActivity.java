/*
 * Lets the user enter an amount and shows it one-for-one as the 棋豆 they will get. It also shows
 * the chosen payment type as an icon and a label. PayTypeActivity is opened with the current type
 * and sends a new one back as a String event under EVENtBUS_WHAT_20002. That event resets payType
 * and calls choosePay again. Confirm first checks that an amount was entered.
 */
package com.zenreren.yougou.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.qi_dou)
    TextView qiDou;
    @BindView(R.id.image_pay)
    ImageView imagePay;
    @BindView(R.id.name)
    TextView name;
    /**
     * Used both as the label text and as the key for the icon. Any value other than "支付宝" shows
     * the wx icon.
     */
    private String payType = "支付宝";

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        setTitle("提现");
        // Registered before choosePay so that a type change sent later reaches this screen. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        //选择的支付方式
        choosePay();
    }

    @Override
    public void initData() {
        //获取支付数据
        getData();
    }

    /**
     * 获取支付数据
     */
    private void getData() {
        //输入的金额,转换成棋豆
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field shows "0", and typing "50" shows "50", with no conversion
                // rate applied.
                if ("".equals(charSequence.toString())) {
                    qiDou.setText("0");
                } else {
                    qiDou.setText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 选择支付方式
     */
    public void choosePay() {
        if (payType.equals("支付宝")) {
            imagePay.setImageResource(R.mipmap.zfb);
        } else {
            imagePay.setImageResource(R.mipmap.wx);
        }
        name.setText(payType);
    }


    @Override
    public void getOnSuccess(String data, int order) {
        super.getOnSuccess(data, order);
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20002:
                // The event data is the new type string, and choosePay updates the icon and label
                // from it.
                payType = event.getData();
                choosePay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.confirm, R.id.m_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                String amount = money.getText().toString();
                // An empty amount shows a message and stops there.
                if ("".equals(amount)) {
                    showInfo("请输入充值金额");
                    return;
                }
                if (payType.equals("支付宝")) {
                    //支付宝
                } else {
                    //微信
                }
                break;
            case R.id.m_card:
                // Passes the current payType as the extra when opening the chooser.
                startNewActivity(PayTypeActivity.class, payType);
                break;
        }
    }
}

/*
 * Sends a payment request for one trade number with the chosen channel, then closes when a payment
 * response arrives on the EventBus. initView registers this screen on the bus and reads the trade
 * number from the "data" extra. The payment request goes out under code 3, and its reply only
 * shows a notice.
 */
package com.zenreren.yougou.view.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zenreren.yougou.R;
import com.zenreren.yougou.presenter.net.HttpCent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:支付
 */
public class PayActivity extends BaseActivity {
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.cb_alipay)
    RadioButton cbAlipay;
    @BindView(R.id.cb_wx)
    RadioButton cbWx;
    @BindView(R.id.btn_sure_pay)
    TextView btnSurePay;

    String tradeNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        setTitle("付款");
        EventBus.getDefault().register(this);
        tradeNo = getIntent().getStringExtra("data");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_sure_pay)
    public void onViewClicked() {
        int id = rgPay.getCheckedRadioButtonId();
        // cb_wx sends 0, and every other choice sends 1, including no checked button (-1).
        post(HttpCent.payment(getActivity(), tradeNo, id == R.id.cb_wx ? 0 : 1), true, 3);
    }

    @Override
    public void getOnSuccess(String result, int order) {
        // Unlike the other screens, the base handler runs before the code switch.
        super.getOnSuccess(result, order);
        switch (order) {
            case 3:
                showInfo("暂未开通此功能");
                break;
        }
    }

    /**
     * Any BaseResp on the bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseResp baseResp) {
        finish();
    }
}

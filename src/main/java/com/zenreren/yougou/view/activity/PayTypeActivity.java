/*
 * Shows which payment method is selected and reports a new choice through the EventBus. The
 * current method arrives as the "data" extra and marks one of two images. A click on either option
 * posts the new method with code 20002 and closes the screen.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:支付方式
 */
public class PayTypeActivity extends BaseActivity {

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    private String payType;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initView() {
        setTitle("支付方式");
        payType = getIntent().getStringExtra("data");
        choosePay();
    }

    /**
     * Only the exact text 支付宝 marks image1, and any other value marks image2. The "data" extra
     * must be present, since equals is called on it.
     */
    public void choosePay() {
        if (payType.equals("支付宝")) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
        } else {
            image2.setVisibility(View.VISIBLE);
            image1.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.type1, R.id.type2})
    public void onViewClicked(View view) {
        // Each option id maps to a fixed method name, which is the payload of the posted event.
        switch (view.getId()) {
            case R.id.type1:
                payType = "支付宝";
                break;
            case R.id.type2:
                payType = "微信";
                break;
        }
        // choosePay is not rerun here because the screen closes right after posting.
        EventBus.getDefault().post(new CurrencyEvent<String>(payType, MyState.EVENtBUS_WHAT_20002));
        finish();
    }
}

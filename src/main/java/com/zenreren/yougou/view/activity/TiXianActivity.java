/*
 * Withdrawal form that reads a name, a bank card number and an amount, and checks them in that
 * order against the available balance passed in as the "data" extra. It then posts a withdrawal
 * request. On success it broadcasts an event bus message and closes.
 */
package com.zenreren.yougou.view.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.defindview.MoneyEditText;

import org.greenrobot.eventbus.EventBus;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_car)
    EditText tvCar;
    @BindView(R.id.tv_money)
    MoneyEditText tvMoney;
    /**
     * 可提现金额
     */
    private String money;

    @Override
    protected int getLayout() {
        return R.layout.activity_ti_xian;
    }

    @Override
    public void initView() {
        setTitle("提现");
        // Available balance, kept as a string and compared numerically on submit.
        money = getIntent().getStringExtra("data");
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.ok)
    public void onViewClicked() {
        String name = tvName.getText().toString();
        String cardNumber = tvCar.getText().toString();
        String amount = tvMoney.getText().toString();
        // Each empty field shows its own prompt and stops there, so only the first missing one is
        // reported.
        if (!Tools.NotNull(name)) {
            showInfo("请输入姓名");
        } else if (!Tools.NotNull(cardNumber)) {
            showInfo("请输入银行卡号");
        } else if (!Tools.NotNull(amount)) {
            showInfo("请输入提现金额");
        } else {
            // With balance "50" and amount "60.5", 60.5 > 50, so the prompt shows and nothing is
            // sent; an equal amount goes through.
            if (Double.valueOf(amount) > Double.valueOf(money)) {
                showInfo("超出提现金额");
                return;
            }
            post(HttpCent.withdrawal(this, Double.valueOf(amount), cardNumber), true, 1);
        }

    }

    @Override
    public void getOnSuccess(String data, int order) {
        if (order == 1) {
            showInfo("提现成功");
            // The payload is empty; only the event code tells listeners that a withdrawal
            // finished.
            EventBus.getDefault().post(new CurrencyEvent<String>("", MyState.EVENtBUS_WHAT_20014));
            finish();
        }
        super.getOnSuccess(data, order);
    }
}

/*
 * Gives part of the user's bean balance to the account with a given phone number. The balance
 * arrives as text in the "data" extra, and a missing or empty extra counts as 0. A click checks
 * the inputs, then posts the phone number and amount with request code 1. On success the amount is
 * broadcast over EventBus with code EVENtBUS_WHAT_20001 and the screen closes.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.defindview.MoneyEditText;

import org.greenrobot.eventbus.EventBus;

/***
 * 寄奇豆
 */

public class GiveBeansActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_number)
    MoneyEditText tvNumber;
    /**
     * Upper bound for the amount that can be given; an amount equal to it is allowed.
     */
    private double bean;
    /**
     * Remembered at click time so the success handler can broadcast the amount that was sent.
     */
    private Double num;

    @Override
    protected int getLayout() {
        return R.layout.activity_give_beans;
    }

    @Override
    public void initView() {
        setTitle("赠送");
        Intent intent = getIntent();
        if (intent.getStringExtra("data") == null || "".equals(intent.getStringExtra("data"))) {
            bean = 0;
        } else {
            bean = Double.valueOf(intent.getStringExtra("data"));
        }
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.bt_give)
    public void onViewClicked() {
        String phone = tvPhone.getText().toString();
        String number = tvNumber.getText().toString();
        if ("".equals(phone)) {
            showInfo("请输入电话号码");
            return;
        } else if ("".equals(number)) {
            showInfo("请输入棋豆数量");
            return;
        } else if (Double.valueOf(number) > bean) {
            showInfo("超过总棋豆数量");
            return;
        }
        num = Double.valueOf(number);
        post(HttpCent.score_give(this, phone, number), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        showInfo("赠送成功");
        EventBus.getDefault().post(new CurrencyEvent<>(num, MyState.EVENtBUS_WHAT_20001));
        finish();
        super.getOnSuccess(data, order);
    }
}

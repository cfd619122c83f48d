/*
 * Collects a phone number, a verification code and a password typed twice, then sends two POST
 * requests: tag 1 asks for a code and tag 2 registers. A successful code request starts a
 * 60-second countdown on the code button, and isClick blocks new code requests until that
 * countdown ends. register checks the fields in order and stops with a message at the first
 * problem.
 */
package com.zenreren.yougou.view.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.presenter.net.HttpCent;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_newPassword)
    EditText tvNewPassword;
    /**
     * The seconds left, shown on the button. It only means something while isClick is 1.
     */
    private int time=0;
    /**
     * Set to 1 from a successful code request until the countdown ends, and 0 otherwise. Only taps
     * made while it is 0 send a request.
     */
    private int isClick=0;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onMyOnclick(View view) {
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order){
            case 1:
                isClick=1;
                time=60;
                // Runs 60000 ms in 1000 ms steps. time counts down from 60 by one per tick, so the
                // first label reads 59 followed by the retry suffix.
                countDownTimer =new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long l) {
                        time--;
                        tvGetCode.setText(String.valueOf(time)+"s后重试");
                    }

                    @Override
                    public void onFinish() {
                        // Only the end of the countdown opens the button again for code requests.
                        isClick=0;
                        tvGetCode.setText("获取验证码");
                    }
                }.start();
                break;
            case 2:
                // Success only shows a message, and the fields stay filled with no navigation.
                showInfo("注册成功");

                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void onDestroy() {
        // The countdown writes to tvGetCode, which BaseFragment unbinds here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_getCode, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Taps made during the countdown are dropped without a message.
                if (isClick == 0) {
                    String phone=tvPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)){
                        showInfo("请输入手机号");
                    }else {
                        post(HttpCent.getCode(phone), true, 1);
                    }
                }
                break;
            case R.id.register:
                register();
                break;
        }
    }
    public void register(){
        String phone=tvPhone.getText().toString();
        if(stringIsEmpty(phone)){
            showInfo("请输入手机号");
        }else {
            String code=tvCode.getText().toString();
            if (stringIsEmpty(code)){
                showInfo("请输入验证码");
            }else {
                String password=tvPassword.getText().toString();
                if (stringIsEmpty(password)){
                    showInfo("请输入密码");
                }else {
                    String newPassword=tvNewPassword.getText().toString();
                    if (stringIsEmpty(newPassword)){
                        showInfo("请输入确认密码");
                    }else {
                        // The passwords must match exactly, and the request sends newPassword,
                        // which equals password at this point.
                        if (!password.equals(newPassword)){
                            showInfo("两次密码不一致");
                        }else {
                            post(HttpCent.register(phone,newPassword,code), true, 2);
                        }
                    }
                }
            }
        }

    }
}

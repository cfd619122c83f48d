/*
 * Settings screen whose buttons open the change-password screen, open the address list or log out.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.ActivityGroupUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.switch2)
    Switch switch2;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitle("设置");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.changePassword, R.id.forgetPassword, R.id.exit,R.id.cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changePassword:
                startNewActivity(ChangePasswordActivity.class);
                break;
            case R.id.forgetPassword:
                // Opens the address list with "随便" as its type. That value matches neither "确认订单"
                // nor "报修", so row taps there do nothing.
                startNewActivity(ReceivingAddressActivity.class,"随便");
                break;
            case R.id.exit:
                // Clears the stored "userInfo" and finishes every activity in the group, then
                // opens LoginActivity. PersonalInfoActivity's submit button runs the same steps.
                preferencesUtils.putObject("userInfo",null);
                ActivityGroupUtils.finishAllActivity();
                startNewActivity(LoginActivity.class);
                break;
        }
    }
}

/*
 * Handles sign-in. A stored user record skips straight to the main screen. Otherwise the phone and
 * password fields are checked and posted with request code 1. A successful reply is parsed into a
 * UserInfo, saved under the preference key that initView reads, and the main screen is opened.
 */
package com.zenreren.yougou.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.UserInfo;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.MainActivity;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_password)
    EditText tvPassword;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        // A previously saved login, parsed back from preferences; a null result means there is no
        // usable record, so the form stays on screen.
        UserInfo userInfo = MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"), UserInfo.class);
        if (userInfo != null) {
           startNewActivity(MainActivity.class);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @OnClick({R.id.login, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                String phone = tvPhone.getText().toString();
                // Fields are checked in order, so an empty phone is reported before the password
                // is even read, and nothing is posted until both are non-empty.
                if (stringIsEmpty(phone)) {
                    showInfo("请输入手机号");
                    return;
                } else {
                    String password = tvPassword.getText().toString();
                    if (stringIsEmpty(password)) {
                        showInfo("请输入密码");
                        return;
                    }
                    post(HttpCent.login(phone, password), true, 1);
                }


                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                showInfo("登录成功");
                UserInfo userInfo = MyGsonUtils.getBeanByJson(data, UserInfo.class);
                // Saved under the same key initView reads, so the next time this fragment starts
                // it goes directly to the main screen.
                preferencesUtils.putObject("userInfo", userInfo);
                startNewActivity(MainActivity.class);
                break;
        }
        super.getOnSuccess(data, order);
    }
}

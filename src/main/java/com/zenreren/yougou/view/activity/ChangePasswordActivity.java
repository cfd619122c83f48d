/*
 * Collects the current and new password on a screen titled 修改密码 and, when the login button is
 * tapped, prompts for whichever field is still empty, checking the current password first.
 */
package com.zenreren.yougou.view.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.Password)
    EditText Password;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.login)
    TextView login;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        setTitle("修改密码");

    }

    @Override
    public void initData() {


    }


    @OnClick(R.id.login)
    public void onViewClicked() {
        String myPassword = Password.getText().toString();
        String myNewPassword = newPassword.getText().toString();
        // Only an exactly empty string counts as missing, so input made only of spaces passes both
        // checks.
        if ("".equals(myPassword)) {
            showInfo("请输入原码");
        } else if ("".equals(myNewPassword)) {
            showInfo("请输入新密码");
        }

    }
}

/*
 * Shows the customer-service hotline taken from the Personal object in the personal extra and,
 * when the call button is tapped, opens a CallDialog with that number; confirming the dialog
 * places the call through Tools.startCall. Without a non-empty phone the label keeps its layout
 * text and the button shows a no-hotline toast instead.
 */
package com.zenreren.yougou.view.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citylist.Toast.ToastUtils;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Personal;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.view.dialog.CallDialog;

public class CustomerServiceActivity extends BaseActivity implements CallDialog.DialogClickListener {


    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private CallDialog callDialog;
    private Personal personal;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        setTitle("客服中心");
    }

    @Override
    public void initData() {
        personal = (Personal) getIntent().getSerializableExtra("personal");
        if(personal!=null&&personal.getPhone()!=null&&!"".equals(personal.getPhone())){
            tvPhone.setText(personal.getPhone());
        }

    }

    @OnClick(R.id.navi_phone)
    public void onViewClicked() {
        if(personal!=null&&personal.getPhone()!=null&&!"".equals(personal.getPhone())){
            // A new dialog is built on every tap.
            callDialog = new CallDialog(this);
            callDialog.setPhone(personal.getPhone());
            callDialog.setDialogClickListener(this);
            callDialog.show();
        }else{
            ToastUtils.showShortToast(this,"暂无客服热线，敬请期待");
        }
    }

    /**
     * Dials the string the dialog hands back rather than reading the personal field again.
     */
    @Override
    public void sure(String content) {
        Tools.startCall(getContext(),content);
    }
}

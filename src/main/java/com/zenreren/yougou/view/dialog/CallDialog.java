/*
 * Shows a styled dialog with a title, a phone-number text and a confirm button. Tapping the
 * confirm button starts a call through Tools.startCall and then closes the dialog. The constructor
 * sets the layout and wires the listener, so the setters work right after construction. setPhone
 * both stores the number and shows it as the content text.
 */
package com.zenreren.yougou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.Tools;

public class CallDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener dialogClickListener;
    private TextView tvTitle,tvContent,tvSure;
    private String phone;
    private Context context;
    public CallDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initData();
        // initView must run before initListener, because the listener is attached to tvSure, which
        // only initView looks up.
        initView();
        initListener();
    }
    private void initData() {

    }
    private void initView() {
        setContentView(R.layout.dialog_call);
        tvTitle = findViewById(R.id.text_title);
        tvContent = findViewById(R.id.text_content);
        tvSure = findViewById(R.id.text_sure);
    }
    public void setAlert(String str){
        tvTitle.setText(str);
    }
    public void setContent(String str){
        tvContent.setText(str);
    }
    public void setSure(String str){
        tvSure.setText(str);
    }
    /**
     * Routing the number through setContent is what puts it on screen and makes it the number that
     * onClick dials.
     */
    public void setPhone(String str){
        phone = str;
        setContent(phone);
    }
    private void initListener() {
        tvSure.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Dials the content text rather than the phone field, so a later setContent call changes
        // the number that gets called.
        if (v == tvSure) {
            Tools.startCall(context,tvContent.getText().toString());
            dismiss();
        }
    }
    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void sure(String phone);
    }
}

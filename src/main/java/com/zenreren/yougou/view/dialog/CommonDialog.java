/*
 * Shows a two-button confirm dialog whose title and button labels are set through setters. It
 * reports each tap to a caller-supplied DialogClickListener and then dismisses itself. The
 * constructor inflates dialog_common and then wires both buttons, in that order.
 * setDialogClickListener must be called before either button is tapped.
 */
package com.zenreren.yougou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenreren.yougou.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener dialogClickListener;
    private TextView tvTitle,btnCancel,btnSure;
    private Context context;
    public CommonDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initData();
        initView();
        initListener();
    }
    private void initData() {

    }
    private void initView() {
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.edit_write);
        btnCancel = findViewById(R.id.text_cancel);
        btnSure = findViewById(R.id.text_sure);
    }
    public void setAlert(String str){
        tvTitle.setText(str);
    }
    public void setSureButton(String str){
        btnSure.setText(str);
    }
    public void setCancelButton(String str){
        btnCancel.setText(str);
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so dialogSure or dialogCancel executes while the
        // dialog is still showing. If no listener was set, the field is null and the tap throws
        // NullPointerException.
        if (v == btnSure) {
            dialogClickListener.dialogSure();
            dismiss();
        } else if (v == btnCancel) {
            dialogClickListener.dialogCancel();
            dismiss();
        }
    }
    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void dialogSure();
        void dialogCancel();
    }
}

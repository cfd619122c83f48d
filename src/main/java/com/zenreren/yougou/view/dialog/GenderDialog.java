/*
 * Shows a two-choice dialog built from the sex_choice layout and reports the pick to a
 * DialogClickListener as an integer: tv_man gives 1 and tv_woman gives 0. ButterKnife binds the
 * three text views and the @OnClick handler to the inflated view. Because of that binding, the
 * setters and clicks work once the constructor has run.
 */
package com.zenreren.yougou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenreren.yougou.R;

public class GenderDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener dialogClickListener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_man)
    TextView textMan;
    @BindView(R.id.tv_woman)
    TextView textWoman;
    private Context context;
    public GenderDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.sex_choice,null);
        setContentView(view);
        // Binding to the inflated view after setContentView fills the @BindView fields and routes
        // taps on tv_man and tv_woman to onClick.
        ButterKnife.bind(this,view);
    }
    public void setAlert(String str){
        tvTitle.setText(str);
    }
    public void setTextOne(String str){
        textMan.setText(str);
    }
    public void setTextTwo(String str){
        textWoman.setText(str);
    }

    @OnClick({R.id.tv_man, R.id.tv_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_man:
                // A listener must be set beforehand, and the dialog closes only after gender
                // returns.
                dialogClickListener.gender(1);
                dismiss();
                break;
            case R.id.tv_woman:
                dialogClickListener.gender(0);
                dismiss();
                break;
        }
    }
    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void gender(int sex);
    }
}

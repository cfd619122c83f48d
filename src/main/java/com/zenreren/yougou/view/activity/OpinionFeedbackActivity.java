/*
 * Collects free-text feedback: a counter below the field follows the text length, and the submit
 * button posts the text unless it is blank after trimming. A successful post closes the screen and
 * shows a confirmation.
 */
package com.zenreren.yougou.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.presenter.net.HttpCent;

public class OpinionFeedbackActivity extends BaseActivity {
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.id_count)
    TextView idCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        setTitle("意见反馈");
    }

    @Override
    public void initData() {
        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter shows the current length against 200; for example, 57 characters
                // reads "57/200字".
                idCount.setText(charSequence.toString().length() +"/200字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Whitespace-only input counts as empty, but the text that is sent is not trimmed.
        if ("".equals(editOpinion.getText().toString().trim())) {
            showInfo("请留下你宝贵的意见");
        }else{
            post(HttpCent.feedback(this, editOpinion.getText().toString()), true, 1);
            // 隐藏软键盘
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(editOpinion.getWindowToken(),0);
        }
    }

    @Override
    public void getOnSuccess(String data, int order) {
        // Any success closes the activity, whatever the order, and the confirmation is shown
        // afterwards.
        finish();
        showInfo("已提交");
        super.getOnSuccess(data, order);
    }
}

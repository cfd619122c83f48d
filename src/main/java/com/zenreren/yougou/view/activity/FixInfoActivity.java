/*
 * Shows one repair record whose id comes from the data extra. initData requests it as order 1, and
 * the response fills the item, contact and price labels, the opinion box and the image grid. A
 * watcher on the opinion box keeps a character count label in the form n/50字.
 */
package com.zenreren.yougou.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.FixInfo;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.FixInfoAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

public class FixInfoActivity extends BaseActivity {

    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.good_number)
    TextView goodNumber;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;

    @BindView(R.id.user_price)
    TextView userPrice;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.id_count)
    TextView idCount;

    private FixInfoAdapter adapter;
    /**
     * Must be set in initView before initData runs, because it is the id sent in the repair
     * request.
     */
    private String fixId;
    private FixInfo fixInfo;
    private List<String> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_fix_info;
    }

    @Override
    public void initView() {
        setTitle("详情");
        fixId = getIntent().getStringExtra("data");

        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the Java chars of the whole text, so 12 characters show 12/50字; the
                // watcher only updates the label and does not cut longer input.
                idCount.setText(charSequence.toString().length() + "/50字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapter = new FixInfoAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        get(HttpCent.repair(this, fixId), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                fixInfo = MyGsonUtils.getBeanByJson(data, FixInfo.class);
                goodName.setText(fixInfo.getName());
                goodNumber.setText(fixInfo.getCount());
                // Filling the opinion box from the record also fires the watcher, so the counter
                // matches the loaded content.
                editOpinion.setText(fixInfo.getContent());
                userName.setText(fixInfo.getNickname());
                userPhone.setText(fixInfo.getPhone());
                userAddress.setText(fixInfo.getAddress());
                userPrice.setText("￥" + fixInfo.getTotal_fee());
                // Image entries are appended to the list the adapter already holds without
                // clearing it first, then notifyDataSetChanged redraws the grid.
                list.addAll(fixInfo.getImg());
                adapter.notifyDataSetChanged();

                break;
        }
        super.getOnSuccess(data, order);
    }
}

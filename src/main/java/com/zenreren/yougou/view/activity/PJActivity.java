/*
 * Lets the user rate and comment on one order. initView reads the order id from the "order" extra,
 * sets the rating to 5 and binds the goods adapter. initData loads the order details under request
 * code 1 to fill the list and starts the character counter. The submit button sends the rating and
 * text under code 2, and that reply posts an EventBus notice and closes the screen.
 */
package com.zenreren.yougou.view.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.OrderInfo;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.OrderInfoAdapter;
import com.zenreren.yougou.view.defindview.ShowAllListView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:订单评价
 */
public class PJActivity extends BaseActivity {

    @BindView(R.id.listView)
    ShowAllListView listView;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.id_count)
    TextView idCount;
    /**
     * The adapter is built on this list, so replies add to it in place and then notify the
     * adapter.
     */
    private List<OrderInfo.PurchaseListBean> goodList = new ArrayList<>();
    private OrderInfoAdapter adapter;
    private OrderInfo orderInfo;
    private String orderId;

    @Override
    protected int getLayout() {
        return R.layout.activity_p_j;
    }

    @Override
    public void initView() {
        setTitle("订单评价");
        orderId = getIntent().getStringExtra("order");
        // Starting at 5 means a user who never touches the bar submits the top score.
        ratingBar.setRating(5);
        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The float rating is shown as it is, so a rating of 4.5 reads "4.5 分".
                tvScore.setText(rating + " 分");
            }
        });
        adapter = new OrderInfoAdapter(this, goodList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getData();
        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current text length, so 12 characters gives "12/200字".
                idCount.setText(s.toString().length() + "/200字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getData() {
        post(HttpCent.orderDetails(this, orderId),true,1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getOnSuccess(String result, int order) {
        switch (order) {
            case 1:
                // Here the details only fill the goods list shown above the rating.
                orderInfo = MyGsonUtils.getBeanByJson(result, OrderInfo.class);
                goodList.addAll(orderInfo.getPurchase_list());
                adapter.notifyDataSetChanged();
                break;
            case 2:
                showInfo("完成评价");
                // The evaluation notice uses code 20009 so other screens can react, then this
                // screen closes.
                EventBus.getDefault().post(new CurrencyEvent<String>("订单评价", MyState.EVENtBUS_WHAT_20009));
                finish();
                break;
        }
        super.getOnSuccess(result, order);
    }

    @OnClick(R.id.btn_s)
    public void onViewClicked() {
        // The text is sent as typed, even when empty, together with the float rating from the bar
        // and the order id from the intent.
        String content = editOpinion.getText().toString();
        post(HttpCent.evaluate(this, orderId,ratingBar.getRating(),content),true,2);
    }
}

/*
 * Logistics screen for one order passed as the "bean" extra. It shows the order's name, image and
 * trade number, then makes two chained HTTP calls. The first looks up the courier code for the
 * trade number, and its success starts the second, which fetches the tracking entries into a
 * vertical RecyclerView. Both calls go straight through xUtils, not the base class's get/post, so
 * getOnSuccess is left empty.
 */
package com.zenreren.yougou.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.CommCodeBean;
import com.zenreren.yougou.model.entity.LogisticsResponse;
import com.zenreren.yougou.model.entity.Orders;
import com.zenreren.yougou.model.entity.Traces;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.view.adapter.TraceAdapter;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WuLiuActivity extends BaseActivity {

    @BindView(R.id.main_pic_iv)
    ImageView mainPicIv;
    @BindView(R.id.express_status_tv)
    TextView expressStatusTv;
    @BindView(R.id.express_company_tv)
    TextView expressCompanyTv;
    @BindView(R.id.express_number_tv)
    TextView expressNumberTv;
    @BindView(R.id.traceRv)
    RecyclerView traceRv;
    /**
     * 适配器
     */
    private TraceAdapter mAdapter;
    /**
     * 订单实体类
     */
    Orders bean;
    /**
     * Trade number of the order, used both as the shown waybill number and as the tracking number
     * in both requests.
     */
    private String trade_no;

    @Override
    protected int getLayout() {
        return R.layout.activity_wu_liu;
    }

    @Override
    public void initView() {
        setTitle("物流中心");
    }

    @Override
    public void initData() {
        bean = (Orders) getIntent().getSerializableExtra("bean");
        // Without an order, nothing is shown or requested. Without a trade number, the header is
        // filled but no lookup runs.
        if (bean != null) {
            trade_no = bean.getTrade_no();
            expressStatusTv.setText("商品名称:" + bean.getName());
            expressCompanyTv.setText("运单编号:" + trade_no);
            ImageUtils.displayRoundedImage(bean.getHead_img(), mainPicIv);
            if (trade_no != null) {
                getComCode();
            }
        }
    }

    private void getComCode() {
        // The base URL can be overridden with the yougou.courier system property; otherwise the
        // default is used.
        String url = System.getProperty("yougou.courier", "http://www.kuaidi100.com") + "/autonumber/auto";
        RequestParams params = new RequestParams(url);
        //请求参数
        params.addParameter("num", trade_no);
        params.addParameter("key", "YOUR_KUAIDI100_KEY");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as a JSON array of candidate codes. Only the first is used,
                // and an empty array ends the chain with no tracking request.
                List<CommCodeBean> commCodeBeans = JSONObject.parseArray(result, CommCodeBean.class);
                if (commCodeBeans.size() != 0) {
                    //请求数据
                    logistics(commCodeBeans.get(0).getComCode(), trade_no);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void getOnSuccess(String data, int order) {
    }

    private void logistics(String comCode, String nu) {
        // Uses a separate base URL, overridable through the yougou.courier.api system property.
        String url = System.getProperty("yougou.courier.api", "http://api.kuaidi100.com") + "/api";
        RequestParams params = new RequestParams(url);
        //请求参数
        params.addParameter("id", "YOUR_KUAIDI100_ID");
        params.addParameter("com", comCode);
        params.addParameter("nu", nu);
        params.addParameter("valicode", "");
        params.addParameter("show", "0");
        params.addParameter("muti", 1);
        params.addParameter("order", "desc");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the data list of the reply is used.
                LogisticsResponse logisticsResponse = JSONObject.parseObject(result, LogisticsResponse.class);
                List<Traces> mTraceList = logisticsResponse.getData();
                if (mTraceList != null && mTraceList.size() != 0) {
                    // The first entry's time fills the third header line as the update date; with
                    // no entries, that line is left unchanged.
                    expressNumberTv.setText("更新日期:" + mTraceList.get(0).getTime());
                }

                // A new layout manager and adapter are made on each success, so a later reply
                // replaces the whole list rather than adding to it.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WuLiuActivity.this, LinearLayoutManager.VERTICAL, false);
                mAdapter = new TraceAdapter(WuLiuActivity.this, mTraceList);

                traceRv.setLayoutManager(linearLayoutManager);
                traceRv.setAdapter(mAdapter);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

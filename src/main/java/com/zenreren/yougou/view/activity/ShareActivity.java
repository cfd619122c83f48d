/*
 * Asks the server for version info when the screen opens, shows the Android download link and
 * shares it as plain text through the system chooser. The link field is filled only by a parsed
 * response. The share button checks it first, so tapping before the reply arrives shows a notice
 * instead.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Version;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;

/**
 * Shares the app's Android download link from /index/version through the system share sheet.
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_link)
    TextView tvLink;
    /**
     * Null until a version response is parsed.
     */
    private String link;

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        setTitle("分享");
    }

    /**
     * The version reply comes back in getOnSuccess with order 1.
     */
    @Override
    public void initData() {
        get(HttpCent.version(this), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        // When parsing yields null, link stays unset and the text view is left unchanged.
        Version version = MyGsonUtils.getBeanByJson(data, Version.class);
        if (version != null) {
            link = version.getAndroid_url();
            tvLink.setText(link);
        }
        // The base handler still runs after the link has been shown.
        super.getOnSuccess(data, order);
    }

    @OnClick(R.id.bt_share)
    public void onViewClicked(View view) {
        // isEmpty covers both null, when no reply has arrived, and an empty link from the server.
        if (TextUtils.isEmpty(link)) {
            showInfo("暂无下载地址");
        } else {
            share();
        }
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "下载地址：" + link);
        // createChooser shows the share sheet every time instead of using a remembered default
        // app.
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}

package com.zenreren.yougou.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenreren.yougou.R;

/**
 * Full-screen web page opened from the start screen; the address comes in the "url" extra.
 */
public class MyWebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_web_view;
    }

    @Override
    public void initView() {
        hideTitleBar();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

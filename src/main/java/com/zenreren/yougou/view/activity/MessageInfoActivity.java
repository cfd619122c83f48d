package com.zenreren.yougou.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenreren.yougou.R;

/**
 * Shows a page under the title given in the "title" extra. The "url" extra is either an address
 * or, when it does not start with http, the page's own HTML text.
 */
public class MessageInfoActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_info;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }
}

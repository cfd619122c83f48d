/*
 * Starts an APK update as soon as the screen is built: it hides the title bar and passes the url
 * extra to InstallUtils.updateApk; data and listener setup do nothing.
 */
package com.zenreren.yougou.view.activity;

import com.zenreren.yougou.R;
import com.zenreren.yougou.downapk.InstallUtils;

public class DownApkActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_down_apk;
    }

    @Override
    public void initView() {
        hideTitleBar();
        String url = getIntent().getStringExtra("url");
        InstallUtils.updateApk(getActivity(),url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }
}

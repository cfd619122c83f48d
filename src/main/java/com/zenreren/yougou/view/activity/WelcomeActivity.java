/*
 * Splash screen that reads one fixed record from the cloud "switch" table and picks the next
 * screen from its flags. It opens a web view of "url", an APK download screen for "urlUp", or the
 * login screen, and then closes itself.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.zenreren.yougou.R;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        hideTitleBar();
    }

    @Override
    public void initData() {
        getDataByLeancloudCd();
    }

    private void getDataByLeancloudCd() {
        AVQuery<AVObject> avQuery = new AVQuery<>("switch");
        // Looks up a fixed object id in the background; the result arrives later in done, and the
        // splash stays until then.
        avQuery.getInBackground("5c9d7f2217b54d0074cb31d7", new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                // A null object, whatever the error, falls back to the login screen.
                if (avObject != null) {
                    boolean openUrl = avObject.getBoolean("openUrl");
                    // openUrl takes precedence; openUp is read only when openUrl is false.
                    if (openUrl) {
                        String wapurl = avObject.getString("url");
                        Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                        intent.putExtra("url", wapurl);
                        startActivity(intent);
                    } else {
                        boolean openUp = avObject.getBoolean("openUp");
                        if (openUp) {
                            String upUrl = avObject.getString("urlUp");
                            Intent intent = new Intent(getActivity(), DownApkActivity.class);
                            intent.putExtra("url", upUrl);
                            startActivity(intent);
                        } else {
                            goNormalWay();
                        }
                    }
                } else {
                    goNormalWay();
                }
                // Runs on every branch, so the splash does not stay in the back stack.
                finish();
            }
        });
    }

    private void goNormalWay() {
        startNewActivity(LoginActivity.class);
    }
}

/*
 * Shows the installed version name from Tools and fetches the server's version record once in
 * initData. getOnSuccess parses that record into the version field. The agreement row reads the
 * field for its URL. The comment row opens EvaluteActivity. The version row shows a fixed message.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citylist.Toast.ToastUtils;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Version;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.version_name)
    TextView versionName;
    /**
     * Parsed from the response of the request made in initData; null until that response arrives.
     */
    private Version version;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setTitle("关于我们");
        versionName.setText("版本 " + Tools.getCurrentVersionName(this));
    }

    /**
     * Order 1 marks this request; it is the only request this screen makes.
     */
    @Override
    public void initData() {
        get(HttpCent.version(this),true,1);
    }

    @OnClick({R.id.tv_comment, R.id.tv_version, R.id.tv_xie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                startNewActivity(EvaluteActivity.class);
                break;
            case R.id.tv_version:
                // The message is fixed; the fetched version record is not compared with the
                // installed one.
                ToastUtils.showShortToast(this, "当前版本为最新版本");
                break;
            case R.id.tv_xie:
                // version is set only in getOnSuccess; until the request from initData has
                // returned one, the tap does nothing.
                if (version != null) {
                    startActivity(new Intent(this, MessageInfoActivity.class).putExtra("title", "用户协议").putExtra("url", version.getExplain()));
                }
                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int order) {
        version = MyGsonUtils.getBeanByJson(data, Version.class);
        super.getOnSuccess(data, order);
    }
}

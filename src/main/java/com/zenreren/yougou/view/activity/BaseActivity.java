/*
 * Base for the app's screens: builds a shared title bar above each subclass layout, offers helpers
 * for that bar and for starting activities, and runs HTTP requests whose JSON replies go to
 * overridable hooks. onCreate loads activity_base, then init inflates the layout from getLayout
 * into content_layout, binds ButterKnife and calls initView, initData and initListener in that
 * order. get and post show an optional loading dialog, send through xUtils and report to
 * getOnSuccess, getOnError and getOnFinish with the caller's order number, so one screen can tell
 * its requests apart.
 */
package com.zenreren.yougou.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.ActivityGroupUtils;
import com.zenreren.yougou.model.utils.Debug;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.PreferencesUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.myinterface.DataCallBack;
import com.zenreren.yougou.presenter.net.HttpResponseHandler;
import com.zenreren.yougou.presenter.net.NetMessage;
import com.zenreren.yougou.view.dialog.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
        TextWatcher, DataCallBack, AdapterView.OnItemSelectedListener, CommonDialog.DialogClickListener,
        TextView.OnEditorActionListener {
    //context
    private Context context;
    /**
     * Both this field and context hold this instance and are set in init, so getContext and
     * getActivity return null if called before init runs.
     */
    private Activity activity;
    //顶部TopBar相关
    private RelativeLayout rlTopBar;
    private ImageView imgBack;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView imgTitle;
    private ImageView imRight;
    private TextView tvLeft;
    private ImageView imgLeft;
    private TextView tvRead;

    public PreferencesUtils preferencesUtils;
    /**
     * The get and post callbacks share this field; each callback assigns it and reads it within a
     * single onSuccess call.
     */
    private JSONObject jsonObject = null;
    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        init();
    }

    /**
     * 初始化(控件使用ButterKnife)
     */
    private void init() {
        context = this;
        activity = this;
        ActivityGroupUtils.addActivity(this);
        preferencesUtils = PreferencesUtils.get(this);

        //设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.main_color).init();

        contentLayout = this.findViewById(R.id.content_layout);
        //加载动态布局
        layoutInflater = LayoutInflater.from(this);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //初始化头部  先加载头部布局，在加载中部布局
        initTitleBar();
        // The subclass layout is added after the title bar that activity_base already places in
        // content_layout, and it fills the width and height the bar leaves.
        contentLayout.addView(layoutInflater.inflate(getLayout(), null), layoutParams);
        //初始化ButterKnife
        ButterKnife.bind(this);
        // initView runs after the bind call, so @BindView fields are ready there; initData comes
        // after it, so views set up in initView exist when loading starts.
        initView();

        //加载数据，添加监听
        initData();
        initListener();
    }

    /**
     * 初始化TopBar
     */
    public void initTitleBar() {
        // These lookups run before the subclass layout is added, so they can only find views that
        // come from activity_base.
        rlTopBar = contentLayout.findViewById(R.id.top_bar);
        imgBack = findViewById(R.id.img_back);
        tvRight = findViewById(R.id.tv_right);
        tvTitle = findViewById(R.id.tv_title);
        imgTitle = findViewById(R.id.img_title);
        tvLeft = findViewById(R.id.tv_left);
        imgLeft = findViewById(R.id.img_left);
        imRight = findViewById(R.id.img_right);
        tvRead = findViewById(R.id.tv_unread_massage);
        // Only the back button gets this activity as its listener here; onClick handles it.
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closes the soft keyboard before the screen finishes.
                Tools.hideSoftInput(getActivity());
                finish();
                break;
        }
    }

    /**
     * 设置图标栏标题
     */
    @Override
    public void setTitle(int titleName) {
        // Only the text changes; unlike setTitle(String), the bar's visibility and buttons are
        // left as they are.
        tvTitle.setText(getString(titleName));
    }

    /**
     * 设置图标栏标题
     */
    public void setTitle(String titleTx) {
        // Resets the bar to its plain form: bar shown, right image gone, right text invisible but
        // still taking space, text title instead of the image, and back button visible.
        showTitleBar();
        hideImageRight();
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(titleTx);
        imgTitle.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * 设置图标栏标题
     */
    public void setTitleWithOutLeft(String titleTx) {
        showTitleBar();
        hideImageRight();
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(titleTx);
        imgTitle.setVisibility(View.GONE);
        // The only difference from setTitle(String): INVISIBLE hides the back button but keeps its
        // space in the layout.
        imgBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置图标栏标题
     */
    public void setTitleWithHeight(String titleTx) {
        showTitleBar();
        hideImageRight();
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(titleTx);
        imgTitle.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = rlTopBar.getLayoutParams();
        // 40dp converted to pixels for this screen's density; for example, a density of 2.0 gives
        // 80 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        rlTopBar.setLayoutParams(params);
    }

    /**
     * 隐藏未读消息
     */
    public void hideRead() {
        tvRead.setVisibility(View.GONE);
    }

    /**
     * 显示未读消息
     */
    public void showRead() {
        tvRead.setVisibility(View.VISIBLE);
    }

    /**
     * 白色主题
     */
    public void setTopBgWhite() {
        // Only the background and the title and right text colours change; the back icon is left
        // as it is.
        rlTopBar.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.text_color_deep_black));
        tvRight.setTextColor(getResources().getColor(R.color.text_color_deep_black));
    }

    /**
     * 显示图标栏
     */
    public void showTitleBar() {
        if (rlTopBar.getVisibility() != View.VISIBLE) {
            rlTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏图标栏
     */
    public void hideTitleBar() {
        if (rlTopBar.getVisibility() != View.GONE) {
            rlTopBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图标栏图片
     */
    public void showImageTitle() {
        showTitleBar();
        hideImageRight();
        tvRight.setVisibility(View.INVISIBLE);
        // The image title replaces the text title, and the back button stays visible.
        tvTitle.setVisibility(View.GONE);
        imgTitle.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * 显示左边TextView
     */
    public void showLeftText(String str) {
        // Replaces the back button with a text button whose clicks go to this activity's onClick.
        imgBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(str);
        tvLeft.setOnClickListener(this);
    }

    /**
     * 显示左边TextView
     */
    public void showLeftText(String str, View.OnClickListener btClickListener) {
        // Same as the overload above, but clicks go to the given listener.
        imgBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(str);
        tvLeft.setOnClickListener(btClickListener);
    }

    /**
     * 显示左边imageview
     */
    public void showImageLeft(int id, View.OnClickListener btClickListener) {
        // Hides both the back button and the left text, so only the image shows on the left.
        tvLeft.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(id);
        imgLeft.setOnClickListener(btClickListener);
    }

    /**
     * 隐藏标题栏后退按钮
     */
    public void hideTitleBackBt() {
        imgBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏标题栏右边文字按钮
     */
    public void hideTitleRight() {
        tvRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏标题栏右边图片按钮
     */
    public void hideImageRight() {
        imRight.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏右边文字按钮
     */
    public void showTitleRightBt(int btName) {
        // Leaves the right image and the click listener as they are, unlike the overload that
        // takes a listener.
        tvRight.setText(getString(btName));
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题栏右边文字按钮
     */
    public void showTitleRightBt(String btName, View.OnClickListener btClickListener) {
        tvRight.setText(btName);
        tvRight.setVisibility(View.VISIBLE);
        imRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(btClickListener);
    }

    /**
     * 显示标题栏右边图片按钮
     */
    public void showImageRight(int id, View.OnClickListener btClickListener) {
        // Uses GONE, unlike the INVISIBLE used by setTitle, so the right text takes no space while
        // the image shows.
        tvRight.setVisibility(View.GONE);
        imRight.setImageResource(id);
        imRight.setVisibility(View.VISIBLE);
        imRight.setOnClickListener(btClickListener);
    }

    /**
     * 显示标题栏右边图片按钮
     */
    public void showImageRight(int id) {
        tvRight.setVisibility(View.GONE);
        imRight.setImageResource(id);
        imRight.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出吐丝
     */
    public void showInfo(String info) {
        Tools.ShowInfo(this.getContext(), info);
    }

    /**
     * 启动一个新的Activity
     */
    public void startNewActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls  页面
     * @param data 数据
     */
    public void startNewActivity(Class<?> cls, String data) {
        // The value goes under the "data" key, which is the key the receiving screens read, for
        // example AllCommentListActivity and AllOrderActivity.
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls  页面
     * @param data 数据
     */
    public void startNewActivityWithData(Class<?> cls, String data) {
        // Builds the same intent as startNewActivity(Class, String).
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivity(intent);
    }
    /**
     * 跳转页面携带数据
     *
     * @param cls  页面
     * @param data 数据
     */
    public void startNewActivityWithData(Class<?> cls, int data) {
        Intent intent = new Intent(this, cls);
        // This is stored as an int extra, so a receiver that reads "data" with getStringExtra, as
        // AllOrderActivity does, gets null from it.
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls  页面
     * @param data 数据
     * @param title 标题
     */
    public void startNewActivityWithDataAndTitle(Class<?> cls, String data,String title) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls         页面
     * @param data        数据
     * @param requestCode requestCode
     */
    public void startNewActivityWithData(Class<?> cls, String data, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        // The result comes back in onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls         页面
     * @param data        数据
     * @param requestCode requestCode
     */
    public void startNewActivityWithData(Class<?> cls,int data, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面携带数据
     *
     * @param cls         页面
     * @param data        数据
     * @param requestCode requestCode
     */
    public void startNewActivityWithData(Class<?> cls, String data, String value, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        // A second value travels under the "value" key next to "data".
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动新的Activity并回调
     */
    public void startNewActivityForResult(Class<?> cls, int requestCode) {

        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动新的Activity并回调
     */
    public void startNewActivityForResult(Class<?> cls) {

        Intent intent = new Intent(this, cls);
        // The request code is fixed at 100, so onActivityResult has to check for that value.
        startActivityForResult(intent, 100);
    }

    /**
     * 启动新的Activity并回调
     */
    public void startNewActivityForResultWithData(Class<?> cls,String data, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data",data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Layout resource added below the title bar; init calls it once.
     */
    protected abstract int getLayout();

    /**
     * Runs after ButterKnife binding and before initData.
     */
    public abstract void initView();

    /**
     * Runs right after initView; AllCommentListActivity starts its first load here.
     */
    public abstract void initData();

    /**
     * Optional hook that init calls last; it does nothing by default.
     */
    public void initListener() {

    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 获取
     */
    public void get(final RequestParams params, boolean isShow, final int order) {
        // isShow only decides whether the loading dialog appears; onFinish dismisses the dialog in
        // both cases.
        if (isShow) {
            DialogUtils.showWithStatus(activity);
        }
        // order passes unchanged to every hook, so a screen that sends several requests can tell
        // which reply it is handling.
        x.http().get(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage result) {
                Log.e("发送请求", "请求参数：" + params.toString());
                Debug.logE("发送请求", "请求结果：" + result.getJson());
                try {
                    jsonObject = new JSONObject(result.getJson());
                    // Code 0 means success; any other code calls getOnError and then shows the
                    // server's "message" text.
                    if (jsonObject.getInt("code") == 0) {
                        //------------用于请求成功服务器并未返回result的情况------------
                        try {
                            // A JSON array or object under "result" arrives as its JSON text,
                            // which subclasses such as AllCommentListActivity parse with Gson. A
                            // missing key throws JSONException, and getOnSuccess then receives an
                            // empty string, so handlers must accept "".
                            getOnSuccess(jsonObject.getString("result"), order);
                        } catch (JSONException e) {
                            getOnSuccess("", order);
                            e.printStackTrace();
                        }
                        //----------分隔----------
                    } else {
                        getOnError(order);
                        showInfo(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON or has no int "code" ends here with no hook called.
                    // A missing "message" is caught here after getOnError has already run.
                    // Exceptions thrown from a subclass's getOnSuccess also end here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // getOnError runs before the toast, so a subclass can roll back state such as a
                // page counter. The toast text then depends on whether the network is reachable.
                getOnError(order);
                Debug.logE("发送请求", "失败：" + throwable.toString());
                if (!Tools.isNetworkAvailable(activity)) {
                    Tools.ShowInfo(activity, "当前网络不可用");
                } else {
                    Tools.ShowInfo(activity, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed even when isShow was false; then the subclass stops its
                // own progress display.
                DialogUtils.disMissDialog();
                getOnFinish();
            }
        });
    }

    /**
     * 获取
     */
    public void post(final RequestParams params, boolean isShow, final int order) {
        if (isShow) {
            DialogUtils.showWithStatus(activity);
        }
        // Same flow as get, sent as a POST instead; replies reach the same hooks in the same way.
        x.http().post(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage result) {
                Log.e("发送请求", "请求参数:"+params);
                Debug.logE("发送请求", "请求结果：" + result.getJson());
                try {
                    jsonObject = new JSONObject(result.getJson());
                    if (jsonObject.getInt("code") == 0) {
                        //------------用于请求成功服务器并未返回result的情况------------
                        try {
                            getOnSuccess(jsonObject.getString("result"), order);
                        } catch (JSONException e) {
                            getOnSuccess("", order);
                            e.printStackTrace();
                        }
                        //----------分隔----------
                    } else {
                        getOnError(order);
                        showInfo(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike get, the exception text is also written to the log here.
                    Log.e("发送请求", "请求异常:"+e.toString());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getOnError(order);
                Debug.logE("发送请求", "失败：" + throwable.toString());
                if (!Tools.isNetworkAvailable(activity)) {
                    Tools.ShowInfo(activity, "当前网络不可用");
                } else {
                    Tools.ShowInfo(activity, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                DialogUtils.disMissDialog();
                getOnFinish();
            }
        });
    }

    /**
     * 网络请求成功
     */
    public void getOnSuccess(String data, int order){

    }

    /**
     * 发送网络请求失败
     */
    public void getOnError(int order){

    }

    /**
     * 发送网络请求结束
     */
    public void getOnFinish(){

    }

    /**
     * This and the callbacks below are empty defaults for the implemented interfaces; subclasses
     * override only the ones they use.
     */
    @Override
    public void solve(String result) {

    }

    @Override
    public void dataBack(Object data, int order) {

    }

    @Override
    public void errorBack(String error) {

    }

    @Override
    public void finishBack() {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void dialogSure() {

    }

    @Override
    public void dialogCancel() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false reports the editor action as not handled, so the framework's default
        // handling still runs.
        return false;
    }

    ;

    public void oneShare() {

    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the screen is destroyed.
        Tools.hideSoftInput(getActivity());
    }
}

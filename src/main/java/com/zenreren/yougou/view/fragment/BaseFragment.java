/*
 * Serves as the shared base for the app's fragments: it builds the layout once, binds views, then
 * calls the subclass hooks initView, initData and initListener in that order. The get and post
 * helpers send xUtils requests and unwrap a JSON reply with code, result and message fields. They
 * report back through getOnSuccess, getOnError and getOnFinish, each carrying the caller's order
 * tag so one fragment can tell its requests apart. Subclasses override only the hooks they need;
 * the listener and callback methods here are empty defaults. The immersion bar is set up on
 * creation, re-applied when the fragment is shown again and destroyed with the fragment.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.zenreren.yougou.model.utils.Debug;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.PreferencesUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.myinterface.DataCallBack;
import com.zenreren.yougou.presenter.net.HttpResponseHandler;
import com.zenreren.yougou.presenter.net.NetMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, TextWatcher,
        DataCallBack, AdapterView.OnItemSelectedListener {
    private LayoutInflater mInflater;
    private Context context;
    private Unbinder unbinder;
    public PreferencesUtils preferencesUtils;
    /**
     * Inflated root kept for the fragment's lifetime; once it is set, onCreateView returns it
     * again without inflating, binding or calling the init hooks.
     */
    private View view;
    protected ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; context is assigned first because the inflater and
        // the preferences are both built from it.
        if (view == null) {
            this.context = getActivity();
            mInflater = LayoutInflater.from(context);
            // Inflated without a parent, so the container is not used to resolve the root's layout
            // params.
            view = inflater.inflate(getLayout(), null);
            preferencesUtils = PreferencesUtils.get(context);
            // Both xUtils injection and ButterKnife binding happen before initView, so subclasses
            // can already use their bound fields there.
            x.view().inject(this, view);
            unbinder = ButterKnife.bind(this, view);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
            initView(view);
            initData();
            initListener();
        }
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    /**
     * Shared by the get and post callbacks; each response overwrites whatever the previous one
     * left here.
     */
    private JSONObject jsonObject = null;
    protected abstract void initData();

    @Override
    public void onClick(View view) {
        onMyOnclick(view);
    }

    protected abstract void onMyOnclick(View view);

    protected void showInfo(String info) {
        Tools.ShowInfo(this.context, info);
    }

    protected void initListener() {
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

    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startNewActivity(Class<?> cls, String data) {
        startActivity(new Intent(getActivity(), cls).putExtra("data", data));
    }

    //get请求
    public void get(final RequestParams params, boolean isShow, final int order) {
        if (isShow)
            DialogUtils.showWithStatus(context);
        x.http().get(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage netMessage) {
                Log.e("发送请求", "请求参数：" + params.toString());
                Debug.logE("发送请求", "请求结果：" + netMessage.getJson());
                try {
                    jsonObject = new JSONObject(netMessage.getJson());
                    // Code 0 means success and the result field is passed on as a string; a reply
                    // without result still reports success, with an empty string. Any other code
                    // reports an error and shows the server's message.
                    if (jsonObject.getInt("code") == 0) {
                        try {
                            getOnSuccess(jsonObject.getString("result"), order);
                        } catch (JSONException e) {
                            getOnSuccess("", order);
                            e.printStackTrace();
                        }
                    } else {
                        getOnError(order);
                        showInfo(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getOnError(order);

                Debug.logE("发送请求", "失败：" + throwable.toString());
                // The toast text depends on whether the device currently has a network, not on the
                // kind of throwable.
                if (!Tools.isNetworkAvailable(context)) {
                    Tools.ShowInfo(context, "当前网络不可用");
                } else {
                    Tools.ShowInfo(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog even when isShow was false, then lets the subclass stop its
                // refresh indicators.
                DialogUtils.disMissDialog();
                getOnFinish();
            }
        });
    }

    public void getOnSuccess(String data, int order) {
    }

    public void getOnFinish() {
    }

    //post请求
    public void post(final RequestParams params, boolean isShow, final int order) {
        if (isShow)
            DialogUtils.showWithStatus(context);
        x.http().post(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage netMessage) {
                Log.e("发送请求", "请求参数:" + params);
                Debug.logE("发送请求", "请求结果：" + netMessage.getJson());

                try {
                    jsonObject = new JSONObject(netMessage.getJson());
                    if (jsonObject.getInt("code") == 0) {
                        try {
                            getOnSuccess(jsonObject.getString("result"), order);
                        } catch (JSONException e) {
                            getOnSuccess("", order);
                            e.printStackTrace();
                        }
                    } else {
                        getOnError(order);
                        showInfo(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("发送请求", "请求异常:" + e.toString());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getOnError(order);
                Debug.logE("发送请求", "失败：" + throwable.toString());
                if (!Tools.isNetworkAvailable(context)) {
                    Tools.ShowInfo(context, "当前网络不可用");
                } else {
                    Tools.ShowInfo(context, "获取失败请稍后再试");
                }
            }

            @Override
            public void onFinish() {
                DialogUtils.disMissDialog();
                getOnFinish();
            }
        });
    }

    @Override
    public void solve(String json) {
    }

    public void getOnError(int order) {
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

    public boolean stringIsEmpty(String text) {
        // True only for null or the empty string; "".equals(null) is false, so null reaches the
        // second check, and a string of spaces counts as non-empty.
        return "".equals(text) || null == text;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mImmersionBar != null)
            mImmersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     * <p>
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        // A subclass that returns false skips initImmersionBar; mImmersionBar then stays null, and
        // onDestroy and onHiddenChanged leave it alone.
        return true;
    }

    /**
     * 初始化沉浸式
     * <p>
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(getActivity());
        // Built on the host activity, so the settings apply to that activity's window rather than
        // to this fragment alone.
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }
}

/*
 * Static helpers shared by the screens: toasts, a blank-text test, hiding the keyboard, network
 * and version checks, dialing, the photo picker, and payments through the WeChat and Alipay SDKs.
 * The payment helpers only take strings the server has already prepared. wChatPay parses them into
 * a request for the WeChat SDK. aliPay runs the blocking Alipay call on its own thread and reports
 * back through AliPayCallBack on the UI thread.
 */
package com.zenreren.yougou.model.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import photopicker.PhotoPickerActivity;

/**
 * Small helpers shared by the screens: toasts, input checks, keyboard, network, calls, the photo
 * picker and the two payment SDKs.
 */
public class Tools {

    /**
     * 支付宝支付结果回调
     */
    public interface AliPayCallBack {
        /**
         * Runs on the UI thread when the result's resultStatus is "9000".
         */
        void call();

        /**
         * Runs on the UI thread for every other resultStatus, including a missing one.
         */
        void fail();
    }

    /**
     * 弹出吐丝
     */
    public static void ShowInfo(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 非空：null、空串或只有空格都算空
     */
    public static boolean NotNull(String str) {
        // trim() removes leading and trailing whitespace, so "  " gives false and " a " gives
        // true.
        return str != null && str.trim().length() != 0;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token names the window whose keyboard is closed; if either the
        // manager or the window is absent, nothing happens.
        if (imm != null && activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前版本名，取不到时为空串
     */
    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null, so callers can show or compare the result
            // without a null check.
            return "";
        }
    }

    /**
     * 拨打电话：有通话权限时直接拨出，否则打开拨号盘
     */
    public static void startCall(Context context, String phone) {
        // With CALL_PHONE the number is dialed directly; without it, ACTION_DIAL only fills in the
        // dialer, which needs no permission.
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the call start from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 选择图片，结果在onActivityResult的"SELECTED_PHOTOS"里
     */
    public static void startPhotoPicker(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 微信支付，data是服务器返回的预支付参数
     */
    public static void wChatPay(Context context, String data) {
        try {
            // Any missing key throws JSONException before sendReq, so nothing is sent; the
            // exception is only printed and the caller gets no signal.
            JSONObject json = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // The SDK instance is created and registered with the appid taken from the response
            // itself.
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付，sign是服务器签好的订单串；结果回到主线程
     */
    public static void aliPay(final Activity activity, final String sign, final AliPayCallBack callBack) {
        // payV2 blocks until payment ends, so it runs on a new thread instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(sign, true);
                // TextUtils.equals accepts a null status, and null counts as not paid.
                final boolean paid = TextUtils.equals(result.get("resultStatus"), "9000");
                // Both callbacks are posted to the UI thread, so they may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            callBack.call();
                        } else {
                            callBack.fail();
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Static pass-throughs that hand prepared RequestParams and a callback to the xUtils HTTP manager.
 */
package com.zenreren.yougou.presenter.net;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Desc:主要进行网络请求的封装类
 *
 */
public class HttpUtils {
    /**
     * get, post and request discard the Cancelable that xUtils returns, so those calls cannot be
     * cancelled through this class.
     */
    public static void get(RequestParams params, HttpResponseHandler handler) {
        x.http().get(params, handler);
    }

    public static void post(RequestParams params, HttpResponseHandler handler) {
        x.http().post(params, handler);

    }

    public static void request(HttpMethod method,
                               RequestParams params,
                               HttpResponseHandler handler) {
        x.http().request(method, params, handler);
    }



    //下载
    public static Callback.Cancelable down(RequestParams params, MyProgressCallBack callback) {

        // Downloads are plain GETs with a progress callback; the Cancelable is returned so the
        // caller can stop them.
        return x.http().get(params, callback);
    }
}

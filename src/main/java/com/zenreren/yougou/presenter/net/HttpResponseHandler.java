/*
 * Adapts xUtils string callbacks to three abstract hooks. Success text is wrapped in a NetMessage,
 * errors lose the isOnCallback flag, and finish is forwarded unchanged.
 */
package com.zenreren.yougou.presenter.net;

import org.xutils.common.Callback;

/**
 * 常用网络回调的简化封装，结果包装为 NetMessage
 */
public abstract  class HttpResponseHandler  implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String result) {
        onSuccess(new NetMessage(result));
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        onError(throwable);
    }

    /**
     * Cancellation is ignored here; subclasses get no separate notice of it.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
        onFinish();
    }

    public abstract void onError(Throwable throwable);
    public abstract void onFinish();
    public abstract void onSuccess(NetMessage netmsg);
}

/*
 * Turns the xUtils progress callback into abstract hooks under different names. It forwards
 * progress, success, error, cancellation and finish, and leaves waiting and start as no-ops.
 */
package com.zenreren.yougou.presenter.net;

import org.xutils.common.Callback;

public abstract class MyProgressCallBack implements Callback.ProgressCallback {
    @Override
    public void onWaiting() {
    }
    @Override
    public void onStarted() {
    }
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // total and current are passed through unchanged; isDownloading tells download progress
        // from upload progress.
        onLoad(total,current,isDownloading);
    }
    @Override
    public void onSuccess(Object result) {
        onSuccesed(result);
    }
    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // The isOnCallback flag is dropped before the error reaches subclasses.
        onError(throwable);
    }
    @Override
    public void onCancelled(Callback.CancelledException e) {
        onCancell(e);
    }
    @Override
    public void onFinished() {
        onFinish();
    }
    public abstract void onCancell(Callback.CancelledException cancelledException);
    public abstract void onError(Throwable throwable);
    public abstract void onFinish();
    public abstract void onLoad(long total, long current, boolean isDownloading);
    public abstract void onSuccesed(Object result);

}

/*
 * updateApk removes any old cached update.apk, shows a progress dialog the user cannot dismiss,
 * and starts HttpUtils.down with a local callback class. That callback moves the bar as bytes
 * arrive, installs the file on success, shows a toast on error and closes the dialog in onFinish.
 * install opens the package file with an ACTION_VIEW intent, using a FileProvider content URI from
 * API 24 (N) and a file URI below that.
 */
package com.zenreren.yougou.downapk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpUtils;
import com.zenreren.yougou.presenter.net.MyProgressCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Downloads a new APK with a progress dialog, then hands it to the system installer.
 */
public class InstallUtils {

    /**
     * 下载并安装新版本
     */
    public static void updateApk(final Activity activity, String url) {
        final File file = new File(activity.getCacheDir(), "update.apk");
        // The return value is ignored; a file that does not exist yet is fine.
        file.delete();
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本");
        // Set so the user cannot dismiss the dialog while the download runs; onFinish is the only
        // place that closes it.
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.show();

        // xUtils picks the loader from the callback's result type; MyProgressCallBack is raw, so
        // the type (File) is given through TypedCallback.
        class ApkCallBack extends MyProgressCallBack implements Callback.TypedCallback {
            @Override
            public Type getLoadType() {
                return File.class;
            }

            @Override
            public void onLoad(long total, long current, boolean isDownloading) {
                // When total is 0 or less (length unknown), the bar simply stays where it is.
                // Example: 5,000,000 of 20,000,000 bytes gives 5,000,000 * 100 / 20,000,000 = 25.
                // The math is done in long before the int cast.
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccesed(Object s) {
                // The cast holds because getLoadType tells xUtils to load the response as a File.
                install(activity, (File) s);
            }

            @Override
            public void onError(Throwable throwable) {
                Tools.ShowInfo(activity, "下载失败，请稍后再试");
            }

            @Override
            public void onCancell(Callback.CancelledException cancelledException) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file.getAbsolutePath());
        // Keeps the download at exactly the path of file, so install receives the same location
        // that was cleared above.
        params.setAutoRename(false);
        HttpUtils.down(params, new ApkCallBack());
    }

    /**
     * 打开系统安装界面（7.0起经FileProvider授权读取）
     */
    private static void install(Activity activity, File file) {
        // The authority has to match a FileProvider declared for this package, or getUriForFile
        // throws; apps targeting N cannot pass file URIs to other apps.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts the installer as
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

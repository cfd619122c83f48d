// Plain stand-in for the JPush SDK's entry point (a push service backed by its maker's servers).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Keeps this device's push alias and tags locally; no push server is reached and no message
 * ever arrives.
 */
public class JPushInterface {
    private static String alias;
    private static Set<String> tags;

    /**
     * Stores the alias and tags (null keeps the old value) and reports code 0 on the main thread.
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }
}

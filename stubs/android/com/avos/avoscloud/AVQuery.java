// Stand-in for the LeanCloud SDK's query API (not served by any registry).
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one stored object from the object store at GET base/classes/className/objectId. The base
 * is the system property "yougou.avos", else "yougou.server", else http://203.0.113.1 (the shop
 * server's stand-in serves /classes too).
 */
public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    /** Fetches on a background thread and calls back on the main thread. */
    public void getInBackground(final String objectId, final GetCallback<AVObject> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVObject object = null;
                AVException error = null;
                try {
                    object = new AVObject(new JSONObject(fetch(objectId)));
                } catch (AVException e) {
                    error = e;
                } catch (Exception e) {
                    error = new AVException(e.toString(), e);
                }
                final AVObject result = object;
                final AVException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, failure);
                    }
                });
            }
        }).start();
    }

    private String fetch(String objectId) throws Exception {
        String base = System.getProperty("yougou.avos",
                System.getProperty("yougou.server", "http://203.0.113.1"));
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/classes/" + className
                + "/" + objectId).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new AVException("Object not found: " + className + "/" + objectId, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

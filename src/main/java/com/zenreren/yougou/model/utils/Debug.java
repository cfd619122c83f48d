package com.zenreren.yougou.model.utils;

import android.util.Log;

/**
 * Error-level logging for request traces.
 */
public class Debug {
    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}

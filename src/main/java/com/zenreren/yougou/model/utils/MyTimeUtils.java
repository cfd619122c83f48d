/*
 * Turns epoch milliseconds into "yyyy-MM-dd HH:mm" text in the device time zone, building a new
 * formatter on every call.
 */
package com.zenreren.yougou.model.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for order screens.
 */
public class MyTimeUtils {
    /**
     * 毫秒转"yyyy-MM-dd HH:mm"
     */
    public static String getYYMMDDHHMML(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}

// Stand-in for the xcoder library's string helper (not served by any registry).
package com.xcoder.lib.utils;

public class Utils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}

/*
 * Holds the server base addresses, each of which can be overridden by a JVM system property, and
 * builds endpoint URLs by joining a base and a relative path with no separator.
 */
package com.zenreren.yougou.presenter.api;

public class BaseApi {
 private static String OUTER_BASE_URL=System.getProperty("yougou.server", "https://203.0.113.1");
 private static String IN_BASE_URL="http://172.16.0.93";
   public static String IMAGE_URL=System.getProperty("yougou.images", "http://images.example/image/");
    public static String VIDEO_URL=System.getProperty("yougou.videos", "http://203.0.113.2");
    /**
     * No slash is inserted, so a relative path such as "/login/login" must carry its own leading
     * slash.
     */
    public static String getUrl(String rurl){
        return OUTER_BASE_URL+rurl;
    }

    public static String getMp4Url(String rurl){
        return VIDEO_URL+rurl;
    }
}

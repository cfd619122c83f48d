/*
 * Serializable record of app version details, with one version string and one download URL for
 * each platform plus a free-text explain field. Every field stays null until its setter is called.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

public class Version implements Serializable{

    private String ios_version;
    private String ios_url;
    /**
     * Kept as a String, so any check against the installed version is up to the caller.
     */
    private String android_version;
    private String android_url;
    private String explain;

    public String getIos_version() {
        return ios_version;
    }

    public void setIos_version(String ios_version) {
        this.ios_version = ios_version;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}

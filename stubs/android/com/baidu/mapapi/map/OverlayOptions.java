// Plain stand-in for the Baidu map SDK's overlay description (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay turns it into one.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}

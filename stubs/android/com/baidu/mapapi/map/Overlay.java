// Plain stand-in for the Baidu map SDK's overlay base (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * Something added to the map with BaiduMap.addOverlay.
 */
public abstract class Overlay {
}

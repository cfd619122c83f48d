// Plain stand-in for the Baidu map SDK's camera change (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A new centre and zoom level for BaiduMap.animateMapStatus.
 */
public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

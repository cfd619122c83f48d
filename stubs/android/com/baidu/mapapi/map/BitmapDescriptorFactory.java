// Plain stand-in for the Baidu map SDK's icon factory (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

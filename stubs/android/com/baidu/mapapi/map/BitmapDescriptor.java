// Plain stand-in for the Baidu map SDK's marker icon (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * A marker icon, held as a drawable resource id.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

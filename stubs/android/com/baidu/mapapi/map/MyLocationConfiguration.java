// Plain stand-in for the Baidu map SDK's my-location layer settings (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * How the my-location point is shown and whether the camera follows it.
 */
public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}

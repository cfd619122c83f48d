// Stand-in for the Baidu map SDK's coordinate type (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.model;

/**
 * A latitude and longitude in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}

// Plain stand-in for the Baidu map SDK's gesture settings (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

/**
 * Which gestures and controls the map allows; all on at first.
 */
public class UiSettings {
    private boolean rotate = true, compass = true, overlooking = true, scroll = true, zoom = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }
}

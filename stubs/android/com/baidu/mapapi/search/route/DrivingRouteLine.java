// Plain stand-in for the Baidu map SDK's driving route (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A driving route between two points.
 */
public class DrivingRouteLine {
    private final LatLng starting;
    private final LatLng terminal;

    public DrivingRouteLine(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }
}

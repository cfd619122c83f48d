// Plain stand-in for the Baidu map SDK's route end point (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * One end of a route.
 */
public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return location;
    }
}

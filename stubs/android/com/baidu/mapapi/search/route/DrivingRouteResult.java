// Plain stand-in for the Baidu map SDK's driving search result (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.route;

import java.util.List;

/**
 * The routes found, best first; empty when none was found.
 */
public class DrivingRouteResult {
    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}

package com.zenreren.yougou.view.service;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

/**
 * Draws one driving route on a map: a marker at each end and the line between them. Subclasses
 * choose the two end icons.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private BaiduMap baiduMap;
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    /**
     * Does nothing until setData has given a route.
     */
    public void addToMap() {
        if (route == null) {
            return;
        }
        baiduMap.addOverlay(new MarkerOptions().position(route.getStarting()).icon(getStartMarker()));
        baiduMap.addOverlay(new MarkerOptions().position(route.getTerminal()).icon(getTerminalMarker()));
        baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(route.getStarting(), route.getTerminal())));
    }

    /**
     * Centres the map between the two ends, zoomed so that both fit.
     */
    public void zoomToSpan() {
        if (route == null) {
            return;
        }
        LatLng start = route.getStarting();
        LatLng end = route.getTerminal();
        LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        // Each zoom level halves the degrees shown; about 360 degrees fit at level 0.
        float zoom = (float) Math.floor(Math.log(360 / Math.max(span, 0.0001)) / Math.log(2));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, zoom));
    }

    /**
     * Icon of the start marker; null for none.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * Icon of the terminal marker; null for none.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}

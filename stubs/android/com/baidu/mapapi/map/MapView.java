// Plain stand-in for the Baidu map SDK's map view (the SDK is a renderer backed by its maker's servers).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty coloured area holding one BaiduMap; no tiles are drawn. A tap reports the map's
 * centre to the map click listener.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe8eee0);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        map.click();
        return handled;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops everything the map holds.
     */
    public void onDestroy() {
        map.clear();
    }
}

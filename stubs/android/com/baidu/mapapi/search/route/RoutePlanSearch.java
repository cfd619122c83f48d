// Plain stand-in for the Baidu map SDK's route search (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans driving routes without road data: the one route found runs straight from the start
 * node to the end node. The answer comes on the main thread.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when either end is missing; the result then holds no route
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final List<DrivingRouteLine> lines = new ArrayList<>();
        boolean planned = option.from != null && option.from.getLocation() != null
                && option.to != null && option.to.getLocation() != null;
        if (planned) {
            lines.add(new DrivingRouteLine(option.from.getLocation(), option.to.getLocation()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(new DrivingRouteResult(lines));
                }
            }
        });
        return planned;
    }

    /**
     * Answers still pending are dropped.
     */
    public void destroy() {
        listener = null;
    }
}

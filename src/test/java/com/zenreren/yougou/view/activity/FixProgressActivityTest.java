/*
 * Opens repair progress screens by trade number and checks each one's status text, visible track
 * sections and map. The marker helper turns a map marker into latitude, longitude and icon
 * resource, so overlays can be compared as strings. For an order awaiting the technician, tapping
 * the map opens a route screen whose overlays are a start marker, an end marker, a two-point line
 * and a rider marker, and destroying that screen clears them. Orders without location data,
 * including an unknown trade number, refuse the map tap with a toast.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Overlay;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: a repair's status track and map, then the route from the technician to the user. */
public class FixProgressActivityTest extends AppTest {
    private FixProgressActivity open(String tradeNo) {
        loginAs(USER);
        FixProgressActivity a = start(FixProgressActivity.class,
                intentWith(FixProgressActivity.class, "data", tradeNo));
        // The order number label is filled from the server reply, so waiting on it ensures the
        // reply is applied before other fields are read.
        waitUntil(() -> a.orderId.getText().toString().equals("订单编号：" + tradeNo));
        return a;
    }

    private static String marker(Overlay overlay) {
        Marker m = (Marker) overlay;
        return m.getPosition().latitude + "," + m.getPosition().longitude + "," + m.getIcon().getResourceId();
    }

    @Test
    public void showsTheTrackAndOpensTheRoute() {
        FixProgressActivity a = open("R201903260002");
        assertEquals("保修进度：等待维修人员到达", a.tvStatus.getText().toString());
        assertEquals("13800000002", a.tvPhone.getText().toString());
        assertEquals(View.VISIBLE, a.lin1.getVisibility());
        BaiduMap map = a.mapView.getMap();
        // This is the same point as the route's end marker below, 39.915,116.404.
        assertEquals(39.915, map.getLocationData().latitude, 1e-9);
        assertEquals(116.404, map.getMapStatus().target.longitude, 1e-9);

        click(a.mapView);
        // Built through a controller so the route screen can later be paused, stopped and
        // destroyed in order.
        ActivityController<MapActivity> routeScreen = Robolectric.buildActivity(MapActivity.class, nextStarted(a)).setup();
        MapActivity route = routeScreen.get();
        List<Overlay> overlays = route.mapView.getMap().getOverlays();
        waitUntil(() -> overlays.size() == 4);
        // Overlay order is start marker, end marker, the line, then the rider marker at
        // 39.922,116.395. That point lies between 39.93,116.38 and 39.915,116.404.
        assertEquals("39.93,116.38," + R.mipmap.start, marker(overlays.get(0)));
        assertEquals("39.915,116.404," + R.mipmap.end, marker(overlays.get(1)));
        assertEquals(2, ((Polyline) overlays.get(2)).getPoints().size());
        assertEquals("39.922,116.395," + R.mipmap.rider_mark, marker(overlays.get(3)));
        // Leaving the route screen releases its map.
        routeScreen.pause().stop().destroy();
        assertTrue(overlays.isEmpty());
    }

    @Test
    public void theTrackFollowsTheStatus() {
        FixProgressActivity sent = open("R201903260001");
        assertEquals("保修进度：已提交报修信息", sent.tvStatus.getText().toString());
        assertEquals(View.INVISIBLE, sent.lin1.getVisibility());
        click(sent.mapView);
        assertEquals("暂无定位信息", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the toast is the tap's only effect.
        assertTrue(nextStarted(sent) == null);

        FixProgressActivity done = open("R201903260003");
        assertEquals("保修进度：报修完成", done.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, done.rel1.getVisibility());

        loginAs(USER);
        // R0 matches no repair, so the screen shows a not-found toast, and its map still refuses
        // taps because no location arrived.
        FixProgressActivity none = start(FixProgressActivity.class, intentWith(FixProgressActivity.class, "data", "R0"));
        waitForToast("报修单不存在");
        click(none.mapView);
        assertEquals("暂无定位信息", ShadowToast.getTextOfLatestToast());
    }
}

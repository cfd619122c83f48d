/*
 * Runs the location flow across the home fragment, the city chooser and the mall screen in one
 * test. A shadow geocoder answers every coordinate with 成都市, and the shadow location manager
 * supplies a fixed GPS fix, so tapping the location control reports a city and coordinates to the
 * server. The chooser is then driven twice. The first time, a touch on the side letter bar and a
 * tap on a city row update the home city label. The second time, opened from the mall screen, the
 * hot-city grid updates the mall's label. The tall screen qualifier gives the RecyclerView room to
 * lay out rows below the grid.
 */
package com.zenreren.yougou.view.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: locate the city (reported to the server), then choose one from the list (20011) or the hot
 * cities (20012). A phone-sized screen, so the city list has room under the hot cities.
 */
@Config(shadows = ChooseLocationActivityTest.ChengduGeocoder.class, qualifiers = "h800dp")
public class ChooseLocationActivityTest extends AppTest {

    /** The device's geocoder: every point lies in 成都市. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation for any coordinates and gets
         * one address back, so the city lookup needs no geocoding backend.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locateThenChooseACity() {
        loginAs(USER);
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions so the app's permission checks pass before it reads the
        // last known fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.07);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = start(MainActivity.class);
        View home = main.fragmentList.get(0).getView();
        TextView cityName = (TextView) home.findViewById(R.id.cityName);
        // No location has been resolved before the first tap, so the label shows the failure text.
        assertEquals("定位失败", cityName.getText().toString());
        click(home.findViewById(R.id.location));
        // Waits on the server's stored city_id of 6, so the label is read only after the locate
        // report has been handled.
        waitUntil(() -> "6".equals(server.user(USER).get("city_id").getAsString()));
        assertEquals("成都市", cityName.getText().toString());
        assertEquals("104.07", server.user(USER).get("lng").getAsString());

        click(home.findViewById(R.id.location));
        // The second tap starts the chooser, and that started intent is replayed to build the
        // screen.
        ChooseLocationActivity choose = start(ChooseLocationActivity.class, nextStarted(main));
        RecyclerView rows = (RecyclerView) choose.findViewById(R.id.rv_contacts);
        // The chooser's list holds 16 rows once the server's cities arrive.
        waitUntil(() -> rows.getAdapter().getItemCount() == 16);
        View bar = choose.findViewById(R.id.side_bar);
        // The bar is split into 26 equal letter bands. 7.5/26 of its height is the middle of the
        // eighth band (A is band 0, so H is band 7), which puts the touch well inside H.
        float y = bar.getHeight() * 7.5f / 26; // the letter H
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        // After the jump, the first visible row should be the row headed by H.
        View row = rows.getLayoutManager().findViewByPosition(
                ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("H", ((TextView) row.findViewById(R.id.tv_contacts_index)).getText().toString());
        // Choosing this city sets the home label to 杭州 and closes the chooser.
        click(row.findViewById(R.id.tv_contacts_name));
        assertEquals("杭州", cityName.getText().toString());
        assertTrue(choose.isFinishing());

        MaJiangCityActivity mall = start(MaJiangCityActivity.class);
        click(mall.findViewById(R.id.location));
        Intent next = nextStarted(mall);
        // The mall screen passes 同城 as data when it opens the chooser.
        assertEquals("同城", next.getStringExtra("data"));
        choose = start(ChooseLocationActivity.class, next);
        GridView hot = (GridView) choose.findViewById(R.id.gridView);
        waitUntil(() -> hot.getAdapter().getCount() == 12);
        // Position 2 of the 12 hot cities is 上海. performItemClick with the rendered view fires the
        // grid's item listener as a tap would.
        hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 2);
        idle();
        assertEquals("上海", ((TextView) mall.findViewById(R.id.cityName)).getText().toString());
    }
}

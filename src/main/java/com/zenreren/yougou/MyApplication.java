/*
 * Holds the application context in a static field set in onCreate, so the static location methods
 * can reach system services, and starts xUtils before any request is made. startLocal uses the
 * first cached fix of an enabled provider; if there is none, it asks the best enabled provider for
 * a single fix on the main looper. findCity turns that fix into a City on a background thread, by
 * reverse geocoding and a blocking city-list request for the id, then posts the result back to the
 * main thread. onLocated saves and broadcasts a found city, or only closes the wait dialog when
 * there is none. The location calls must not run before onCreate has set the context.
 */
package com.zenreren.yougou;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.PreferencesUtils;
import com.zenreren.yougou.presenter.net.HttpCent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.x;

import java.util.List;

/**
 * The application: starts xUtils and locates the city of the device on request.
 */
public class MyApplication extends Application {
    /**
     * Set only in onCreate; startLocal, findCity and onLocated all read it, so calling them
     * earlier fails with a NullPointerException.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Must run before findCity calls x.http(), which depends on this initialisation.
        x.Ext.init(this);
    }

    /**
     * 定位：把所在城市存到"address"，再发送20010和这个City
     */
    @SuppressLint("MissingPermission")
    public static void startLocal() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers; the first one with a cached fix
            // wins and no new fix is requested, even if that cached fix is old.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    findCity(location);
                    return;
                }
            }
            // Reached only when no enabled provider has a cached fix; an empty Criteria sets no
            // constraints, and passing true limits the answer to enabled providers, giving null
            // when none is enabled.
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                onLocated(null);
                return;
            }
            // Delivers one fix and then stops listening; the Looper argument makes the callbacks
            // run on the main thread.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    findCity(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    onLocated(null);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            onLocated(null);
        }
    }

    /**
     * 反查城市名（耗时，放在子线程），结果回到主线程
     */
    private static void findCity(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                City city = null;
                try {
                    // Geocoder can block on a network lookup, which is why this runs off the main
                    // thread; maxResults 1 keeps only the best match.
                    List<Address> list = new Geocoder(context).getFromLocation(
                            location.getLatitude(), location.getLongitude(), 1);
                    // With no result or no locality, city stays null and onLocated only closes the
                    // dialog.
                    if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
                        city = new City();
                        // Starts as "" so that a city missing from the server list still carries a
                        // non-null id.
                        city.setId("");
                        city.setName(list.get(0).getLocality());
                        city.setLongitude(location.getLongitude());
                        city.setLatitude(location.getLatitude());
                        // id取自城市列表，MainActivity凭它上报所在城市
                        String json = x.http().getSync(HttpCent.city_list(context), String.class);
                        List<City> cities = MyGsonUtils.getBeanListData(new JSONObject(json).getString("result"),
                                new TypeToken<List<City>>() {
                                });
                        for (City item : cities) {
                            // Prefix match: a locality of "杭州市" matches a list name of "杭州". The
                            // loop does not break, so the last matching entry sets the id, and an
                            // empty list name matches every locality.
                            if (city.getName().startsWith(item.getName())) {
                                city.setId(item.getId());
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final City result = city;
                // Hands the result to the main thread, where onLocated touches the dialog and
                // posts events.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onLocated(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 定位成功时保存并通知；失败时只关闭等待框（20010的接收方要读出已保存的城市）
     */
    private static void onLocated(City city) {
        // Null covers every failure path: no enabled provider, a provider disabled while waiting,
        // refused permission, and no usable geocoder result.
        if (city == null) {
            DialogUtils.disMissDialog();
            return;
        }
        PreferencesUtils.get(context).putObject("address", city);
        // Two posts: a CurrencyEvent that carries the name with code 20010, then the City itself
        // for subscribers of that type. This success path does not close the dialog.
        EventBus.getDefault().post(new CurrencyEvent<>(city.getName(), MyState.EVENtBUS_WHAT_20010));
        EventBus.getDefault().post(city);
    }
}

package com.zenreren.yougou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.entity.UserInfo;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in shop server, started once on a free loopback
 * port and put back to its seed data before each test; the app's address settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "13800000001";
    public static final String EMPLOYEE = "13800000002";
    protected static ShopServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            String url = server.url();
            for (String key : new String[]{"yougou.server", "yougou.videos", "yougou.courier",
                    "yougou.courier.api", "yougou.avos"}) {
                System.setProperty(key, url);
            }
            System.setProperty("yougou.images", url + "/image/");
        } else {
            server.reset();
        }
    }

    /** Closes the shared loading dialog and destroys the screens a test started, so that none of them answers the next test's events. */
    @After
    public void destroyStarted() {
        DialogUtils.disMissDialog();
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
        }
        started.clear();
    }

    /** Stores the seeded user's token as LoginFragment does after /login/login. */
    protected static void loginAs(String phone) {
        PreferencesUtils.get(RuntimeEnvironment.getApplication()).putObject("userInfo",
                MyGsonUtils.getBeanByJson("{\"token\":\"token-" + phone + "\"}", UserInfo.class));
    }

    /** Stores the chosen city as ChooseLocationActivity does. */
    protected static void chooseCity(String id, String name) {
        City city = new City();
        city.setId(id);
        city.setName(name);
        PreferencesUtils.get(RuntimeEnvironment.getApplication()).putObject("address", city);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    protected static Intent intentWith(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    /** Clicks and lets the main looper run, so ButterKnife's debouncer lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

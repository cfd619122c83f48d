/*
 * Tests the profile tab, the home screen's fourth fragment. openProfile, public so other tests can
 * reuse it, logs in, opens the tab and waits for both the beans label and the first badge to
 * change; text reads a TextView. The tests check the name, beans, four order badges and their
 * total, and a reload on event code 20000 after an order changes on the server. They also check
 * the employee entry with every badge hidden, and that the beans label still opens its screen
 * after the profile request fails.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.view.activity.AllOrderActivity;
import com.zenreren.yougou.view.activity.MainActivity;
import com.zenreren.yougou.view.activity.QiBeansActivity;
import com.zenreren.yougou.view.activity.YGActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the profile tab shows the user, the order badges and their total, and opens the other screens. */
public class MyFragmentTest extends AppTest {
    /**
     * Badge views for the four order states, in the order of the counts checked below; num5 shows
     * their sum.
     */
    private static final int[] BADGES = {R.id.num1, R.id.num2, R.id.num3, R.id.num4};

    /** Logs in, opens MainActivity's fourth tab and waits until the profile has loaded. */
    public static MyFragment openProfile(String phone) {
        loginAs(phone);
        MainActivity main = start(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.money_tab_host)).getChildAt(3));
        MyFragment my = (MyFragment) main.fragmentList.get(3);
        // Both conditions are needed because the beans and the order counts fill in separately;
        // "棋豆 0" is taken as the beans label before loading.
        waitUntil(() -> !"棋豆 0".equals(text(my.getView(), R.id.qi_dou)) && !text(my.getView(), R.id.num1).isEmpty());
        return my;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileBadgesAndTotalAndReloadsOn20000() {
        MyFragment my = openProfile(USER);
        View v = my.getView();
        assertEquals("棋友小王", text(v, R.id.user_name));
        assertEquals("棋豆 500.0", text(v, R.id.qi_dou));
        assertEquals(View.GONE, v.findViewById(R.id.tv_yg).getVisibility());
        String[] counts = {"2", "1", "2", "2"};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], text(v, BADGES[i]));
            assertEquals(View.VISIBLE, v.findViewById(BADGES[i]).getVisibility());
        }
        // The total is 2 + 1 + 2 + 2 = 7.
        assertEquals("7", text(v, R.id.num5));

        // The one order waiting to ship is delivered: its badge hides on the reload and leaves the total.
        synchronized (server) {
            // Held under the server's lock, since its request thread reads the same rows.
            server.rows("orders", USER).get(2).addProperty("status", "5");
        }
        // Event code 20000 makes the fragment reload; idling the main looper delivers the event
        // and runs the requests.
        EventBus.getDefault().post(new CurrencyEvent<>("", 20000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The total drops from 7 to 6, and the second badge, now zero, hides.
        waitUntil(() -> "6".equals(text(v, R.id.num5)));
        assertEquals(View.GONE, v.findViewById(R.id.num2).getVisibility());

        click(v.findViewById(R.id.fk));
        Intent orders = nextStarted(my.getActivity());
        assertEquals(AllOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The fk entry opens all orders on tab "1".
        assertEquals("1", orders.getStringExtra("data"));
    }

    @Test
    public void employeeGetsTheEntryAndZeroCountsHideEveryBadge() {
        MyFragment my = openProfile(EMPLOYEE);
        View v = my.getView();
        for (int id : BADGES) {
            // The employee has no orders, so every count is zero and every badge and the total are
            // hidden.
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, v.findViewById(R.id.num5).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_yg).getVisibility());
        click(v.findViewById(R.id.tv_yg));
        assertEquals(YGActivity.class.getName(), nextStarted(my.getActivity()).getComponent().getClassName());
    }

    /** With the profile request failed, a tap on the beans label still opens the beans screen. */
    @Test
    public void beansOpenWhenTheProfileFailed() {
        loginAs(USER);
        synchronized (server) {
            // Removing settings from the server state makes the profile request fail, which the
            // toast below confirms.
            server.state().remove("settings");
        }
        MainActivity main = start(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.money_tab_host)).getChildAt(3));
        waitForToast("获取失败请稍后再试");
        click(main.fragmentList.get(3).getView().findViewById(R.id.qi_dou));
        assertEquals(QiBeansActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}

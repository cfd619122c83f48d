/*
 * Drives the main screen. It covers the home fragment's grid, banner and city label, the push
 * alias set at start, and the bottom tabs, including the 20013 event that switches tabs. It also
 * covers the double back press that finishes the activity, the retry of a failed home load-more,
 * and the two server flags that open or close the lin2 and lin3 modules. Home views are reached
 * through the first entry of fragmentList, and server state is changed while holding the server's
 * lock.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.HotGood;
import com.zenreren.yougou.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the home tab, the four tabs, event 20013, back twice and the push alias; the module flags. */
public class MainActivityTest extends AppTest {
    /**
     * Set by each test through start() before home() or the tap helpers are used.
     */
    private MainActivity activity;

    private View home(int id) {
        // Looks the id up inside the first fragment's view, so it works only once that fragment
        // has been created by start().
        return activity.fragmentList.get(0).getView().findViewById(id);
    }

    @Test
    public void homeLoadsAndTabsSwitch() throws Exception {
        loginAs(USER);
        chooseCity("1", "北京");
        // The alias sits in a static field of the push API, read by reflection. It is cleared
        // first so the later check sees a value set by this start, not one left from an earlier
        // test.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        alias.set(null, null);
        activity = start(MainActivity.class);
        GridView grid = (GridView) home(R.id.gridView);
        BGABanner banner = (BGABanner) home(R.id.banner);
        waitUntil(() -> grid.getAdapter().getCount() == 10 && banner.getItemCount() == 3);
        assertEquals("北京", ((TextView) home(R.id.cityName)).getText().toString());
        assertEquals("MSG_SET_ALIAS", alias.get(null));

        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.money_tab_host);
        // The fourth child is tab 3. Selecting it must select that tab and show fragment 3, while
        // deselecting tab 0 and hiding its fragment.
        click(tabs.getChildAt(3));
        assertTrue(tabs.getChildAt(3).isSelected() && activity.fragmentList.get(3).isVisible());
        assertFalse(tabs.getChildAt(0).isSelected() || activity.fragmentList.get(0).isVisible());
        // Event 20013 with data 2 switches to tab 2. 200 ms of looper time lets the switch run
        // before both tabs are checked.
        EventBus.getDefault().post(new CurrencyEvent<>(2, 20013));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(tabs.getChildAt(2).isSelected() && activity.fragmentList.get(2).isVisible());
        assertFalse(tabs.getChildAt(3).isSelected() || activity.fragmentList.get(3).isVisible());

        // The first back press only warns with a toast and keeps the activity. The second one,
        // straight after, finishes it. The key event passed is null, so the handler works from the
        // key code alone.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    /** A failed load-more leaves page 2 to ask for again (seed: 24 goods, 10 a page; goods 1 opens page 2). */
    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        activity = start(MainActivity.class);
        GridView grid = (GridView) home(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() == 10);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) home(R.id.refresh);
        synchronized (server) {
            server.state().addProperty("goods", 0);
        }
        refresh.startLoadMore();
        waitForToast("获取失败请稍后再试");
        server.reset();
        refresh.startLoadMore();
        // The test waits for any growth, then requires exactly 20, one more page of 10. Item 10 is
        // the first of the appended page, and goods 1 there shows page 2 was fetched rather than
        // page 3.
        waitUntil(() -> grid.getAdapter().getCount() > 10);
        assertEquals(20, grid.getAdapter().getCount());
        assertEquals("1", ((HotGood) grid.getAdapter().getItem(10)).getGoods_id());
    }

    /** lin2 reads the teshe flag, lin3 the tongcheng flag; a non-zero flag keeps the module closed. */
    @Test
    public void moduleFlagsGateLin2AndLin3() {
        // With teshe 1 and tongcheng 0, lin3 opens the local goods screen and lin2 only shows the
        // not-opened toast.
        setPower(1, 0);
        activity = start(MainActivity.class);
        assertEquals(LocalGoodsActivity.class.getName(), tapUntilStarted(R.id.lin3));
        assertClosed(R.id.lin2);

        setPower(0, 1);
        ((TwinklingRefreshLayout) home(R.id.refresh)).startRefresh();
        // The refresh before this tap makes the home fragment fetch the flags again. With 0 and 1
        // the two modules swap, so lin2 opens the mall and lin3 is closed.
        assertEquals(XunQiMallActivity.class.getName(), tapUntilStarted(R.id.lin2));
        assertClosed(R.id.lin3);
    }

    /**
     * Writes both flags into the server's power object. The home screen sees them only on its next
     * fetch.
     */
    private static void setPower(int teshe, int tongcheng) {
        synchronized (server) {
            JsonObject power = server.state().getAsJsonObject("power");
            power.addProperty("teshe", teshe);
            power.addProperty("tongcheng", tongcheng);
        }
    }

    /** Taps until the flags have come and the tap opens a screen; returns that screen's class name. */
    private String tapUntilStarted(int id) {
        // Each poll taps and then takes the next started intent. A tap made before the flags
        // arrive starts nothing, so the loop tries again until one does.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            click(home(id));
            return (next[0] = nextStarted(activity)) != null;
        });
        return next[0].getComponent().getClassName();
    }

    private void assertClosed(int id) {
        // The toast record is cleared so the latest toast must come from this tap. A null next
        // intent shows the tap opened no screen.
        ShadowToast.reset();
        click(home(id));
        assertEquals("此模块尚未开通", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }
}

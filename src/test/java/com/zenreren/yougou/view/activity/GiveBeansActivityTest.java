/*
 * Follows a bean gift from the profile's bean entry, through the bean log, to the gift screen. It
 * then checks the server balances and that the profile label, the log's balance and the log's
 * first row all refresh. USER starts at 500, and a gift of 20 leaves 480 for USER and 220 for
 * EMPLOYEE, so EMPLOYEE started at 200. A second test feeds the form an empty phone, an
 * unregistered phone and an amount over the balance, and checks that USER's balance stays at 500.
 */
package com.zenreren.yougou.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.view.fragment.MyFragment;
import com.zenreren.yougou.view.fragment.MyFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: giving beans, started from the profile's bean entry. */
public class GiveBeansActivityTest extends AppTest {

    /**
     * Fills both fields and taps give. The caller reads the resulting toast.
     */
    private static void give(GiveBeansActivity g, String phone, String number) {
        ((EditText) g.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) g.findViewById(R.id.tv_number)).setText(number);
        click(g.findViewById(R.id.bt_give));
    }

    private static String score(String phone) {
        return server.user(phone).get("score").getAsString();
    }

    @Test
    public void giftMovesBeansAndEveryBalanceFollows() {
        MyFragment my = MyFragmentTest.openProfile(USER);
        click(my.getView().findViewById(R.id.qi_dou));
        QiBeansActivity beans = start(QiBeansActivity.class, nextStarted(my.getActivity()));
        ListView log = beans.findViewById(R.id.listView);
        waitUntil(() -> log.getAdapter().getCount() == 10);
        click(beans.findViewById(R.id.take_beans));
        Intent next = nextStarted(beans);
        // The log screen passes the current balance as text, and the gift screen checks amounts
        // against it.
        assertEquals("500.0", next.getStringExtra("data"));
        GiveBeansActivity g = start(GiveBeansActivity.class, next);
        give(g, EMPLOYEE, "20");
        waitForToast("赠送成功");
        assertTrue(g.isFinishing());
        assertEquals("480", score(USER));
        assertEquals("220", score(EMPLOYEE));

        // Lets the main looper deliver the refresh the other screens receive after the gift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("棋豆 480.0", ((TextView) my.getView().findViewById(R.id.qi_dou)).getText().toString());
        assertEquals("480.0", ((TextView) beans.findViewById(R.id.dNumber)).getText().toString());
        // Once the log reloads, the transfer to EMPLOYEE appears in row 0.
        waitUntil(() -> ("转赠给" + EMPLOYEE).equals(((TextView) log.getAdapter().getView(0, null, log)
                .findViewById(R.id.tv_qi_dou_remark)).getText().toString()));
    }

    @Test
    public void checksPhoneThenStrangerThenBalance() {
        loginAs(USER);
        GiveBeansActivity g = start(GiveBeansActivity.class, intentWith(GiveBeansActivity.class, "data", "500.0"));
        // The empty phone is rejected first, even though 600 is also over the balance.
        give(g, "", "600");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        give(g, "13900000000", "10");
        // An unregistered number needs a server lookup, so this toast is awaited rather than read
        // at once.
        waitForToast("该手机号未注册");
        give(g, EMPLOYEE, "600");
        // 600 exceeds the 500.0 passed in. Reading the toast at once shows that this check needs
        // no server call.
        assertEquals("超过总棋豆数量", ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        assertEquals("500", score(USER));
    }
}

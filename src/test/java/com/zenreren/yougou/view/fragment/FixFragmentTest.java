/*
 * Opens the repair tab of the home screen and presses its progress check. The check asks the
 * server for the user's repairs and starts the progress screen with the trade number of the newest
 * one. The fragment is found by type among the manager's fragments.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.view.activity.FixProgressActivity;
import com.zenreren.yougou.view.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 16: the repair tab's progress check opens the newest repair of the user. */
public class FixFragmentTest extends AppTest {
    @Test
    public void checkProgressOpensTheNewestRepair() {
        loginAs(USER);
        chooseCity("1", "北京");
        MainActivity activity = start(MainActivity.class);
        click(((ViewGroup) activity.findViewById(R.id.money_tab_host)).getChildAt(1));
        FixFragment fix = (FixFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FixFragment).findFirst().get();
        click(fix.getView().findViewById(R.id.check_progress));
        Intent[] next = new Intent[1];
        // The progress screen only starts after the server answers, so nextStarted is retried,
        // storing the intent in a one-element array the lambda can write.
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(FixProgressActivity.class.getName(), next[0].getComponent().getClassName());
        // R201903260003 is the newest of the user's seeded repairs.
        assertEquals("R201903260003", next[0].getStringExtra("data"));
    }
}

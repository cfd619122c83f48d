/*
 * Tests the address list. The test object itself subscribes to EventBus to record the events the
 * screen posts when a row is picked, and unregisters after each test. The "data" extra picks the
 * mode: the two handled values post event 20004 or 20016 with the tapped address and close the
 * screen, while any other value just lists. Further tests check deleting, setting the default, and
 * that load-more appends while refresh replaces.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 13: the address list, picking, deleting, the default and paging. */
public class ReceivingAddressActivityTest extends AppTest {
    /**
     * Every event received while registered is kept here. It is cleared before each case so counts
     * are per case.
     */
    private final List<CurrencyEvent<?>> events = new ArrayList<>();

    /**
     * Receives each CurrencyEvent posted while this object is registered, whatever its payload.
     */
    @Subscribe
    public void on(CurrencyEvent<Object> event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Drops the subscription so later tests don't deliver events into a finished test object.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logs in, opens the list in the given "data" mode and returns once the adapter holds the
     * expected row count.
     */
    private ReceivingAddressActivity open(String data, int rows) {
        loginAs(USER);
        ReceivingAddressActivity activity = start(ReceivingAddressActivity.class,
                intentWith(ReceivingAddressActivity.class, "data", data));
        waitUntil(() -> activity.listView.getAdapter().getCount() == rows);
        return activity;
    }

    private static View row(ReceivingAddressActivity activity, int i) {
        // Builds a fresh row view from the adapter, so each click goes to the current data and not
        // to a stale view.
        return activity.listView.getAdapter().getView(i, null, activity.listView);
    }

    private static Address item(ReceivingAddressActivity activity, int i) {
        return (Address) activity.listView.getAdapter().getItem(i);
    }

    @Test
    public void tappingARowHandsTheAddressToTheOrderOrTheRepair() {
        EventBus.getDefault().register(this);
        // Each case pairs a "data" value with the event code the pick should post.
        String[][] cases = {{"确认订单", "20004"}, {"报修", "20016"}};
        for (String[] c : cases) {
            events.clear();
            ReceivingAddressActivity activity = open(c[0], 2);
            activity.listView.performItemClick(row(activity, 1), 1, 1);
            assertEquals(1, events.size());
            // Tapping the second row must post exactly one event, carrying address 2, and close
            // the screen.
            assertEquals(c[1] + " 2 true", events.get(0).getWhat() + " "
                    + ((Address) events.get(0).getData()).getId() + " " + activity.isFinishing());
        }
    }

    @Test
    public void deleteAndSetDefaultChangeTheServer() {
        // A "data" value matching neither case opens the list for managing, not picking.
        ReceivingAddressActivity activity = open("随便", 2);
        assertEquals("默认地址", ((TextView) row(activity, 0).findViewById(R.id.tv_address_default)).getText());
        // Deleting the first row, the default address, leaves one row on the server and one in the
        // list, the other seeded address.
        click(row(activity, 0).findViewById(R.id.tv_address_delete));
        waitForToast("已删除");
        waitUntil(() -> activity.listView.getAdapter().getCount() == 1);
        assertEquals(1, server.rows("addresses", USER).size());
        assertEquals("王女士", item(activity, 0).getName());

        click(row(activity, 0).findViewById(R.id.tv_address_default));
        // Marking the remaining address as default shows up as def "1" both in the reloaded list
        // and on the server.
        waitUntil(() -> "1".equals(item(activity, 0).getDef()));
        assertEquals("1", server.rows("addresses", USER).get(0).get("def").getAsString());
    }

    @Test
    public void loadMoreAppendsThePageRefreshReplaces() {
        // Copies the second seeded address ten times with ids 3 to 12, giving 12 addresses and so
        // a second page of 2.
        synchronized (server) {
            JsonArray rows = server.state().getAsJsonArray("addresses");
            for (int i = 3; i <= 12; i++) {
                JsonObject a = rows.get(1).getAsJsonObject().deepCopy();
                a.addProperty("id", String.valueOf(i));
                rows.add(a);
            }
        }
        ReceivingAddressActivity activity = open("随便", 10);
        activity.refresh.startLoadMore();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 12);
        // Ids 1 and 12 at the ends show page 2 was appended after page 1 in order.
        assertEquals("1 12", item(activity, 0).getId() + " " + item(activity, 11).getId());
        activity.refresh.startRefresh();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);
    }
}

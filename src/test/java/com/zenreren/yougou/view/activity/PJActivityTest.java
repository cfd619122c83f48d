/*
 * Reviews a received order reached from the order list. Tapping the row's confirm button opens the
 * review screen with the order number. The test rates 4 stars with a text and submits, then checks
 * that the server status becomes "5", that the newest stored comment holds the text and score, and
 * that the list, reloaded by an event, shows the new status.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Orders;

import org.junit.Test;

import java.time.Duration;

import static com.zenreren.yougou.view.activity.AllOrderActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: evaluating a received order from the order list. */
public class PJActivityTest extends AppTest {
    private static final String ORDER = "2019032500006";

    @Test
    public void evaluatingCompletesTheOrderAndTheListReloads() {
        AllOrderActivity orders = open("0");
        ListView list = list(orders, 0, 9);
        // The confirm button inside the order's row, not a tap on the row itself, leads to the
        // review screen.
        click(row(list, ORDER).findViewById(R.id.tv_order_confirm));
        Intent intent = nextStarted(orders);
        assertEquals(ORDER, intent.getStringExtra("order"));
        PJActivity activity = start(PJActivity.class, intent);
        // The order has one goods line, so the review list shows a single row.
        waitUntil(() -> activity.listView.getAdapter().getCount() == 1);
        activity.ratingBar.setRating(4);
        activity.editOpinion.setText("桌子很稳");
        click(activity.findViewById(R.id.btn_s));
        waitForToast("完成评价");
        assertEquals("5", serverStatus(ORDER));
        // The new comment is the last element of the server's comments array, because submitting
        // appends to it.
        JsonElement[] comments = server.state().getAsJsonArray("comments").asList().toArray(new JsonElement[0]);
        // The rating is stored as a float, so 4 stars reads back as "4.0".
        assertEquals("桌子很稳 4.0", comments[comments.length - 1].getAsJsonObject().get("content").getAsString()
                + " " + comments[comments.length - 1].getAsJsonObject().get("score").getAsFloat());
        // Event 20009 reloads the order list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The order's position is looked up again on every poll, since the reload rebuilds the
        // list.
        waitUntil(() -> "5".equals(((Orders) list.getAdapter().getItem(index(list, ORDER))).getStatus()));
    }
}

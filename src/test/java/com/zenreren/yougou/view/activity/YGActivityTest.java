/*
 * Tests the employee's screen of balance and repair jobs. open logs in as the employee and waits
 * for an expected number of rows. done builds a row to read or press its done button, and status
 * reads a repair's status from the server, where repairs sit under the customer who ordered them.
 * The second test grows the server's repair list to check paging: the first page and a refresh
 * each give ten rows, and loading more adds the rest.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 20: the employee's balance and repair jobs, marking one done and opening one. */
public class YGActivityTest extends AppTest {
    private YGActivity a;

    private void open(int rows) {
        loginAs(EMPLOYEE);
        a = start(YGActivity.class);
        waitUntil(() -> a.listView.getAdapter().getCount() == rows);
    }

    /**
     * Builds a fresh row from the adapter, so its text reflects the current data and clicks reach
     * its listeners.
     */
    private TextView done(int row) {
        return a.listView.getAdapter().getView(row, null, a.listView).findViewById(R.id.tv_yg_done);
    }

    /**
     * Repairs are stored under USER, the customer, not the employee; get throws if no repair has
     * the trade number.
     */
    private static String status(String tradeNo) {
        return server.rows("repairs", USER).stream().filter(r -> r.get("trade_no").getAsString().equals(tradeNo))
                .findFirst().get().get("status").getAsString();
    }

    @Test
    public void marksAJobDoneAndOpensItsDetails() {
        open(3);
        waitUntil(() -> a.tv_money.getText().toString().equals("860.50"));
        assertEquals("已完成", done(0).getText().toString());
        click(done(1));
        waitUntil(() -> "已完成".equals(done(1).getText().toString()));
        // Marking done sets the server status to "2", and the row stays in the list, which still
        // holds 3.
        assertEquals("2", status("R201903260002"));
        assertEquals(3, a.listView.getAdapter().getCount());

        // A null view is enough here; the third row's click starts the details of repair
        // R201903260001.
        a.listView.performItemClick(null, 2, 2);
        Intent next = nextStarted(a);
        assertEquals("R201903260001", next.getStringExtra("data"));
        FixInfoActivity info = start(FixInfoActivity.class, next);
        waitUntil(() -> info.goodName.getText().toString().equals("全自动麻将机"));
        // The opinion, address and price are joined by spaces and compared in one assertion.
        assertEquals("不洗牌 北京市 东城区 东长安街1号 ￥0.00", info.editOpinion.getText() + " "
                + info.userAddress.getText() + " " + info.userPrice.getText());
        assertEquals(1, info.gridView.getAdapter().getCount());
    }

    @Test
    public void loadMoreAppendsAndRefreshStartsOver() {
        synchronized (server) {
            JsonArray repairs = server.state().getAsJsonArray("repairs");
            // Eight copies plus the three seeded repairs make eleven, one more than a page of ten;
            // each copy gets its own trade number.
            for (int i = 0; i < 8; i++) {
                JsonObject copy = repairs.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("trade_no", "R2019032601" + i);
                repairs.add(copy);
            }
        }
        open(10);
        a.refresh.startLoadMore();
        waitUntil(() -> a.listView.getAdapter().getCount() == 11);
        // Refresh starts from the first page again, so the list shrinks back to ten rows.
        a.refresh.startRefresh();
        waitUntil(() -> a.listView.getAdapter().getCount() == 10);
    }
}

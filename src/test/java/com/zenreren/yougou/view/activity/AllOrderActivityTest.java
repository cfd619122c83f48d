/*
 * Opens the order screen as the logged-in user on a chosen tab, then reads each tab fragment's
 * ListView once it holds the expected number of rows. The helpers find a row by trade number and
 * render it through the adapter. They read each label's text, or a dash when it is hidden, so one
 * string captures a row's status and buttons. The server's stored orders are read directly to
 * confirm that delete and confirm-receipt reach the backend and not only the list.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Orders;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 14: the five order tabs, each status's label and buttons, and the list's own actions. */
public class AllOrderActivityTest extends AppTest {

    /**
     * Logs in first because the order lists belong to USER. The tab arrives as the "data" extra,
     * and "0" is the tab that lists all nine orders.
     */
    static AllOrderActivity open(String tab) {
        loginAs(USER);
        return start(AllOrderActivity.class, intentWith(AllOrderActivity.class, "data", tab));
    }

    /** The list of tab i, once it shows the given number of rows. */
    static ListView list(AllOrderActivity activity, int i, int rows) {
        // A fragment's view exists only after the fragment is created, so waiting here avoids
        // calling findViewById on null.
        waitUntil(() -> activity.fragmentList.get(i).getView() != null);
        ListView list = activity.fragmentList.get(i).getView().findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Precondition: the trade number is in the list. The loop has no end check.
     */
    static int index(ListView list, String tradeNo) {
        int i = 0;
        while (!((Orders) list.getAdapter().getItem(i)).getTrade_no().equals(tradeNo)) {
            i++;
        }
        return i;
    }

    static View row(ListView list, String tradeNo) {
        // A null convertView makes the adapter build and bind a fresh row from the current item,
        // with its button listeners attached.
        return list.getAdapter().getView(index(list, tradeNo), null, list);
    }

    static String serverStatus(String tradeNo) {
        return server.rows("orders", USER).stream().filter(o -> o.get("trade_no").getAsString().equals(tradeNo))
                .findFirst().get().get("status").getAsString();
    }

    private static String shown(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden label reads as "-", so "待发货 - - -" means only the status label is visible.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    private static String statuses(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Joins each order's status code in adapter order. "654322100" means the rows arrive
            // from status 6 down to status 0.
            out.append(((Orders) list.getAdapter().getItem(i)).getStatus());
        }
        return out.toString();
    }

    @Test
    public void tabsListTheirStatusesWithLabelsAndButtons() {
        AllOrderActivity activity = open("0");
        ListView all = list(activity, 0, 9);
        assertEquals("654322100", statuses(all));
        String[] expected = {"待付款 取消订单 - 去支付", "待付款 取消订单 - 去支付", "待发货 - - -",
                "待收货 - 查看物流 确认收货", "待收货 - 查看物流 确认收货", "待评价 - - 去评价",
                "待评价 - - 去评价", "已完成 - - -", "已取消 删除订单 - -"};
        // Trade numbers ending 1 to 9 line up with expected[0] to expected[8]. For example, n = 4
        // gives 2019032500004, a 待收货 order that shows the logistics and confirm buttons.
        for (int n = 1; n <= 9; n++) {
            View row = row(all, "201903250000" + n);
            assertEquals(expected[n - 1], shown(row, R.id.tv_order_status) + " " + shown(row, R.id.tv_order_cancel)
                    + " " + shown(row, R.id.tv_order_wuliu) + " " + shown(row, R.id.tv_order_confirm));
        }
        // Each string lists the status codes one tab shows, and its length is the row count waited
        // for. Tab 1 shows the two status-0 orders, and tab 4 shows statuses 4 and 3.
        String[] tabs = {"00", "1", "22", "43"};
        for (int i = 1; i <= 4; i++) {
            click(activity.tabHost.getChildAt(i));
            assertEquals(tabs[i - 1], statuses(list(activity, i, tabs[i - 1].length())));
        }
    }

    @Test
    public void deleteAndConfirmReceiptChangeTheServer() {
        AllOrderActivity activity = open("0");
        ListView all = list(activity, 0, 9);
        // Order 2019032500009 is the cancelled one, whose cancel slot reads 删除订单. Deleting it
        // drops both the list and the server's rows to 8.
        click(row(all, "2019032500009").findViewById(R.id.tv_order_cancel));
        waitForToast("订单已删除");
        list(activity, 0, 8);
        assertEquals(8, server.rows("orders", USER).size());

        click(row(all, "2019032500004").findViewById(R.id.tv_order_wuliu));
        Intent wuLiu = nextStarted(activity);
        assertEquals(WuLiuActivity.class.getName(), wuLiu.getComponent().getClassName());
        assertEquals("2019032500004", ((Orders) wuLiu.getSerializableExtra("bean")).getTrade_no());

        click(row(all, "2019032500004").findViewById(R.id.tv_order_confirm));
        waitForToast("已确认收货");
        // Confirm receipt moves order 2019032500004 from status 2 to 3. The index is looked up
        // again on each poll, so a reload that reorders the list still finds the order.
        waitUntil(() -> "3".equals(((Orders) all.getAdapter().getItem(index(all, "2019032500004"))).getStatus()));
        assertEquals("3", serverStatus("2019032500004"));
    }
}

/*
 * Covers the order detail screen using helpers statically imported from AllOrderActivityTest. The
 * first test finds an unpaid order in the list, opens its details and checks the status, number,
 * goods count and price line. It then shows that the pay screen refuses and leaves the status at
 * "0", and that cancelling sets "6" and finishes. The second test opens orders directly through
 * the "order" extra and checks the review button and an exact subtotal.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.ListView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;

import static com.zenreren.yougou.view.activity.AllOrderActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: an unpaid order's details, paying it (not offered) and cancelling it. */
public class OrderInFoActivityTest extends AppTest {
    /**
     * A seeded order that starts unpaid, with status "0".
     */
    private static final String ORDER = "2019032500002";

    @Test
    public void showsTheDetailsPaysAndCancels() {
        AllOrderActivity orders = open("1");
        ListView list = list(orders, 1, 2);
        // row and index find this order's row view and position by its number, so the tap does not
        // depend on where the order sits in the list.
        list.performItemClick(row(list, ORDER), index(list, ORDER), 0);
        OrderInFoActivity activity = start(OrderInFoActivity.class, nextStarted(orders));
        waitUntil(() -> "待付款".equals(activity.tvType.getText().toString()));
        assertEquals("订单编号:" + ORDER, activity.tvOrderId.getText().toString());
        assertEquals(2, activity.listView.getAdapter().getCount());
        // Four labels are joined with spaces and compared at once: goods 345.90 plus shipping
        // 10.00 gives the total 355.90, and no payment time yet.
        assertEquals("￥345.90 ￥10.00 ￥355.90 付款时间:暂无", activity.goods_price.getText() + " "
                + activity.transport.getText() + " " + activity.total_price.getText() + " " + activity.fh_time.getText());

        click(activity.confirm);
        Intent payIntent = nextStarted(activity);
        assertEquals(ORDER, payIntent.getStringExtra("data"));
        PayActivity pay = start(PayActivity.class, payIntent);
        click(pay.findViewById(R.id.btn_sure_pay));
        waitForToast("暂未开通此功能");
        // Paying is not offered, so the server status is still "0".
        assertEquals("0", serverStatus(ORDER));

        click(activity.tvCancel);
        waitForToast("订单已取消");
        // Cancelling from the detail screen sets the server status to "6" and closes the screen.
        assertEquals("6", serverStatus(ORDER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reviewableOrdersOfferTheReviewAndSubtotalsAreExact() {
        loginAs(USER);
        OrderInFoActivity review = start(OrderInFoActivity.class,
                intentWith(OrderInFoActivity.class, "order", "2019032500007"));
        waitUntil(() -> "待评价".equals(review.tvType.getText().toString()));
        // For an order awaiting review, the confirm button carries the review label. Its tap
        // passes the order number on under "order".
        assertEquals("去评价", review.confirm.getText().toString());
        click(review.confirm);
        assertEquals("2019032500007", nextStarted(review).getStringExtra("order"));

        OrderInFoActivity done = start(OrderInFoActivity.class,
                intentWith(OrderInFoActivity.class, "order", "2019032500008"));
        waitUntil(() -> "已完成".equals(done.tvType.getText().toString()));
        // The goods subtotal must print with exactly two decimals, as 119.70.
        assertEquals("￥119.70", done.goods_price.getText().toString());
    }
}

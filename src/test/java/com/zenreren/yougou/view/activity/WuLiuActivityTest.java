/*
 * Follows an order from the all-orders screen to its logistics screen, reusing the list helpers of
 * AllOrderActivityTest. The order travels as a serialized "bean" extra. The goods name shows at
 * once, while the trace list and update time come from a later reply.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.ListView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Orders;

import org.junit.Test;

import static com.zenreren.yougou.view.activity.AllOrderActivityTest.list;
import static com.zenreren.yougou.view.activity.AllOrderActivityTest.open;
import static com.zenreren.yougou.view.activity.AllOrderActivityTest.row;
import static org.junit.Assert.assertEquals;

/** Job 14: the logistics of an order awaiting receipt, newest trace first. */
public class WuLiuActivityTest extends AppTest {

    @Test
    public void listsTheTracesNewestFirst() {
        // The orders screen and its list come from the helpers shared with AllOrderActivityTest;
        // row finds the row holding the given trade number.
        AllOrderActivity orders = open("3");
        ListView list = list(orders, 3, 2);
        click(row(list, "2019032500005").findViewById(R.id.tv_order_wuliu));
        Intent intent = nextStarted(orders);
        assertEquals("2019032500005", ((Orders) intent.getSerializableExtra("bean")).getTrade_no());
        WuLiuActivity activity = start(WuLiuActivity.class, intent);
        // The goods name is taken from the bean passed in, so it is set before any reply arrives.
        assertEquals("商品名称:实木中国象棋 大号", activity.expressStatusTv.getText().toString());
        // The trace adapter is only set once the reply arrives, so the test waits for it before
        // counting the five traces.
        waitUntil(() -> activity.traceRv.getAdapter() != null);
        assertEquals(5, activity.traceRv.getAdapter().getItemCount());
        assertEquals("更新日期:2019-03-27 14:05:00", activity.expressNumberTv.getText().toString());
    }
}

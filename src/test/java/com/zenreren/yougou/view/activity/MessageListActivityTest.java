/*
 * Logs in and opens the message list, waiting for the first page of 10 and checking the first
 * row's title. A load-more then brings the count to 12. Tapping the first row gives an intent that
 * is started as a real message screen, where the title and the body loaded into its web view are
 * checked.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the paged message list and a message's page. */
public class MessageListActivityTest extends AppTest {

    @Test
    public void listsMessagesPagedAndOpensOne() {
        loginAs(USER);
        MessageListActivity activity = start(MessageListActivity.class);
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);
        // The row view is built straight from the adapter and reused below as the clicked view.
        // The first row is message 12, the highest-numbered of the 12.
        View first = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("系统消息 12", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        activity.refresh.startLoadMore();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 12);

        // The tap comes after the load-more. Position 0 still holds message 12, so appending did
        // not reorder the list.
        activity.listView.performItemClick(first, 0, 0);
        Intent intent = nextStarted(activity);
        MessageInfoActivity info = start(MessageInfoActivity.class, intent);
        assertEquals("系统消息 12", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // The Robolectric shadow records the last loadDataWithBaseURL call, whose data must be
        // exactly the message body.
        assertEquals("您的订单已发货。", shadowOf(info.webView).getLastLoadDataWithBaseURL().data);
    }
}

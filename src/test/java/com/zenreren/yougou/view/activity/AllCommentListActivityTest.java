/*
 * Drives the paged comment list through a first load, a load-more, a refresh, and a failed
 * load-more followed by a retry, checking the adapter's row count after each step against the
 * server's comment data.
 */
package com.zenreren.yougou.view.activity;

import com.zenreren.yougou.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 10: all comments on a goods, paged. */
public class AllCommentListActivityTest extends AppTest {

    @Test
    public void pageOneReplacesLaterPagesAppend() throws Exception {
        AllCommentListActivity activity = start(AllCommentListActivity.class,
                intentWith(AllCommentListActivity.class, "data", "1").putExtra("score", "4.5"));
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);
        assertEquals("4.5分", activity.score.getText().toString());
        activity.refresh.startLoadMore();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 12);
        activity.refresh.startRefresh();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);

        // A load-more that fails is asked for again by the next one.
        server.state().addProperty("comments", 0);
        activity.refresh.startLoadMore();
        waitForToast("获取失败请稍后再试");
        // Restoring the server lets the next load-more succeed. Reaching 12 means the retry added
        // the same two rows page two gave before, so the failed page was asked for again.
        server.reset();
        activity.refresh.startLoadMore();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 12);
    }
}

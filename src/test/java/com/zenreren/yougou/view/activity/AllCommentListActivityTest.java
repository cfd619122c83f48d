package com.zenreren.yougou.view.activity;

import com.zenreren.yougou.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 10: all comments on a goods, paged. */
public class AllCommentListActivityTest extends AppTest {

    @Test
    public void pageOneReplacesLaterPagesAppend() {
        AllCommentListActivity activity = start(AllCommentListActivity.class,
                intentWith(AllCommentListActivity.class, "data", "1").putExtra("score", "4.5"));
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);
        assertEquals("4.5分", activity.score.getText().toString());
        activity.refresh.startLoadMore();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 12);
        activity.refresh.startRefresh();
        waitUntil(() -> activity.listView.getAdapter().getCount() == 10);
    }
}

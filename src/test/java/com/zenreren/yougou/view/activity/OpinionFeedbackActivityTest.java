/*
 * Submits feedback as a logged-in user. A text of only spaces is refused with a toast and stores
 * nothing. A real text shows the submitted toast, finishes the screen and leaves exactly one
 * feedback row on the server holding that text.
 */
package com.zenreren.yougou.view.activity;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 21: feedback reaches the server; a blank one is refused. */
public class OpinionFeedbackActivityTest extends AppTest {
    @Test
    public void sendsTheFeedbackAndRefusesABlankOne() {
        loginAs(USER);
        OpinionFeedbackActivity a = start(OpinionFeedbackActivity.class);
        // Two spaces count as blank, so the check ignores surrounding whitespace rather than
        // testing for an empty string.
        a.editOpinion.setText("  ");
        click(a.findViewById(R.id.bt_submit));
        assertEquals("请留下你宝贵的意见", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: the server still has no feedback row for this
        // user.
        assertEquals(0, server.rows("feedback", USER).size());

        a.editOpinion.setText("希望多上新款");
        click(a.findViewById(R.id.bt_submit));
        waitForToast("已提交");
        assertTrue(a.isFinishing());
        List<JsonObject> rows = server.rows("feedback", USER);
        assertEquals(1, rows.size());
        assertEquals("希望多上新款", rows.get(0).get("content").getAsString());
    }
}

/*
 * Starts the about screen under Robolectric and checks it against the shop server's data. It
 * covers the version label, the agreement page opened once the version request has answered, the
 * latest-version toast, and the reviews page the screen leads to.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 23: about us shows the version, opens the agreement from /index/version and the reviews. */
public class AboutUsActivityTest extends AppTest {

    @Test
    public void showsVersionAgreementAndReviews() {
        AboutUsActivity a = start(AboutUsActivity.class);
        assertEquals("版本 1.0", ((TextView) a.findViewById(R.id.version_name)).getText().toString());
        // The agreement link depends on the version response, so the taps wait for the loading
        // dialog to close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.tv_xie));
        Intent page = nextStarted(a);
        assertEquals(MessageInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertEquals("https://www.example.com/agreement.html", page.getStringExtra("url"));

        click(a.findViewById(R.id.tv_version));
        assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_comment));
        // Robolectric only records the started intent, so it is launched here to inspect the
        // reviews list. The server serves three review rows.
        EvaluteActivity reviews = start(EvaluteActivity.class, nextStarted(a));
        assertEquals(3, ((ListView) reviews.findViewById(R.id.lv_evalute)).getAdapter().getCount());
    }

    @Test
    public void theAgreementWaitsForTheVersion() {
        // With the version entry removed from the server's data, the agreement tap below must
        // start no page.
        server.state().remove("version");
        AboutUsActivity a = start(AboutUsActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.tv_xie));
        assertNull(nextStarted(a));
    }
}

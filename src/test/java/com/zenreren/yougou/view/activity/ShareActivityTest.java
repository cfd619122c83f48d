/*
 * Checks the share screen in two states of the server's version record. With a download link, the
 * link appears once loaded, and the share button opens the system chooser wrapping a send intent
 * whose text is a prefix plus the link. With an empty link, the button only shows a toast and
 * starts nothing. The first test reaches the screen from the profile tab, the second starts it
 * directly.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the profile tab's share entry offers the download link through the share sheet. */
public class ShareActivityTest extends AppTest {
    /**
     * Must match the android_url in the server's seeded version record, since the test waits for
     * the link field to show exactly this text.
     */
    private static final String LINK = "https://www.example.com/yougou.apk";

    @Test
    public void sharesTheDownloadLink() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.money_tab_host)).getChildAt(3));
        click(main.fragmentList.get(3).getView().findViewById(R.id.share));
        ShareActivity share = start(ShareActivity.class, nextStarted(main));
        TextView link = share.findViewById(R.id.tv_link);
        waitUntil(() -> LINK.equals(link.getText().toString()));
        // Nothing has started before the share button is pressed, so the chooser checked next is
        // that button's doing.
        assertNull(shadowOf(share).peekNextStartedActivity());
        click(share.findViewById(R.id.bt_share));
        Intent sheet = nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("下载地址：" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyAddressIsNone() {
        // The server state is shared with the thread answering requests, so it is changed while
        // holding its lock.
        synchronized (server) {
            server.state().getAsJsonObject("version").addProperty("android_url", "");
        }
        ShareActivity share = start(ShareActivity.class);
        // Waiting for the loading dialog to close makes sure the empty link has arrived before the
        // button is pressed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(share.findViewById(R.id.bt_share));
        waitForToast("暂无下载地址");
        assertNull(shadowOf(share).peekNextStartedActivity());
    }
}

package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the profile tab's share entry offers the download link through the share sheet. */
public class ShareActivityTest extends AppTest {
    @Test
    public void sharesTheDownloadLink() {
        String link = server.url() + "/yougou.apk";
        synchronized (server) {
            server.state().getAsJsonObject("version").addProperty("android_url", link);
        }
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        click(((ViewGroup) main.findViewById(R.id.money_tab_host)).getChildAt(3));
        click(main.fragmentList.get(3).getView().findViewById(R.id.share));
        ShareActivity share = start(ShareActivity.class, nextStarted(main));
        waitUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        assertEquals(link, ((TextView) share.findViewById(R.id.tv_link)).getText().toString());
        Intent sheet = nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("下载地址：" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks where the launch screen sends the user, which depends on fields of one object in the
 * server's "switch" collection. launch starts the screen, waits for it to finish and returns the
 * intent it started. Each test sets fields first, then checks the target screen and its url extra.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;

import com.zenreren.yougou.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 1: the launcher follows the remote switch object. */
public class WelcomeActivityTest extends AppTest {
    /**
     * Id of the switch object in the server's "switch" collection that the tests write to.
     */
    private static final String SWITCH = "5c9d7f2217b54d0074cb31d7";

    private Intent launch() {
        WelcomeActivity activity = start(WelcomeActivity.class);
        waitUntil(activity::isFinishing);
        return nextStarted(activity);
    }

    @Test
    public void withBothSwitchesOffGoesToLogin() {
        // With the seeded switch left unchanged, the launch goes to the login screen.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void openUrlShowsThePage() {
        // Turning openUrl on with a page url sends the launch to the web view, passing that url.
        server.setObjectField("switch", SWITCH, "openUrl", true);
        server.setObjectField("switch", SWITCH, "url", server.url() + "/page");
        Intent next = launch();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/page", next.getStringExtra("url"));
    }

    @Test
    public void openUpStartsTheDownload() {
        // openUp with urlUp set sends the launch to the download screen, passing the apk address.
        server.setObjectField("switch", SWITCH, "openUp", true);
        server.setObjectField("switch", SWITCH, "urlUp", server.url() + "/image/yougou.apk");
        Intent next = launch();
        assertEquals(DownApkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/image/yougou.apk", next.getStringExtra("url"));
    }
}

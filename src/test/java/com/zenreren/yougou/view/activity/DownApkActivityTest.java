/*
 * Serves a random 200000-byte file as the APK and starts the download screen with its URL. Once
 * the screen starts an installer view intent, the test checks that the progress dialog reached 100
 * and closed, and that the cached update.apk matches the served bytes.
 */
package com.zenreren.yougou.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.zenreren.yougou.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the update screen downloads the APK with a progress dialog and opens the installer. */
public class DownApkActivityTest extends AppTest {
    @Test
    public void downloadsAndOpensTheInstaller() throws Exception {
        byte[] apk = new byte[200000];
        // Random bytes make any truncation or reordering show in the final byte comparison, and
        // the fixed seed keeps them the same on every run.
        new Random(1).nextBytes(apk);
        server.putFile("yougou.apk", apk);
        DownApkActivity activity = start(DownApkActivity.class,
                intentWith(DownApkActivity.class, "url", server.url() + "/image/yougou.apk"));
        // Captured right after start because the dialog is shown as the download begins.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, dialog.getProgress());
        assertFalse(dialog.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getCacheDir(), "update.apk").toPath()));
    }
}

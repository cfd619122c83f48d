/*
 * Drives the repair request screen as the seeded user: filling its fields, adding photos through
 * the picker result, recording a voice note in the tape dialog, taking an address from the address
 * list, and submitting. Checks are made on toasts, on the dialog's label and on the repairs the
 * server stores for the user, which start at three rows. Permissions are granted on the
 * application shadow before recording, and a refused storage request is driven through
 * onRequestPermissionsResult directly.
 */
package com.zenreren.yougou.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.view.dialog.TapeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the repair form, its photos, voice note and contact address, sent to the server. */
public class AddFixActivityTest extends AppTest {
    private AddFixActivity open() {
        loginAs(USER);
        return start(AddFixActivity.class);
    }

    /** Taps the grid's add cell and returns one picture from the picker, compressed by Luban. */
    private static void addPhoto(AddFixActivity a) throws Exception {
        // The last grid cell is the add cell, which follows any photos.
        int cells = a.gridView.getAdapter().getCount();
        click(a.gridView.getAdapter().getView(cells - 1, null, a.gridView));
        Intent picker = nextStarted(a);
        // The picker is allowed 5 minus the cell count, e.g. 4 with only the add cell and 3 after
        // one photo.
        assertEquals(5 - cells, picker.getIntExtra("MAX_COUNT", 0));
        // Naming the file by cell count gives each pick its own file.
        File photo = new File(a.getCacheDir(), "photo" + cells + ".png");
        // The source png is read relative to the test's working directory.
        Files.copy(new File("stubs/server/images/goods.png").toPath(), photo.toPath(), REPLACE_EXISTING);
        // The result is delivered as the picker returns it, with one path in SELECTED_PHOTOS.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The photo arrives after the click returns, so the wait is for one more grid cell.
        waitUntil(() -> a.gridView.getAdapter().getCount() == cells + 1);
    }

    private static void submit(AddFixActivity a) {
        click(a.findViewById(R.id.add_fix));
    }

    @Test
    public void sendsTheRepairWithPhotoVoiceAndAddress() throws Exception {
        AddFixActivity a = open();
        a.goodName.setText("全自动麻将机");
        a.goodNumber.setText("2");
        a.editOpinion.setText("不洗牌");
        a.userName.setText("王先生");
        a.userPhone.setText("13800000001");
        addPhoto(a);
        addPhoto(a);
        // The picked file itself shows in the grid.
        waitUntil(() -> ((ImageView) a.gridView.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable() != null);

        // Granting first lets the tape button open the dialog without a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(a.tapeButton);
        TapeDialog dialog = (TapeDialog) ShadowDialog.getLatestDialog();
        // The first tap on the dialog image starts recording. The second tap, made once a file
        // exists in the audio folder, stops it.
        click(dialog.findViewById(R.id.tape_img));
        File audio = new File(Environment.getExternalStorageDirectory(), "audio");
        waitUntil(() -> audio.list() != null && audio.list().length == 1);
        click(dialog.findViewById(R.id.tape_img));
        click(dialog.findViewById(R.id.sure));
        // After sure closes the dialog, the button reads play, which shows the note was kept.
        assertEquals("播放", a.tapeButton.getText().toString());

        click(a.userAddress);
        // The intent recorded by the tap is launched as the address picker. Picking row 0 returns
        // that address to this screen.
        ReceivingAddressActivity picker = start(ReceivingAddressActivity.class, nextStarted(a));
        waitUntil(() -> picker.listView.getAdapter().getCount() == 2);
        picker.listView.performItemClick(null, 0, 0);
        assertEquals("北京市", a.userAddress.getText().toString());
        // The region goes to userAddress, and the district and street, joined without a space, go
        // to street.
        assertEquals("东城区东长安街1号", a.street.getText().toString());

        submit(a);
        waitForToast("报修成功");
        assertTrue(a.isFinishing());
        // Index 3 is the new row after the three seeded repairs.
        JsonObject r = server.rows("repairs", USER).get(3);
        // A new repair is stored with status 0 and with region, district and street separated by
        // spaces.
        assertEquals("0 全自动麻将机 2 北京市 东城区 东长安街1号", r.get("status").getAsString() + " "
                + r.get("name").getAsString() + " " + r.get("count").getAsString() + " " + r.get("address").getAsString());
        assertTrue(r.get("video").getAsString().endsWith(".m4a"));
        assertEquals(2, r.getAsJsonArray("img").size());
        // Both picked photos are stored, and their paths keep the png extension.
        assertTrue(r.getAsJsonArray("img").get(1).getAsString().endsWith(".png"));
    }

    /** Submits and expects the given complaint; a blank description counts as missing. */
    private static void expect(AddFixActivity a, String message) {
        // Submits the form as it stands and reads the newest toast.
        submit(a);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheFieldsInOrder() throws Exception {
        AddFixActivity a = open();
        expect(a, "请输入商品名称");
        a.goodName.setText("麻将机");
        expect(a, "请输入商品数量");
        a.goodNumber.setText("1");
        // Spaces alone do not count as a description.
        a.editOpinion.setText("   ");
        expect(a, "请填写需要报修的问题");
        a.editOpinion.setText("不洗牌");
        expect(a, "请添加维修商品的图片");
        addPhoto(a);
        expect(a, "请输入联系人姓名");
        a.userName.setText("王先生");
        expect(a, "请输入联系人电话");
        a.userPhone.setText("13800000001");
        expect(a, "请选择联系地址");
        // None of the rejected submits added a repair.
        assertEquals(3, server.rows("repairs", USER).size());
    }

    /**
     * Grants the storage and audio permissions, then opens the tape dialog from the activity's
     * button and returns it.
     */
    private static TapeDialog openTape(AddFixActivity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(a.tapeButton);
        return (TapeDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(TapeDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.start_tape_text)).getText().toString();
    }

    /** A recording that cannot start is reported on the main thread, and the next tap records again. */
    @Test
    public void aFailedRecordingIsReportedAndCanBeRetried() throws Exception {
        AddFixActivity a = open();
        TapeDialog dialog = openTape(a);
        // A plain file named audio takes the place of the recording folder, so the recorder cannot
        // create its file.
        File blocker = new File(Environment.getExternalStorageDirectory(), "audio");
        assertTrue(blocker.createNewFile());
        click(dialog.findViewById(R.id.tape_img));
        waitForToast("录音错误");
        // After the error the label is back to the idle prompt.
        assertEquals("点击录音", text(dialog));
        // With the blocking file gone, the next tap must reach the recording state.
        assertTrue(blocker.delete());
        click(dialog.findViewById(R.id.tape_img));
        assertEquals("正在录音...", text(dialog));
    }

    /** A recording the player cannot read is reported on the main thread, and can be played again. */
    @Test
    public void aPlaybackErrorIsReported() throws Exception {
        AddFixActivity a = open();
        TapeDialog dialog = openTape(a);
        click(dialog.findViewById(R.id.tape_img));
        File audio = new File(Environment.getExternalStorageDirectory(), "audio");
        waitUntil(() -> audio.list() != null && audio.list().length == 1);
        click(dialog.findViewById(R.id.tape_img));
        // The player shadow will throw an IOException when this file is set as its source, so the
        // third tap's playback fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audio.listFiles()[0].getAbsolutePath()),
                new IOException("unreadable"));
        click(dialog.findViewById(R.id.tape_img));
        waitForToast("播放错误");
        // The label returns to the play prompt, so playing can be tried again.
        assertEquals("播放录音", text(dialog));
    }

    /** Storage refused, even by an interrupted request: the settings screen opens once, not again on the way back. */
    @Test
    public void refusedStorageOpensTheSettingsOnce() {
        AddFixActivity a = open();
        // An empty result for request code 201 is handled as a refused storage request, which is
        // also how an interrupted request arrives.
        a.onRequestPermissionsResult(201, new String[0], new int[0]);
        assertEquals("请打开读写内存卡权限", ShadowToast.getTextOfLatestToast());
        Intent settings = nextStarted(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Coming back from the settings screen must not open it a second time.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(a));
    }
}

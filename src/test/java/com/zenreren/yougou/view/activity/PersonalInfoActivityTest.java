/*
 * Checks the personal info screen for a logged-in user. open() waits until the phone label shows
 * the login, the sign that the profile reply was applied. One test checks the loaded name, sex and
 * age, picks an avatar through a faked picker result, edits the fields, saves and reads the stored
 * user back from the server. The other blanks the stored portrait and shows save checks the
 * avatar, then the nickname, then the age, one message at a time.
 */
package com.zenreren.yougou.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: personal info loads the profile, uploads a new avatar and saves the edits. */
public class PersonalInfoActivityTest extends AppTest {

    /**
     * Returns only after the profile has been filled in, so callers can read or overwrite the
     * fields at once.
     */
    private static PersonalInfoActivity open() {
        loginAs(USER);
        PersonalInfoActivity a = start(PersonalInfoActivity.class);
        waitUntil(() -> USER.equals(text(a, R.id.tv_phone)));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands back one photo as the picker does and waits for the upload to end. */
    private static void pickAvatar(PersonalInfoActivity a) throws IOException {
        click(a.findViewById(R.id.rl_avatar));
        Intent picker = nextStarted(a);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A three-byte temp file is enough to upload. Its content is never checked.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Delivers the result as the picker would, with RESULT_OK and a one-path list under
        // "SELECTED_PHOTOS".
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadsEditsAndSaves() throws IOException {
        PersonalInfoActivity a = open();
        assertEquals("棋友小王", text(a, R.id.tv_name));
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("28", text(a, R.id.tv_age));
        pickAvatar(a);
        ((EditText) a.findViewById(R.id.tv_name)).setText("小王");
        ((EditText) a.findViewById(R.id.tv_age)).setText("30");
        // Sex is picked in a dialog rather than typed. The woman option shows "女" on screen but is
        // stored as "0".
        click(a.findViewById(R.id.tv_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        assertEquals("女", text(a, R.id.tv_sex));
        click(a.findViewById(R.id.tv_right));
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        JsonObject me = server.user(USER);
        assertEquals("小王", me.get("nickname").getAsString());
        assertEquals("30", me.get("age").getAsString());
        assertEquals("0", me.get("sex").getAsString());
        // The server stores the upload under a name of "u", digits and ".png", not under the temp
        // file's name.
        assertTrue(me.get("portrait").getAsString().matches("u\\d+\\.png"));
    }

    @Test
    public void saveChecksAvatarThenNicknameThenAge() throws IOException {
        // With an empty stored portrait, the screen loads without an avatar, so the avatar check
        // has something to refuse.
        synchronized (server) {
            server.user(USER).addProperty("portrait", "");
        }
        PersonalInfoActivity a = open();
        ((EditText) a.findViewById(R.id.tv_name)).setText("");
        ((EditText) a.findViewById(R.id.tv_age)).setText("");
        // All three fields are empty here, yet only the avatar message shows, so the avatar is
        // checked first.
        click(a.findViewById(R.id.tv_right));
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        pickAvatar(a);
        click(a.findViewById(R.id.tv_right));
        // Once an avatar is uploaded, the empty nickname is reported. After a nickname is set, the
        // empty age comes next.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_name)).setText("小王");
        click(a.findViewById(R.id.tv_right));
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
    }
}

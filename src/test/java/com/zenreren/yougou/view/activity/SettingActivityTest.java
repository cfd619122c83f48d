/*
 * Checks the settings screen's entries and the two logout paths. The logout test runs once per
 * screen listed in a table and logs in afresh each round, because the round before cleared the
 * stored user. The second test follows the address-list entry and the change-password entry,
 * passing the intent captured from settings on to the next screen.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 3 and 24: the settings entries, and logging out from settings or the profile form. */
public class SettingActivityTest extends AppTest {
    @Test
    public void exitAndProfileSubmitLogOut() {
        // Each pair is {which screen to start, which button logs out}: 0 selects SettingActivity
        // with its exit button, 1 selects PersonalInfoActivity with its submit button.
        int[][] screens = {{0, R.id.exit}, {1, R.id.bt_submit}};
        for (int[] screen : screens) {
            loginAs(USER);
            BaseActivity activity = screen[0] == 0 ? start(SettingActivity.class) : start(PersonalInfoActivity.class);
            click(activity.findViewById(screen[1]));
            // Logout is judged by three effects together: the stored userInfo is gone, the screen
            // is finishing and the login screen is started.
            assertNull(PreferencesUtils.get(activity).getString("userInfo"));
            assertTrue(activity.isFinishing());
            assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void opensAddressListAndChecksPasswordChange() {
        loginAs(USER);
        SettingActivity activity = start(SettingActivity.class);
        click(activity.findViewById(R.id.forgetPassword));
        Intent next = nextStarted(activity);
        assertEquals(ReceivingAddressActivity.class.getName(), next.getComponent().getClassName());
        // The address list receives a fixed "data" extra from the settings screen.
        assertEquals("随便", next.getStringExtra("data"));

        click(activity.findViewById(R.id.changePassword));
        // Passing the captured intent to start gives the change-password screen the same extras it
        // would get in the app.
        ChangePasswordActivity change = start(ChangePasswordActivity.class, nextStarted(activity));
        // The form checks the old password first; only once that field is filled does the next
        // click reach the new-password check.
        click(change.findViewById(R.id.login));
        assertEquals("请输入原码", ShadowToast.getTextOfLatestToast());
        ((TextView) change.findViewById(R.id.Password)).setText("123456");
        click(change.findViewById(R.id.login));
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
    }
}

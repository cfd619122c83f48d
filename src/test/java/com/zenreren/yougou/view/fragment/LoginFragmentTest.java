/*
 * Tests the login form, the first fragment of the login screen. open starts the screen and takes
 * the form's view; submit fills phone and password and presses login. The tests cover a good login
 * that stores the user so the next start goes straight home, and the order of the form's checks
 * ending with a wrong password refused by the server. They also check that recreating the screen
 * leaves a single fragment attached.
 */
package com.zenreren.yougou.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.PreferencesUtils;
import com.zenreren.yougou.view.activity.LoginActivity;
import com.zenreren.yougou.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: logging in opens the home screen and is remembered; the form checks phone, then password. */
public class LoginFragmentTest extends AppTest {
    private LoginActivity activity;
    private View form;

    private void open() {
        activity = start(LoginActivity.class);
        // Index 0 of fragmentList is the login form; index 1 holds the register form.
        form = activity.fragmentList.get(0).getView();
    }

    private void submit(String phone, String password) {
        ((TextView) form.findViewById(R.id.tv_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.tv_password)).setText(password);
        click(form.findViewById(R.id.login));
    }

    @Test
    public void logsInAndSkipsTheFormNextTime() {
        open();
        submit(USER, "123456");
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The stored user info holds the token the server issued for this phone, "token-" plus the
        // number.
        assertTrue(PreferencesUtils.get(activity).getString("userInfo").contains("token-" + USER));

        // With a stored user, a new start of the screen goes straight to the home screen without
        // the form.
        open();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void checksPhoneThenPasswordThenTheServer() {
        open();
        // The empty phone is checked first, then the password once the phone is set; only then is
        // the server asked.
        submit("", "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(USER, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(USER, "654321");
        waitForToast("密码错误");
        // A refused login starts nothing and stores nothing.
        assertNull(nextStarted(activity));
        assertNull(PreferencesUtils.get(activity).getString("userInfo"));
    }

    @Test
    public void aRecreatedScreenHoldsOneForm() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Recreating rebuilds the activity while its fragment manager restores fragments; the
        // check fails if a restored form sits beside a new one.
        controller.recreate();
        LoginActivity again = controller.get();
        assertEquals(Collections.singletonList(again.fragmentList.get(0)), again.getSupportFragmentManager().getFragments());
        // Ending the controller's lifecycle leaves nothing running into later tests.
        controller.pause().stop().destroy();
    }
}

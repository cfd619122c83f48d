/*
 * Tests the register form, the second tab of the login screen. open switches to the tab and keeps
 * the form's view; field finds its text fields, and idleFor advances the main looper's clock. The
 * tests cover the code button's countdown and a registration using the server's code, and the
 * form's checks in order ending with a mismatched confirmation. They also check that destroying
 * the screen mid-countdown leaves nothing that fails when the clock runs on.
 */
package com.zenreren.yougou.view.fragment;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: registering from the login screen's second tab. */
public class RegisterFragmentTest extends AppTest {
    /**
     * No seeded user has this phone, so registering creates it and the check test can assert that
     * it stays absent.
     */
    private static final String PHONE = "13900000009";
    private View form;

    private void open() {
        open(start(LoginActivity.class));
    }

    private void open(LoginActivity activity) {
        click(((ViewGroup) activity.findViewById(R.id.money_tab_host)).getChildAt(1));
        form = activity.fragmentList.get(1).getView();
    }

    private TextView field(int id) {
        return form.findViewById(id);
    }

    private void idleFor(int seconds) {
        // Idling moves Robolectric's clock, so the countdown's one-second steps run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void getsACodeThenRegisters() {
        open();
        field(R.id.tv_phone).setText(PHONE);
        click(field(R.id.tv_getCode));
        // The countdown shows 59 once the code is sent; 30 seconds later it reads 29, and after
        // another 30 the button shows its first label again.
        waitUntil(() -> "59s后重试".equals(field(R.id.tv_getCode).getText().toString()));
        idleFor(30);
        assertEquals("29s后重试", field(R.id.tv_getCode).getText().toString());
        idleFor(30);
        assertEquals("获取验证码", field(R.id.tv_getCode).getText().toString());

        // The server keeps the code it sent to this phone, so the test reads it back from there.
        field(R.id.tv_code).setText(server.code(PHONE));
        field(R.id.tv_password).setText("abc123");
        field(R.id.tv_newPassword).setText("abc123");
        click(form.findViewById(R.id.register));
        waitForToast("注册成功");
        assertEquals("abc123", server.user(PHONE).get("password").getAsString());
    }

    @Test
    public void checksPhoneCodePasswordConfirmationThenMatch() {
        open();
        int[] fields = {R.id.tv_phone, R.id.tv_code, R.id.tv_password, R.id.tv_newPassword};
        String[] values = {PHONE, "1234", "abc123", "abc124"};
        String[] messages = {"请输入手机号", "请输入验证码", "请输入密码", "请输入确认密码", "两次密码不一致"};
        // Round i presses register with the first i fields filled, so the toast names the first
        // empty one; the fifth round has all four filled, "abc123" against "abc124", and reaches
        // the mismatch check.
        for (int i = 0; i < messages.length; i++) {
            click(form.findViewById(R.id.register));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                field(fields[i]).setText(values[i]);
            }
        }
        // None of the refused submits created a user.
        assertNull(server.user(PHONE));
    }

    /** Leaving the screen during the countdown stops it, as its button is unbound with the screen. */
    @Test
    public void leavingDuringTheCountdownStopsIt() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        open(controller.get());
        field(R.id.tv_phone).setText(PHONE);
        click(field(R.id.tv_getCode));
        waitUntil(() -> "59s后重试".equals(field(R.id.tv_getCode).getText().toString()));
        controller.pause().stop().destroy();
        // The test passes if idling past the countdown's end raises nothing after the screen is
        // destroyed.
        idleFor(60);
    }
}

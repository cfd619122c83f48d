/*
 * Checks that the customer-service screen, opened from the profile, shows the profile's phone.
 * After the call dialog is confirmed, it starts an intent dialling tel: plus that number. Started
 * without a profile phone, it only shows the no-hotline toast.
 */
package com.zenreren.yougou.view.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.view.fragment.MyFragment;
import com.zenreren.yougou.view.fragment.MyFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 22: customer service calls the phone of the profile it was given; without one it says so. */
public class CustomerServiceActivityTest extends AppTest {

    @Test
    public void callsThePhoneFromTheProfile() {
        MyFragment my = MyFragmentTest.openProfile(USER);
        click(my.getView().findViewById(R.id.kf));
        // Built from the intent the profile tap started, so it receives whatever extras the
        // profile passed, including the phone.
        CustomerServiceActivity cs = start(CustomerServiceActivity.class, nextStarted(my.getActivity()));
        assertEquals(USER, ((TextView) cs.findViewById(R.id.tv_phone)).getText().toString());
        click(cs.findViewById(R.id.navi_phone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(USER, ((TextView) call.findViewById(R.id.text_content)).getText().toString());
        click(call.findViewById(R.id.text_sure));
        assertEquals("tel:" + USER, nextStarted(cs).getData().toString());
    }

    @Test
    public void withoutAPhoneThereIsNoHotline() {
        CustomerServiceActivity cs = start(CustomerServiceActivity.class);
        click(cs.findViewById(R.id.navi_phone));
        assertEquals("暂无客服热线，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}

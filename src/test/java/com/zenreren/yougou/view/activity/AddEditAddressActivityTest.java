/*
 * Tests the address form through the address list that opens it, logged in as the seeded user.
 * Saves are checked on the server's address rows for that user: the joined address text, the
 * longitude the suggestion search returned, and the row count, which grows on add and stays at two
 * on edit. The list kept in the field lets the add test see it reload.
 */
package com.zenreren.yougou.view.activity;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: adding and editing an address, geocoded by the suggestion search, saved on the server. */
public class AddEditAddressActivityTest extends AppTest {
    /**
     * Parallel to VALUES, in the order the form checks its fields, so filling a prefix leaves
     * exactly the next field empty.
     */
    private static final int[] FIELDS = {R.id.tv_name, R.id.tv_phone, R.id.tv_local, R.id.tv_street, R.id.edit_opinion};
    private static final String[] VALUES = {"李四", "13700000000", "四川省成都市", "武侯区", "人民南路四段1号"};
    private ReceivingAddressActivity list;

    /** Opens the address list, then this screen as the list's add button or first edit button starts it. */
    private AddEditAddressActivity openFromList(boolean edit) {
        loginAs(USER);
        list = start(ReceivingAddressActivity.class, intentWith(ReceivingAddressActivity.class, "data", "随便"));
        // The seeded user starts with two addresses.
        waitUntil(() -> list.listView.getAdapter().getCount() == 2);
        // getView builds a detached row whose edit button carries the list's handler for position
        // 0. The add path taps the title bar's right button instead.
        click(edit ? list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.tv_address_edit)
                : list.findViewById(R.id.tv_right));
        return start(AddEditAddressActivity.class, nextStarted(list));
    }

    /**
     * Sets only the first values.length fields and leaves later ones as they are.
     */
    private static void fill(AddEditAddressActivity activity, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /**
     * Row i of the seeded user's addresses on the server, in stored order. Index 2 is the first
     * one added.
     */
    private static JsonObject address(int i) {
        return server.rows("addresses", USER).get(i);
    }

    @Test
    public void addSavesTheGeocodedAddressAndTheListReloads() {
        AddEditAddressActivity activity = openFromList(false);
        fill(activity, VALUES);
        click(activity.findViewById(R.id.tv_right));
        waitForToast("保存成功");
        assertEquals(3, server.rows("addresses", USER).size());
        assertEquals("四川省成都市 武侯区 人民南路四段1号", address(2).get("address").getAsString());
        assertEquals(104.0431, address(2).get("lng").getAsDouble(), 1e-6);
        // Advances the main looper's clock by 100 ms so that work posted with a delay runs before
        // the wait for the third list row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> list.listView.getAdapter().getCount() == 3);
    }

    @Test
    public void emptyFieldsAreNamedInOrder() {
        AddEditAddressActivity activity = openFromList(false);
        String[] messages = {"请输入收货人姓名", "请输入收货人电话号码", "请输入省市", "请输入街道", "请输入详细地址"};
        for (int i = 0; i < messages.length; i++) {
            // Round i fills fields 0 to i-1 only. For example, i = 2 sets name and phone, so the
            // toast must name the province and city field.
            fill(activity, Arrays.copyOf(VALUES, i));
            click(activity.findViewById(R.id.tv_right));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // No rejected save reached the server.
        assertEquals(2, server.rows("addresses", USER).size());
    }

    @Test
    public void editSavesEachSearchsOwnPoint() {
        // The stored address is split on spaces into the region, street and detail fields.
        AddEditAddressActivity activity = openFromList(true);
        assertEquals("王先生 北京市 东城区 东长安街1号", activity.tvName.getText() + " " + activity.tvLocal.getText()
                + " " + activity.tvStreet.getText() + " " + activity.editOpinion.getText());
        // Saving the prefilled fields unchanged gets no point from the search, so the search error
        // is shown and nothing is posted.
        click(activity.findViewById(R.id.tv_right));
        waitForToast("地址检索失败,请填写准确地址");

        activity.tvStreet.setText("朝阳区");
        click(activity.findViewById(R.id.tv_right));
        waitForToast("保存成功");
        assertEquals("北京市 朝阳区 东长安街1号", address(0).get("address").getAsString());
        assertEquals(116.4432, address(0).get("lng").getAsDouble(), 1e-6);

        // A second save from the same screen posts the point of its own search.
        ShadowToast.reset();
        activity.tvStreet.setText("海淀区");
        click(activity.findViewById(R.id.tv_right));
        // The toast was reset first, so this wait cannot be met by the previous save's identical
        // toast.
        waitForToast("保存成功");
        // A longitude different from the previous save's shows that each save uses the point of
        // its own search.
        assertEquals(116.2982, address(0).get("lng").getAsDouble(), 1e-6);
        // Edits update the row in place, so no third row appears.
        assertEquals(2, server.rows("addresses", USER).size());
    }

    @Test
    public void editShowsTheWholeDetail() {
        // The server row is changed before the list is opened, so the form receives a two-part
        // address. The street gets the second part and the detail stays empty, hence the trailing
        // space.
        address(0).addProperty("address", "北京市 东城区");
        AddEditAddressActivity two = openFromList(true);
        assertEquals("东城区 ", two.tvStreet.getText() + " " + two.editOpinion.getText());

        // With four parts, everything after the street is joined into the detail field.
        address(0).addProperty("address", "北京市 东城区 东长安街1号 2单元");
        AddEditAddressActivity four = openFromList(true);
        assertEquals("东城区 东长安街1号 2单元", four.tvStreet.getText() + " " + four.editOpinion.getText());
    }
}

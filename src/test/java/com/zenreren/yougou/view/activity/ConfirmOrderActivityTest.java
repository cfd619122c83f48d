/*
 * Builds the confirm-order screen for one cart item, goods 1 at 3280.00 x 1, and checks the prices
 * the server returns. The first test uses the default address: 3280.00 plus 10.00 transport gives
 * a total of 3290.00, and the bean switch subtracts 50.00 to give 3240.00. The second test clears
 * every stored address's default flag, so the screen shows the add-address prompt until an address
 * arrives over EventBus with code 20004. Only then does it price the order. Each screen is built
 * through a kept controller so it can be destroyed after the test.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: confirm order for goods 1 (3280.00 x 1; transport 10.00, 500 beans worth 50.00). */
public class ConfirmOrderActivityTest extends AppTest {
    private ActivityController<ConfirmOrderActivity> controller;

    /** Destroying unregisters the screen from EventBus, so a later test's event reaches only its own. */
    @After
    public void destroy() {
        controller.destroy();
    }

    private ConfirmOrderActivity open() {
        loginAs(USER);
        ShopCar goods = new ShopCar();
        goods.setGoods_id("1");
        goods.setPrice("3280.00");
        goods.setBuy_count("1");
        ArrayList<ShopCar> buy = new ArrayList<>();
        buy.add(goods);
        // Built by hand rather than through start so the controller is kept for destroy. setup
        // runs the screen through create to resume.
        controller = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("buy", buy));
        return controller.setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void pricesTheOrderForTheDefaultAddress() {
        ConfirmOrderActivity activity = open();
        waitUntil(() -> text(activity.total_price).equals("￥3290.00"));
        assertEquals("王先生", text(activity.tv_name));
        assertEquals("北京市 东城区 东长安街1号", text(activity.tv_address));
        assertEquals("￥3280.00", text(activity.goods_price));
        assertEquals("￥10.00", text(activity.y_price));
        assertEquals("可用500个棋豆抵扣", text(activity.qi_dou));
        assertEquals("￥50.00", text(activity.qiDou_price));

        // Toggling twice returns to 3290.00, showing that the switch both applies and removes the
        // 50.00 bean discount.
        click(activity.switch1);
        waitUntil(() -> text(activity.total_price).equals("￥3240.00"));
        click(activity.switch1);
        waitUntil(() -> text(activity.total_price).equals("￥3290.00"));

        // Selecting payment type 2 swaps the two radio images. Confirming then reports that this
        // payment path is not offered.
        click(activity.findViewById(R.id.type2));
        assertEquals(R.mipmap.quanblue, shadowOf(activity.image2.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.quanhui, shadowOf(activity.image1.getDrawable()).getCreatedFromResId());
        click(activity.findViewById(R.id.confirm_order));
        waitForToast("暂无开通此功能");
    }

    @Test
    public void withoutDefaultAddressWaitsForAChosenOne() {
        // Edits the server's state while holding the server's lock.
        synchronized (server) {
            server.state().getAsJsonArray("addresses").forEach(a -> a.getAsJsonObject().addProperty("def", "0"));
        }
        ConfirmOrderActivity activity = open();
        // The loading dialog closing means the address request has finished and found no default.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.add_address.getVisibility());
        assertEquals(View.GONE, activity.add_relative.getVisibility());
        click(activity.switch1);
        // With no address, the total stays empty even after the switch is turned on.
        assertEquals("", text(activity.total_price));
        click(activity.add_address);
        Intent next = nextStarted(activity);
        assertEquals(ReceivingAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("确认订单", next.getStringExtra("data"));

        JsonObject second = server.rows("addresses", USER).get(1);
        // Posts the second stored address with event code 20004, which the screen takes as a
        // chosen address.
        EventBus.getDefault().post(new CurrencyEvent<>(MyGsonUtils.getBeanByJson(second.toString(), Address.class), 20004));
        // Lets the main looper deliver the event before the new total is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The total is 3240.00 because the switch was turned on earlier: 3280.00 + 10.00 - 50.00.
        waitUntil(() -> text(activity.total_price).equals("￥3240.00"));
        assertEquals(View.VISIBLE, activity.add_relative.getVisibility());
        assertEquals(View.GONE, activity.add_address.getVisibility());
        assertEquals("王女士 13900000001 北京市 海淀区 中关村大街27号",
                text(activity.tv_name) + " " + text(activity.tv_phone) + " " + text(activity.tv_address));
    }
}

/*
 * Tests the cart tab of the home screen against the seeded cart. openCart logs in, picks a city
 * and builds the home activity through a controller kept for teardown. It then switches to the
 * cart tab and waits for its two rows. The helpers press or read views in rows built fresh from
 * the adapter, read the total, and list the server's cart as goods-x-count strings. The tests
 * cover settling the chosen goods, how choosing, the all switch and the count buttons change the
 * total and the server, and deleting rows.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.view.activity.ConfirmOrderActivity;
import com.zenreren.yougou.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** Job 11: the cart tab (seed: goods 1 at 3280.00 x 1, goods 6 at 168.00 x 2). */
public class CarFragmentTest extends AppTest {
    /**
     * Kept so the After method can destroy the activity that each test built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CarFragment cart;

    /** Destroying unregisters the host from EventBus, so it can't answer a later test's events. */
    @After
    public void destroy() {
        controller.destroy();
    }

    private void openCart() {
        loginAs(USER);
        chooseCity("1", "北京");
        // Built through a controller rather than start, so the test holds it and can destroy it
        // afterwards.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        click(((ViewGroup) activity.findViewById(R.id.money_tab_host)).getChildAt(2));
        // The fragment is found by type among the manager's fragments; get throws if the tab never
        // added it.
        cart = (CarFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarFragment).findFirst().get();
        waitUntil(() -> cart.listView.getAdapter().getCount() == 2);
    }

    /** Clicks a view in the given row, as built by the cart's adapter. */
    private void clickRow(int row, int id) {
        click(cart.listView.getAdapter().getView(row, null, cart.listView).findViewById(id));
    }

    private String total() {
        return cart.tvPrice.getText().toString();
    }

    private String row(int row, int id) {
        return ((TextView) cart.listView.getAdapter().getView(row, null, cart.listView).findViewById(id))
                .getText().toString();
    }

    /**
     * The list keeps the server's row order, which the whole-list comparisons below rely on.
     */
    private List<String> serverCart() {
        return server.rows("carts", USER).stream()
                .map(c -> c.get("goods_id").getAsString() + "x" + c.get("buy_count").getAsString())
                .collect(Collectors.toList());
    }

    @Test
    public void settlesTheChosenGoods() {
        openCart();
        assertEquals("全自动麻将机 四口静音款", row(0, R.id.tv_car_name));
        // Nothing is chosen at first, so the total is 0.00 and settling only gives a toast.
        assertEquals("0.00", total());
        click(cart.tvSettlement);
        waitForToast("请选择商品");

        clickRow(1, R.id.iv_car_choose);
        // Choosing the second row alone gives 168.00 x 2 = 336.00.
        assertEquals("336.00", total());
        click(cart.tvSettlement);
        Intent next = nextStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The chosen rows reach the confirm screen as a serializable list under "buy": only goods
        // 6 with count 2.
        List<ShopCar> buy = (List<ShopCar>) next.getSerializableExtra("buy");
        assertEquals(1, buy.size());
        assertEquals("6", buy.get(0).getGoods_id());
        assertEquals("2", buy.get(0).getBuy_count());
    }

    @Test
    public void selectionCountsAndTotal() {
        openCart();
        clickRow(0, R.id.iv_car_choose);
        assertEquals("3280.00", total());
        clickRow(1, R.id.iv_car_choose);
        // Both rows chosen: 3280.00 + 336.00 = 3616.00.
        assertEquals("3616.00", total());
        // Both chosen one by one counts as all chosen, so the all switch now clears them.
        click(cart.linAll);
        assertEquals("0.00", total());
        click(cart.linAll);
        assertEquals("3616.00", total());
        clickRow(0, R.id.iv_car_choose);
        assertEquals("336.00", total());

        clickRow(1, R.id.tv_car_add);
        assertEquals("3", row(1, R.id.tv_car_num));
        // A count of 3 at 168.00 gives 504.00; the server update follows later, so it is awaited.
        assertEquals("504.00", total());
        waitUntil(() -> serverCart().contains("6x3"));

        clickRow(1, R.id.tv_car_reduce);
        assertEquals("336.00", total());
        waitUntil(() -> serverCart().contains("6x2"));

        // Down to 1 the count stops; taking the goods out is the delete button's.
        clickRow(0, R.id.iv_car_choose);
        // Both reduce clicks leave the count at 1, so with both rows chosen the total stays
        // 3280.00 + 336.00 = 3616.00.
        clickRow(0, R.id.tv_car_reduce);
        clickRow(0, R.id.tv_car_reduce);
        assertEquals("1", row(0, R.id.tv_car_num));
        assertEquals("3616.00", total());
        // Running pending work first means any server call from the reduce clicks has been made
        // before the cart is read, which must be unchanged.
        idle();
        assertEquals("[1x1, 6x2]", serverCart().toString());
    }

    @Test
    public void deleteRemovesThatRowsGoods() {
        openCart();
        click(cart.linAll);
        // With all chosen, deleting goods 1 leaves the total at the remaining row's 336.00.
        clickRow(0, R.id.tv_car_delete);
        waitForToast("商品已删除");
        assertEquals("[6x2]", serverCart().toString());
        assertEquals("336.00", total());
        assertEquals("水晶麻将牌 42号", row(0, R.id.tv_car_name));

        clickRow(0, R.id.tv_car_delete);
        // Deleting the last row empties both the server cart and the list.
        waitUntil(() -> serverCart().isEmpty());
        assertEquals(0, cart.listView.getAdapter().getCount());
    }
}

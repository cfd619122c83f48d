/*
 * Exercises the mall screen for a chosen or located city. The first test waits for the grid,
 * banner and shop name, then uses the type and sort popups and checks that the grid reloads with
 * each filter. It also follows the shop link to the shop screen and its call dialog. The other
 * tests cover a city with no shop, opening the sort panel first, and the location events that
 * reload the shop. Popups and dialogs are reached through Robolectric shadows, and settle()
 * advances the paused main looper between a popup choice and the wait for the new list.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the mall's banner, the city's shop, goods by type and sort; the shop's goods and call dialog. */
public class MaJiangCityActivityTest extends AppTest {

    /**
     * Reads the text of the TextView with the given id on any activity. The view must be a
     * TextView or the cast fails.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the goods id of the grid's first item. It is used to see the order the grid takes
     * after filtering and sorting.
     */
    private static String firstId(GridView grid) {
        return ((LocalGood) grid.getAdapter().getItem(0)).getGoods_id();
    }

    /** Lets the popup close and the delayed refresh start. */
    private static void settle() {
        // Advances the paused main looper's clock rather than sleeping, so tasks posted with a
        // delay run at once in simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void mallShowsShopAndFiltersGoods() {
        chooseCity("1", "北京");
        MaJiangCityActivity mall = start(MaJiangCityActivity.class);
        GridView grid = (GridView) mall.findViewById(R.id.gridView);
        BGABanner banner = (BGABanner) mall.findViewById(R.id.banner);
        // The banner, the goods and the shop come from separate replies in any order, so all three
        // are awaited in one condition.
        waitUntil(() -> grid.getAdapter().getCount() == 10 && banner.getItemCount() == 3
                && "北京棋牌旗舰店".equals(text(mall, R.id.shop_name)));

        click(mall.findViewById(R.id.lin_all));
        PopupWindow[] popup = new PopupWindow[1];
        // The lambda can only assign through an effectively final reference, so the popup is kept
        // in a one-slot array. The same slot is reused for the sort panel below.
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        ListView types = (ListView) popup[0].getContentView().findViewById(R.id.listView);
        assertEquals(11, types.getAdapter().getCount());
        // performItemClick needs a row view, which is built from the adapter for position 3.
        // Choosing the fourth type puts its label on the type tab and narrows the grid to 3 goods,
        // starting with goods 6.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        settle();
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("麻将牌", text(mall, R.id.tv_all));
        assertEquals("6", firstId(grid));

        click(mall.findViewById(R.id.lin_sort));
        // The sort panel opens in the same popup window as the type list. After choosing price,
        // goods 7 comes first while the count stays 3, so sorting keeps the type filter.
        click(popup[0].getContentView().findViewById(R.id.re_price));
        settle();
        waitUntil(() -> "7".equals(firstId(grid)));
        assertEquals("价格", text(mall, R.id.tv_sort));
        assertEquals(3, grid.getAdapter().getCount());

        click(mall.findViewById(R.id.shop_lin));
        // The shop link's intent is started as a real ShopInfoActivity so the shop's own grid and
        // call dialog can be checked.
        ShopInfoActivity shop = start(ShopInfoActivity.class, nextStarted(mall));
        GridView shopGoods = (GridView) shop.findViewById(R.id.gridView);
        waitUntil(() -> shopGoods.getAdapter().getCount() == 10);
        click(shop.findViewById(R.id.image_call));
        // The call dialog shows the shop's number. Confirming it starts an intent whose data is
        // the tel: URI for that same number.
        TextView number = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
        assertEquals("01088886666", number.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));
        Intent call = nextStarted(shop);
        assertEquals("tel:01088886666", call.getDataString());
    }

    @Test
    public void cityWithoutShop() {
        // City 4 has no shop on the server, so loading ends on the no-shop toast and the
        // placeholder name.
        chooseCity("4", "深圳");
        MaJiangCityActivity mall = start(MaJiangCityActivity.class);
        waitForToast("该城市暂无店铺");
        assertEquals("暂无", text(mall, R.id.shop_name));
        // Tapping the shop row when no shop was found only shows a toast.
        click(mall.findViewById(R.id.shop_lin));
        assertEquals("暂无店铺信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortTappedFirstOpensTheSortPanel() {
        chooseCity("1", "北京");
        MaJiangCityActivity mall = start(MaJiangCityActivity.class);
        click(mall.findViewById(R.id.lin_sort));
        PopupWindow[] popup = new PopupWindow[1];
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        assertEquals(View.VISIBLE, popup[0].getContentView().findViewById(R.id.lin_mo).getVisibility());
        assertEquals(View.GONE, popup[0].getContentView().findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void aLocatedOrChosenCityBringsItsShop() {
        // With no city chosen or located, the city label shows the location-failed text.
        MaJiangCityActivity mall = start(MaJiangCityActivity.class);
        assertEquals("定位失败", text(mall, R.id.cityName));
        chooseCity("1", "北京");
        // Event 20010 carrying a city name makes the screen fetch the shop again, for city 1 as
        // just stored.
        EventBus.getDefault().post(new CurrencyEvent<>("北京", 20010));
        waitUntil(() -> "北京棋牌旗舰店".equals(text(mall, R.id.shop_name)));

        chooseCity("4", "深圳");
        // Event 20012 with an empty payload also triggers a shop reload, here for city 4, which
        // ends on the no-shop toast.
        EventBus.getDefault().post(new CurrencyEvent<>("", 20012));
        waitForToast("该城市暂无店铺");
        assertEquals("暂无", text(mall, R.id.shop_name));
    }
}

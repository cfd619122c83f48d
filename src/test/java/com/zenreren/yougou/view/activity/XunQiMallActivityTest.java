/*
 * Drives the goods mall's tiles against the server's types. One tile opens its type's goods grid,
 * and a tile whose type was removed gives a toast and opens nothing. A third opens a type with no
 * goods, where the empty image and a toast show. The types load asynchronously, so the first tile
 * is clicked again and again until a click starts a screen.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 8: a tile opens the goods of the type of its name; a type without goods or a tile without a type. */
public class XunQiMallActivityTest extends AppTest {

    @Test
    public void tilesOpenGoodsOfTheirType() {
        synchronized (server) {
            // Removing this entry leaves the lin5 tile without a type.
            server.state().getAsJsonArray("types").remove(4); // 骰子 not opened
        }
        XunQiMallActivity mall = start(XunQiMallActivity.class);
        // A one-element array lets the lambda store the intent it found, since locals used in
        // lambdas must be effectively final.
        Intent[] next = new Intent[1];
        // Clicks made before the types arrive start nothing, so the click is retried inside the
        // wait until one starts a screen.
        waitUntil(() -> {
            click(mall.findViewById(R.id.lin1));
            return (next[0] = nextStarted(mall)) != null;
        });
        assertEquals("1", next[0].getStringExtra("data"));
        XunQiGoodsActivity goods = start(XunQiGoodsActivity.class, next[0]);
        GridView grid = (GridView) goods.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter().getCount() == 6);

        // Clearing earlier toasts makes sure the toast read next comes from this tile.
        ShadowToast.reset();
        click(mall.findViewById(R.id.lin5));
        assertEquals("暂未开通此分类", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(mall));

        click(mall.findViewById(R.id.lin10));
        goods = start(XunQiGoodsActivity.class, nextStarted(mall));
        waitForToast("暂无商品");
        assertEquals(View.VISIBLE, goods.findViewById(R.id.image_no).getVisibility());
    }
}

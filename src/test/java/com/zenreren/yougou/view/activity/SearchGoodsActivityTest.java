/*
 * Drives the goods search screen through its search button. It first presses the button with an
 * empty field to check the refusal toast, then searches a name whose three matches fill the grid.
 * Last, it taps the first match to check the goods id handed to the next screen, relying on the
 * test server's seeded goods.
 */
package com.zenreren.yougou.view.activity;

import android.widget.EditText;
import android.widget.GridView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 6: goods found by name; an empty name is refused; a row opens the goods. */
public class SearchGoodsActivityTest extends AppTest {

    @Test
    public void searchesGoodsByName() {
        SearchGoodsActivity activity = start(SearchGoodsActivity.class);
        // R.id.message acts as the search trigger; the toast is read at once, so the empty-name
        // refusal happens without a server call.
        click(activity.findViewById(R.id.message));
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.search_content)).setText("围棋");
        click(activity.findViewById(R.id.message));
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The grid fills from the server's reply, so the count is awaited rather than asserted
        // straight away.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("云子围棋套装", ((LocalGood) grid.getAdapter().getItem(0)).getName());
        // getView builds the first row so the grid's item listener receives a real view; the
        // intent it starts carries that goods' id, 15, as "data".
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("15", nextStarted(activity).getStringExtra("data"));
    }
}

/*
 * Checks the local goods grid for a chosen city. The first page shows 10 goods, and a load-more
 * appends the next 2, so ids run 1 to 12 in order. A refresh goes back to 10. A load-more that the
 * server fails is asked for again by the next load-more rather than skipped.
 */
package com.zenreren.yougou.view.activity;

import android.widget.GridView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 9: the chosen city's goods; page 1 replaces the list, later pages append. */
public class LocalGoodsActivityTest extends AppTest {

    @Test
    public void showsTheCitysGoodsPaged() throws Exception {
        // The city is stored before the screen starts, so its first request already targets city
        // 1.
        chooseCity("1", "北京");
        LocalGoodsActivity activity = start(LocalGoodsActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) activity.findViewById(R.id.refresh);
        waitUntil(() -> grid.getAdapter().getCount() == 10);
        refresh.startLoadMore();
        waitUntil(() -> grid.getAdapter().getCount() == 12);
        for (int i = 0; i < 12; i++) {
            // Ids 1 to 12 in order show that page 2 was appended after page 1, not put in its
            // place or added twice.
            assertEquals(String.valueOf(i + 1), ((LocalGood) grid.getAdapter().getItem(i)).getGoods_id());
        }
        refresh.startRefresh();
        waitUntil(() -> grid.getAdapter().getCount() == 10);

        // A load-more that fails is asked for again by the next one.
        server.state().addProperty("goods", 0);
        refresh.startLoadMore();
        waitForToast("获取失败请稍后再试");
        server.reset();
        refresh.startLoadMore();
        // Reaching 12 shows that the second load-more asked for page 2 again. Had the failed try
        // moved the page on, page 3 would add nothing and the grid would stay at 10.
        waitUntil(() -> grid.getAdapter().getCount() == 12);
    }
}

/*
 * Drives the goods detail screen against the test server. The first test logs in, opens goods "2"
 * and waits for the comment header, since that block fills only after a second reply. It then
 * checks every shown field and taps add-to-cart, buy-now and all-comments in turn, checking the
 * server's cart row and each started intent. The second test opens goods "7" without a login and
 * checks that the comment block ends up hidden.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.ShopCar;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 10: goods details, its comments, add to cart and buy now. */
public class GoodsInfoActivityTest extends AppTest {

    @Test
    public void showsTheGoodsAndAddsOrBuysIt() {
        loginAs(USER);
        // The goods id travels in the "data" extra. Goods 2 has two comments, so the header count
        // and the comment list both show 2.
        GoodsInfoActivity activity = start(GoodsInfoActivity.class, intentWith(GoodsInfoActivity.class, "data", "2"));
        // The comment block is filled once the comments reply comes after the details reply.
        waitUntil(() -> "产品评价（2)".equals(activity.sNum.getText().toString()));
        assertEquals("小陈", activity.userName.getText().toString());
        assertEquals("折叠全自动麻将机 餐桌两用", activity.tvName.getText().toString());
        assertEquals("￥4580.00", activity.tvPrice.getText().toString());
        assertEquals("45", activity.tvQiDou.getText().toString());
        assertEquals("4.5分", activity.score.getText().toString());
        assertEquals(2, activity.banner.getItemCount());
        assertEquals(2, activity.listView.getAdapter().getCount());

        click(activity.findViewById(R.id.add_car));
        waitForToast("已添加到购车");
        // Reads this user's cart rows from the server and picks the row for goods 2. After a
        // single tap, its buy_count must read "1".
        assertEquals("1", server.rows("carts", USER).stream()
                .filter(c -> c.get("goods_id").getAsString().equals("2"))
                .findFirst().get().get("buy_count").getAsString());

        click(activity.findViewById(R.id.buy_good));
        Intent buy = nextStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // Buy-now skips the cart and hands the confirm screen a one-item list under "buy". That
        // item has count "1" and the shown price without the currency sign.
        List<ShopCar> list = (List<ShopCar>) buy.getSerializableExtra("buy");
        assertEquals(1, list.size());
        assertEquals("2", list.get(0).getGoods_id());
        assertEquals("1", list.get(0).getBuy_count());
        assertEquals("4580.00", list.get(0).getPrice());

        click(activity.findViewById(R.id.all_comment));
        Intent all = nextStarted(activity);
        assertEquals(AllCommentListActivity.class.getName(), all.getComponent().getClassName());
        // The all-comments screen gets the goods id and the bare score "4.5", taken from the
        // "4.5分" label without its unit.
        assertEquals("2", all.getStringExtra("data"));
        assertEquals("4.5", all.getStringExtra("score"));
    }

    @Test
    public void goodsWithoutCommentsHidesTheCommentBlock() {
        // No login is needed to view goods 7, which has no comments.
        GoodsInfoActivity activity = start(GoodsInfoActivity.class, intentWith(GoodsInfoActivity.class, "data", "7"));
        waitUntil(() -> activity.tvName.getText().length() > 0);
        // Lets pending main-thread work run, so a comments reply handled after the name is set has
        // had its chance to hide the block before visibility is read.
        idle();
        assertEquals(View.GONE, activity.comment.getVisibility());
    }
}

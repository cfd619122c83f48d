/*
 * Opens the bean screen with the balance in "data" and the explanation page's address in "url".
 * The first test checks the balance label and pages the log from 10 to 12 and back to 10. It then
 * reads the first row's score and checks that the right button opens the message screen with the
 * title and the same address. The second test moves to recharge: an empty amount is refused, the
 * entered amount is mirrored in the bean label, and the pay type chosen on the next screen comes
 * back to the recharge screen.
 */
package com.zenreren.yougou.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: the bean balance, its paged log, the explanation page and the recharge screen. */
public class QiBeansActivityTest extends AppTest {
    /**
     * Passed in as an extra and expected back unchanged on the explanation page's intent.
     */
    private static final String URL = "https://www.example.com/beans.html";

    private static QiBeansActivity open() {
        loginAs(USER);
        // The balance is handed in rather than fetched, and is shown exactly as given, "500.0".
        return start(QiBeansActivity.class, intentWith(QiBeansActivity.class, "data", "500.0").putExtra("url", URL));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalancePagesTheLogAndOpensTheExplanation() {
        QiBeansActivity a = open();
        assertEquals("500.0", text(a, R.id.dNumber));
        ListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        TwinklingRefreshLayout refresh = a.findViewById(R.id.refresh);
        refresh.startLoadMore();
        waitUntil(() -> list.getAdapter().getCount() == 12);
        refresh.startRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // Read after the refresh, so this is page 1's first entry. A gain shows with a leading
        // plus, as "+21".
        TextView score = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_qi_dou_score);
        assertEquals("+21", score.getText().toString());

        click(a.findViewById(R.id.tv_right));
        Intent page = nextStarted(a);
        assertEquals(MessageInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("棋豆说明", page.getStringExtra("title"));
        assertEquals(URL, page.getStringExtra("url"));
    }

    @Test
    public void rechargeNeedsAnAmountAndTakesThePayTypeChosen() {
        QiBeansActivity a = open();
        waitUntil(() -> ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount() == 10);
        click(a.findViewById(R.id.recharge));
        RechargeActivity r = start(RechargeActivity.class, nextStarted(a));
        click(r.findViewById(R.id.confirm));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.money)).setText("12");
        // Typing 12 shows 12 beans at once, before any confirm, so the label follows the amount
        // one to one.
        assertEquals("12", text(r, R.id.qi_dou));

        click(r.findViewById(R.id.m_card));
        PayTypeActivity pay = start(PayTypeActivity.class, nextStarted(r));
        // The second pay option finishes the pay-type screen and its name appears on the recharge
        // screen it returned to.
        click(pay.findViewById(R.id.type2));
        assertTrue(pay.isFinishing());
        assertEquals("微信", text(r, R.id.name));
    }
}

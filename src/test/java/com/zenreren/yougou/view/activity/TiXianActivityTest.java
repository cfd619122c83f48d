/*
 * Tests the withdrawal form opened from the employee's balance screen. open logs in as the
 * employee, waits for the seeded balance of 860.50 and follows the withdraw button. It keeps the
 * balance screen so the first test can watch it refresh after a withdrawal. The second test walks
 * the form's checks: each click fails on the first empty field, and then on an amount one cent
 * over the balance.
 */
package com.zenreren.yougou.view.activity;

import com.google.gson.JsonObject;
import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: withdrawing from the employee's balance. */
public class TiXianActivityTest extends AppTest {
    /**
     * Kept from open so the test can read the balance on the same screen after withdrawing.
     */
    private YGActivity balance;

    private TiXianActivity open() {
        loginAs(EMPLOYEE);
        balance = start(YGActivity.class);
        waitUntil(() -> balance.tv_money.getText().toString().equals("860.50"));
        click(balance.findViewById(R.id.ti_xian));
        return start(TiXianActivity.class, nextStarted(balance));
    }

    /**
     * Reads the toast right after the click, so it fits only checks that answer without a server
     * call.
     */
    private static void expect(TiXianActivity a, String message) {
        click(a.findViewById(R.id.ok));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawsTheAmountToTheCard() {
        TiXianActivity a = open();
        a.tvName.setText("李师傅");
        a.tvCar.setText("6222020200112233445");
        a.tvMoney.setText("100.5");
        click(a.findViewById(R.id.ok));
        waitForToast("提现成功");
        assertTrue(a.isFinishing());
        List<JsonObject> rows = server.rows("withdrawals", EMPLOYEE);
        assertEquals(1, rows.size());
        assertEquals("100.5", rows.get(0).get("money").getAsString());
        assertEquals("6222020200112233445", rows.get(0).get("card_id").getAsString());
        // 860.50 minus 100.5 leaves 760.00 on the server.
        assertEquals("760.00", server.user(EMPLOYEE).get("money").getAsString());
        // Moving the clock forward lets the balance screen's delayed reload run, after which it
        // shows the server's 760.00.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        waitUntil(() -> balance.tv_money.getText().toString().equals("760.00"));
    }

    @Test
    public void checksTheFieldsInOrderAndTheBalance() {
        TiXianActivity a = open();
        expect(a, "请输入姓名");
        a.tvName.setText("李师傅");
        expect(a, "请输入银行卡号");
        a.tvCar.setText("6222020200112233445");
        expect(a, "请输入提现金额");
        // 860.51 is one cent over the 860.50 balance, the smallest amount refused.
        a.tvMoney.setText("860.51");
        expect(a, "超出提现金额");
        // No withdrawal row reached the server, so every refusal happened in the form itself.
        assertEquals(0, server.rows("withdrawals", EMPLOYEE).size());
    }
}

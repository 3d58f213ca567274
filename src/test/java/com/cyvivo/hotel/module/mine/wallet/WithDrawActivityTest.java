/*
 * Drives the withdraw flow with Robolectric against the stub server rule. The amount screen,
 * opened with a balance of 388.0, starts the SMS verification screen, and a correct code there
 * starts the success screen. Assertions read the stub database directly, checking the wallet
 * balance and transaction rows after the screens act. Each test logs in the same phone number
 * first, because the helper waits for an SMS code stored under that number.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw: amount, payout account, SMS verification, success page; the balance falls and a record appears. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private WithDrawActivity openWithdraw() {
        // Every test starts from a 388.0 balance passed as an extra, so 388 − 100 = 288 and 388 −
        // 88 = 300 below.
        Intent intent = new Intent().putExtra(WithDrawActivity.EXTRA_BALANCE, 388.0);
        return Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
    }

    private WithDrawVerifyActivity verifyFor(WithDrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText(amount);
        // Choosing the payout account is what enables tv_withdraw, and the assertion checks that
        // before the click.
        withdraw.findViewById(R.id.cb_alipay).performClick();
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        // Robolectric only records the intent the amount screen starts, so the helper builds the
        // verify activity from it by hand.
        Intent verify = shadowOf(withdraw).getNextStartedActivity();
        WithDrawVerifyActivity activity = Robolectric.buildActivity(WithDrawVerifyActivity.class, verify).setup().get();
        // Returns only once the stub server holds a code for the number, so callers can read it
        // back and type it in.
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13800000001"));
        return activity;
    }

    @Test
    public void withdrawWithSmsCodeLowersBalanceAndRecordsIt() {
        WalletActivityTest.login("13800000001");
        WithDrawVerifyActivity verify = verifyFor(openWithdraw(), "100");
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText(server.server().db().smsCodes.get("13800000001"));
        verify.findViewById(R.id.tv_apply_withdraw).performClick();

        Ui.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent success = shadowOf(verify).getNextStartedActivity();
        WithDrawSuccessActivity done = Robolectric.buildActivity(WithDrawSuccessActivity.class, success).setup().get();
        assertEquals("提现¥100.0元到支付宝账户，请注意查收", Ui.texts(done.findViewById(R.id.tv_withdraw_success)).get(0));
        JsonObject wallet = server.server().db().find("wallets", "userId", "1");
        // 388.0 less the withdrawn 100 gives 288.0.
        assertEquals(288.0, wallet.get("balance").getAsDouble(), 0.001);
        // Exactly one transaction with flag 5, price 100.0 and userId "1" must exist, and its
        // origin must be 3.
        List<JsonObject> records = server.server().db().where("transactions",
                t -> t.get("flag").getAsInt() == 5 && t.get("price").getAsDouble() == 100.0 && "1".equals(t.get("userId").getAsString()));
        assertEquals(1, records.size());
        assertEquals(3, records.get(0).get("origin").getAsInt());
    }

    @Test
    public void wrongCodeKeepsBalance() {
        WalletActivityTest.login("13800000001");
        WithDrawVerifyActivity verify = verifyFor(openWithdraw(), "50");
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText("000000".equals(server.server().db().smsCodes.get("13800000001")) ? "111111" : "000000");
        verify.findViewById(R.id.tv_apply_withdraw).performClick();
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(388.0, server.server().db().find("wallets", "userId", "1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void unboundWechatAccountAsksToBindAndAmountIsCappedAtBalance() {
        WalletActivityTest.login("13800000001");
        WithDrawActivity withdraw = openWithdraw();
        withdraw.findViewById(R.id.cb_wx).performClick();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_no_bind_account).getVisibility());
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled());

        EditText money = withdraw.findViewById(R.id.et_withdraw_money);
        money.setText("500");
        // 500 exceeds the 388 balance, so the field rejects it and stays empty.
        assertEquals("", money.getText().toString());
        money.setText("88");
        // 388 − 88 leaves 300, shown with two decimals.
        assertEquals("兑换后剩余爱豆 300.00", Ui.texts(withdraw.findViewById(R.id.tv_withdraw_balance)).get(0));
        // A digit typed in front is checked where it stands: 188 is within the balance.
        money.getText().insert(0, "1");
        assertEquals("188", money.getText().toString());
    }
}

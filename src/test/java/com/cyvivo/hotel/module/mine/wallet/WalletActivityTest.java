/*
 * Covers WalletActivity and RechargeActivity against the stub server. The login helper, also used
 * by the other wallet tests, resets ButterKnife's click switch before logging in. The first test
 * checks both balances and the screens the wallet opens. The recharge tests check that an Alipay
 * or a WeChat recharge leaves an unpaid order and the balance untouched, and that an empty amount
 * or a missing channel is refused before any order is made. wallet reads a user's row straight
 * from the server's wallets table.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Session;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WalletActivity and RechargeActivity against stubs/server: balances, and recharges that stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Package-private so the other wallet tests sign in the same way.
     */
    static void login(String phone) {
        // ButterKnife drops a click until its static switch is reset by a posted task; a test that
        // ended before that task ran must not swallow this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Session.logIn(phone);
    }

    private JsonObject wallet(String userId) {
        return server.server().db().find("wallets", "userId", userId);
    }

    @Test
    public void walletShowsBothBalancesAndOpensItsScreens() {
        login("13800000001");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance);
        // The balance arrives from the server after the screen opens, so the test waits for it.
        Ui.waitFor(() -> balance.getText().toString().contains("520.5"));
        assertEquals("爱豆数量: 388", ((TextView) activity.findViewById(R.id.tv_douzi_count)).getText().toString());

        activity.findViewById(R.id.tv_withdraw).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets 388.0, the count shown as 爱豆数量, and not the 520.5 balance.
        assertEquals(388.0, withdraw.getDoubleExtra(WithDrawActivity.EXTRA_BALANCE, 0), 0.001);
        // The wait between clicks lets ButterKnife's click switch be reset, as described in login,
        // so the next click is not dropped.
        Ui.waitFor(() -> true);
        activity.findViewById(R.id.siv_discount_coupon).performClick();
        assertEquals(DiscountCouponActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Ui.waitFor(() -> true);
        activity.findViewById(R.id.siv_invoice_address).performClick();
        assertEquals(InvoiceAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayRechargeStaysUnpaidAndSaysSo() {
        login("13800000001");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_money)).setText("100");
        activity.findViewById(R.id.cb_alipay).performClick();
        activity.findViewById(R.id.tv_recharge).performClick();

        // The Alipay step reports the payment as cancelled under test, so the order is created
        // with status 0, the balance stays 520.5 and the screen stays open.
        Ui.waitFor(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server().db().table("rechargeOrders").size());
        assertEquals(0, server.server().db().table("rechargeOrders").get(0).get("status").getAsInt());
        assertEquals(520.5, wallet("1").get("rechargeBalance").getAsDouble(), 0.001);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatRechargeStaysUnpaidWhenWechatAnswersFailure() {
        login("13800000001");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_money)).setText("50");
        activity.findViewById(R.id.cb_wx).performClick();
        activity.findViewById(R.id.tv_recharge).performClick();
        // The test posts WeChat's answer only after the order exists on the server.
        Ui.waitFor(() -> server.server().db().table("rechargeOrders").size() == 1);

        // WeChat's pay answer comes back as a BaseResp on the bus (WXPayEntryActivity posts it).
        BaseResp resp = new PayResp();
        // ERR_COMM is a failure code, so the screen shows pay_error and the balance stays 520.5.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        EventBus.getDefault().post(resp);
        Ui.waitFor(() -> activity.getString(R.string.pay_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(520.5, wallet("1").get("rechargeBalance").getAsDouble(), 0.001);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rechargeRefusesEmptyAmountAndMissingChannel() {
        login("13800000001");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.findViewById(R.id.tv_recharge).performClick();
        // The toast is read with no wait: an empty amount is refused from the click itself.
        assertEquals(activity.getString(R.string.input_right_money), ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> true);
        ((EditText) activity.findViewById(R.id.et_money)).setText("30");
        activity.findViewById(R.id.tv_recharge).performClick();
        assertEquals(activity.getString(R.string.please_select_paytype), ShadowToast.getTextOfLatestToast());
        // Neither refused click created a recharge order.
        assertTrue(server.server().db().table("rechargeOrders").isEmpty());
    }
}

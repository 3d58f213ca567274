/*
 * Tests the account safety screens against the stub server. The phone change runs through three
 * screens: the phone item on AccountSafeActivity starts VertifyOldPhoneActivity, whose accepted
 * SMS code starts BindPhoneOrUpdatePwdActivity for the new number. SMS codes are read straight
 * from the server's smsCodes map, keyed by phone, once the app has requested them. Other tests
 * cover a wrong code being refused, a password change that first rejects two different entries,
 * and unbinding Alipay while a QQ binding attempt adds nothing.
 */
package com.cyvivo.hotel.module.mine.setting;

import android.content.Intent;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.mine.MineTests;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.library.widget.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Account safety against stubs/server: phone change after the old phone's SMS code, password, bindings. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The view under id must be an EditText, or the cast throws.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneIsChangedAfterTheOldOneIsVerifiedBySms() {
        MineTests.login("13800000001");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The phone item shows the number the user logged in with.
        assertEquals("13800000001", ((SettingItemView) safe.findViewById(R.id.siv_phone)).getRightMsg());
        safe.findViewById(R.id.siv_phone).performClick();
        Intent verify = shadowOf(safe).getNextStartedActivity();
        assertEquals(VertifyOldPhoneActivity.class.getName(), verify.getComponent().getClassName());

        VertifyOldPhoneActivity old = Robolectric.buildActivity(VertifyOldPhoneActivity.class, verify).setup().get();
        old.findViewById(R.id.tv_get_code).performClick();
        // The code exists only after the app's request reaches the server, so the test waits for
        // the key before typing its value.
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13800000001"));
        type(old, R.id.et_code, server.server().db().smsCodes.get("13800000001"));
        old.findViewById(R.id.btn_next).performClick();
        Ui.waitFor(old::isFinishing);
        // The bind screen is built from the very intent the verify screen started, so whatever
        // extras select the phone form are carried over.
        Intent bind = shadowOf(old).getNextStartedActivity();

        BindPhoneOrUpdatePwdActivity screen = Robolectric.buildActivity(BindPhoneOrUpdatePwdActivity.class, bind).setup().get();
        type(screen, R.id.et_phone, "13900000009");
        screen.findViewById(R.id.tv_get_code).performClick();
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13900000009"));
        type(screen, R.id.et_code, server.server().db().smsCodes.get("13900000009"));
        screen.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(screen::isFinishing);

        assertEquals("13900000009", Db.str(server.server().db().find("users", "id", "1"), "phone"));
        // Only the entry with oauthId 1 is checked to carry the new phone as its openId; other
        // entries are ignored.
        for (LoginResponse.UserOauthsInfo info : MyApplication.getInstance().getOauthInfos()) {
            if (info.oauthId == 1) assertEquals("13900000009", info.openId);
        }
    }

    @Test
    public void aWrongOldPhoneCodeIsRefused() {
        MineTests.login("13800000001");
        VertifyOldPhoneActivity old = Robolectric.buildActivity(VertifyOldPhoneActivity.class).setup().get();
        old.findViewById(R.id.tv_get_code).performClick();
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13800000001"));
        // Types a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(old, R.id.et_code, "000000".equals(server.server().db().smsCodes.get("13800000001")) ? "111111" : "000000");
        old.findViewById(R.id.btn_next).performClick();
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void passwordIsChanged() {
        MineTests.login("13800000002");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.siv_pwd).performClick();
        BindPhoneOrUpdatePwdActivity screen = Robolectric.buildActivity(BindPhoneOrUpdatePwdActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        type(screen, R.id.et_password, "654321");
        type(screen, R.id.et_password_again, "654322");
        screen.findViewById(R.id.btn_submit).performClick();
        // The mismatch toast is read with no wait, so it is expected straight from the click,
        // before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_password_again, "654321");
        screen.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(screen::isFinishing);
        // The server row holds the password as typed.
        assertEquals("654321", Db.str(server.server().db().find("users", "id", "2"), "password"));
    }

    @Test
    public void alipayIsUnboundAndQqBindingStopsAtTheSignInStandIn() {
        MineTests.login("13800000001");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        SettingItemView alipay = safe.findViewById(R.id.siv_alipay);
        assertEquals("已绑定", alipay.getRightMsg());
        alipay.performClick();
        MineTests.clickInDialog("确定");
        Ui.waitFor(() -> "未绑定".equals(alipay.getRightMsg()));
        // After Alipay is unbound, user 1 has one oauth row left.
        assertEquals(1, server.server().db().where("oauths", r -> "1".equals(Db.str(r, "userId"))).size());

        safe.findViewById(R.id.siv_qq_number).performClick();
        MineTests.clickInDialog("确定");
        Ui.waitFor(() -> true);
        assertEquals("未绑定", ((SettingItemView) safe.findViewById(R.id.siv_qq_number)).getRightMsg());
        // The QQ attempt ends at the sign-in step without a result, so the item still reads 未绑定
        // and the row count stays 1.
        assertEquals(1, server.server().db().where("oauths", r -> "1".equals(Db.str(r, "userId"))).size());
    }
}

/*
 * Tests ThirdRegisterActivity, the screen that binds a phone to a third-party account that has no
 * user yet. LoginActivity is handed a ThirdRegiest as if it were the server's answer. The test
 * then takes the intent LoginActivity starts for a result and builds the bind screen from it. The
 * code step runs against the stub server, and the submit is expected to end in the app's failure
 * toast. Afterwards the test checks that nothing reached the oauths table or the cached login.
 */
package com.cyvivo.hotel.module.login;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.cache.PrefsCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ThirdRegisterActivity: binding a phone to a third-party account that has none yet. */
@RunWith(RobolectricTestRunner.class)
public class ThirdRegisterActivityTest {

    /**
     * A fresh stub server for each test; the test reads its smsCodes map and oauths table
     * directly.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Starts logged out, so the final check on the cached login response only sees what this
        // test's bind left there.
        PrefsCache.getInstance(MyApplication.getInstance()).setLoginResponse(null);
    }

    /**
     * Sets text directly on the EditText with that id.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindingSendsTheCodeButTheEmptyAesKeyKeepsTheBindFromTheServer() {
        // What the login screen is handed when the server answers that no account has this WeChat id.
        ThirdRegiest wechat = new ThirdRegiest();
        // The openId set here is the key the final check later looks up in the oauths table.
        wechat.oauthId = 2;
        wechat.openId = "wx-open-1";
        wechat.unionId = "wx-union-1";
        wechat.nickname = "微信旅客";
        wechat.sex = 1;
        wechat.headimgurl = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // showRegisterResult must toast the bind request and start the bind screen for a result;
        // the request code 100 is asserted exactly, so changing it in LoginActivity breaks this
        // test.
        login.showRegisterResult(wechat);
        assertEquals("请绑定手机号码", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        // Built from LoginActivity's own intent, so the screen gets whatever extras LoginActivity
        // attached; its title must read "绑定手机号".
        ThirdRegisterActivity bind = Robolectric.buildActivity(ThirdRegisterActivity.class, started.intent).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv1)).getText().toString());

        type(bind, R.id.et_phone, "13900000012");
        bind.findViewById(R.id.tv_vertify_code).performClick();
        // Sending the code works as on the register screen: the server stores one for the phone
        // and the button turns unclickable during the countdown.
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13900000012"));
        assertFalse(bind.findViewById(R.id.tv_vertify_code).isClickable());

        type(bind, R.id.et_vertify_code, server.server().db().smsCodes.get("13900000012"));
        type(bind, R.id.et_pwd, "abc123");
        ((CheckBox) bind.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        bind.findViewById(R.id.tv_submit).performClick();
        // The bind sends its fields as a map, and AesUtils.encrypt (empty key) gives a null
        // password, which Retrofit refuses before anything is sent: the app's failure message.
        Ui.waitFor(() -> "服务器开小差了哦~".equals(ShadowToast.getTextOfLatestToast()));
        // A failed bind keeps the screen open, stores no oauths row for this openId and saves no
        // login response, so the user stays logged out.
        assertFalse(bind.isFinishing());
        assertNull(server.server().db().find("oauths", "openId", "wx-open-1"));
        assertNull(PrefsCache.getInstance(bind).getLoginResponse());
    }
}

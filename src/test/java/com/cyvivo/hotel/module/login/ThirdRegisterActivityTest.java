package com.cyvivo.hotel.module.login;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.cache.PrefsCache;
import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** ThirdRegisterActivity: binding a phone to a third-party account that has none yet. */
@RunWith(RobolectricTestRunner.class)
public class ThirdRegisterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        PrefsCache.getInstance(MyApplication.getInstance()).setLoginResponse(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bindsAPhoneToAWechatAccountAndLogsIn() {
        // What the login screen is handed when the server answers that no account has this WeChat id.
        ThirdRegiest wechat = new ThirdRegiest();
        wechat.oauthId = 2;
        wechat.openId = "wx-open-1";
        wechat.unionId = "wx-union-1";
        wechat.nickname = "微信旅客";
        wechat.sex = 1;
        wechat.headimgurl = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.showRegisterResult(wechat);
        assertEquals("请绑定手机号码", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ThirdRegisterActivity bind = Robolectric.buildActivity(ThirdRegisterActivity.class, started.intent).setup().get();

        type(bind, R.id.et_phone, "13900000012");
        bind.findViewById(R.id.tv_vertify_code).performClick();
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13900000012"));
        type(bind, R.id.et_vertify_code, server.server().db().smsCodes.get("13900000012"));
        type(bind, R.id.et_pwd, "abc123");
        ((CheckBox) bind.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        bind.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        JsonObject user = server.server().db().find("users", "phone", "13900000012");
        assertEquals("微信旅客", Db.str(user, "nickname"));
        JsonObject oauth = server.server().db().find("oauths", "openId", "wx-open-1");
        assertNotNull(oauth);
        assertEquals(Db.str(user, "id"), Db.str(oauth, "userId"));
        assertEquals(Db.str(user, "id"), MyApplication.getInstance().getCurrentUserId());
        assertEquals("wx-open-1", MyApplication.getInstance().getOauthInfos().get(0).openId);

        // The login screen closes too, as logged in.
        shadowOf(login).receiveResult(started.intent, shadowOf(bind).getResultCode(), null);
        Ui.waitFor(login::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }
}

/*
 * Robolectric tests for LoginActivity against the StubServerRule's server, each starting with no
 * saved login response. typeAndLogin fills the phone and password fields and clicks login, either
 * on a new activity or on one already built from an intent. Success is checked through the state
 * it leaves: MyApplication's session and user, the push registration, and a later call that needs
 * the session. Refusals are checked through toasts and an unchanged logged-out state, and QQ and
 * WeChat sign-in are followed to their cancelled answers.
 */
package com.cyvivo.hotel.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.module.mine.MineFragment;
import com.cyvivo.hotel.module.service.XGBackService;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.hotel.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import account.ProfileApi;
import app.api.callback.ResultCallback;
import app.cache.PrefsCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity: phone and password login, its refusals, and the QQ and WeChat sign-in answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Clearing the login kept in PrefsCache means no test inherits a session from an earlier
        // one.
        PrefsCache.getInstance(MyApplication.getInstance()).setLoginResponse(null);
    }

    private String appMadeAccount() {
        // An account made through the app's registration: the app's password field is
        // AesUtils.encrypt(...), null with its empty key, so the account holds none.
        JsonObject row = new JsonObject();
        row.addProperty("phone", "13900000009");
        row.addProperty("nickname", "新来的旅客");
        // insert returns the stored row, whose generated id is later compared with MyApplication's
        // current user.
        return server.server().db().insert("users", row).get("id").getAsString();
    }

    private LoginActivity typeAndLogin(String phone, String password) {
        return typeAndLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    private LoginActivity typeAndLogin(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void logsInAndKeepsTheSessionAndToken() {
        String id = appMadeAccount();
        LoginActivity activity = typeAndLogin("13900000009", "abc123");
        // The activity finishes itself after a successful login, so isFinishing marks the end of
        // sign-in.
        Ui.waitFor(activity::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isSessionReady());
        assertEquals(id, app.getCurrentUserId());
        assertEquals("新来的旅客", app.getUserInfo().nickname);

        // The login registers with the push service: the started service gets a token from the XG stand-in.
        Intent push;
        // Other started services are passed over until XGBackService comes up; if the list runs
        // out, push is null and getComponent throws.
        do push = shadowOf(app).getNextStartedService();
        while (!XGBackService.class.getName().equals(push.getComponent().getClassName()));
        // The recorded intent only notes the start, so the service is built here and given one
        // start command to run.
        Robolectric.buildService(XGBackService.class, push).create().startCommand(0, 1);
        Ui.waitFor(() -> app.getSharedPreferences("xg_push_stand_in", 0).getString("token", null) != null);

        // A later call that needs the session is let through with the kept token.
        int[] code = {0};
        new ProfileApi().updateProfile("改过的名字", "1", "", "", "", "", "", new ResultCallback<Object>() {
            @Override
            public void onResult(int c, String msg, Object data) {
                code[0] = c;
            }

            @Override
            public void onFailure(String msg) {
                code[0] = -1;
            }
        });
        Ui.waitFor(() -> code[0] != 0);
        assertEquals(100, code[0]);
        // The new name must reach the server's users row, which shows the session was accepted.
        assertEquals("改过的名字", server.server().db().find("users", "id", id).get("nickname").getAsString());
    }

    @Test
    public void theMineTabOpensTheLoginAndThenShowsTheUser() {
        appMadeAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_launch_main)).setCurrentItem(3);
        Ui.waitFor(() -> true);
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        mine.getView().findViewById(R.id.tv_mine_login).performClick();
        // The login is started for a result, so its recorded intent is built into a LoginActivity
        // here.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        typeAndLogin(login, "13900000009", "abc123");
        Ui.waitFor(login::isFinishing);

        // receiveResult hands the login's result code back to MainActivity before the mine page is
        // checked.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        // mine is reassigned in the loop, so the lambda below needs this effectively final copy.
        MineFragment shown = mine;
        Ui.waitFor(() -> Ui.texts(shown.getView()).contains("新来的旅客"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldKeepsTheUserOut() {
        LoginActivity activity = typeAndLogin("13800000001", "000000");
        // The server refuses this pair, so the screen stays open and no login response is kept.
        Ui.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(PrefsCache.getInstance(activity).getLoginResponse());

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("");
        activity.findViewById(R.id.tv_login).performClick();
        Ui.waitFor(() -> "请输入6-16位密码".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000");
        activity.findViewById(R.id.tv_login).performClick();
        Ui.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(MyApplication.getInstance().isSessionReady());
    }

    @Test
    public void qqAndWechatSignInAnswersAreHandledAsTheCodeDoes() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // QQ: the sign-in stand-in answers cancelled.
        activity.findViewById(R.id.iv_qq).performClick();
        // The QQ path ends on the same 微信授权失败 toast as WeChat's cancel.
        Ui.waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat: the request goes to the SDK; WeChat delivers its answer to WXEntryActivity, with
        // its token and package, checksummed by the SDK's own function.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_wx).performClick();
        // The answer is a SendAuth response with the user-cancel code, written into a bundle by
        // the SDK's own toBundle.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        cancelled.toBundle(answer);
        Intent delivered = new Intent(activity, WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 638058496, "com.tencent.mm"));
        // WXEntryActivity handles the delivered answer within setup and finishes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get().isFinishing());
        Ui.waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // After both cancels the login screen stays open and no login is saved.
        assertFalse(activity.isFinishing());
        assertNull(PrefsCache.getInstance(activity).getLoginResponse());
    }
}

/*
 * Drives RegisterActivity under Robolectric against the stub server from StubServerRule, in its
 * register mode and in its reset-password mode. Each test starts logged out through the @Before
 * hook. It types into the EditTexts with type and gets the SMS code through sendCode, which reads
 * it from the server db's smsCodes map. It then submits the form. Results are checked on both
 * sides: toasts and the finishing state in the activity, and rows in the server db. For
 * registration the result intent is also fed back to LoginActivity to check the follow-up login.
 */
package com.cyvivo.hotel.module.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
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
import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RegisterActivity: registering with the SMS code the server sends, and resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A fresh stub server for each test; its db is read directly to fetch SMS codes and to check
     * the stored users.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Clearing the cached login response keeps a session left by an earlier test from reaching
        // the activities built here.
        PrefsCache.getInstance(MyApplication.getInstance()).setLoginResponse(null);
    }

    /**
     * Sets the text straight on the EditText with that id; the cast throws if the id names some
     * other kind of view.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone, taps the send-code button and waits for the server's code. */
    private String sendCode(Activity activity, String phone) {
        // The phone is typed before the tap, because the code request that the tap starts is
        // expected to carry it.
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_vertify_code).performClick();
        // The request is asynchronous, so this polls until the server has stored a code for this
        // phone; get then returns that code, which the caller types back as a user would.
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey(phone));
        return server.server().db().smsCodes.get(phone);
    }

    @Test
    public void registersWithTheSmsCodeAndThenLogsIn() {
        // Register is reached the way a user reaches it: the link's intent is taken from
        // LoginActivity and used to build RegisterActivity, so the screen runs in whatever mode
        // that intent selects.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();

        String code = sendCode(register, "13900000010");
        TextView button = register.findViewById(R.id.tv_vertify_code);
        // While the countdown runs, the label must read "(N)s后可重新获取" with N as digits, and the
        // button must not be clickable, so a second code cannot be requested.
        assertTrue(button.getText().toString().matches("\\(\\d+\\)s后可重新获取"));
        assertFalse(button.isClickable());

        type(register, R.id.et_vertify_code, code);
        type(register, R.id.et_pwd, "abc123");
        // The first submit leaves the agreement box unticked and must be refused with the
        // agreement toast.
        register.findViewById(R.id.tv_submit).performClick();
        assertEquals("同意该用户使用协议后方可注册", ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> true); // lets the click debouncer take the next tap
        ((CheckBox) register.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        register.findViewById(R.id.tv_submit).performClick();
        // With the box ticked, the same submit goes through; waiting on isFinishing covers the
        // asynchronous call, and the new users row for this phone proves the server stored the
        // account.
        Ui.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.server().db().find("users", "phone", "13900000010"));

        // The credentials go back to the login screen, which logs in with them.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // LoginActivity must finish with its login-success toast, and the current user id must
        // equal the id of the row just created.
        Ui.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Db.str(server.server().db().find("users", "phone", "13900000010"), "id"),
                MyApplication.getInstance().getCurrentUserId());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        // The forgot-password link starts RegisterActivity with a plain start rather than for a
        // result; the screen must show the reset title and hide the agreement row, so no checkbox
        // is needed here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv1)).getText().toString());
        assertEquals(View.GONE, reset.findViewById(R.id.ll_agree_protocol).getVisibility());

        String code = sendCode(reset, "13800000001");
        type(reset, R.id.et_vertify_code, code);
        type(reset, R.id.et_pwd, "newpass1");
        reset.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The server now holds the password field as the app sent it (none, with AesUtils' empty key).
        assertNull(Db.str(server.server().db().find("users", "phone", "13800000001"), "password"));
    }

    @Test
    public void aWrongCodeOrAnUnknownPhoneIsRefused() {
        // Built straight in reset mode with KEY_RESET_PWD set, without going through
        // LoginActivity.
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(RegisterActivity.KEY_RESET_PWD, true)).setup().get();

        // No code for a phone that has no account; the button is given back at once.
        type(reset, R.id.et_phone, "13900000011");
        reset.findViewById(R.id.tv_vertify_code).performClick();
        // The refusal arrives asynchronously, so this waits for the unregistered-phone toast
        // before checking the button.
        Ui.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.findViewById(R.id.tv_vertify_code).isClickable());

        String code = sendCode(reset, "13800000002");
        // Types whichever of two six-digit strings differs from the real code, so the entry is
        // wrong whatever the server generated: if it sent "000000", the test types "111111".
        type(reset, R.id.et_vertify_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_pwd, "newpass1");
        reset.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // The activity stays open and the stored password is still the seeded "123456", so a
        // refused reset changes nothing on the server.
        assertEquals("123456", Db.str(server.server().db().find("users", "phone", "13800000002"), "password"));
    }
}

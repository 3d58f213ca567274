/*
 * Shows one of two forms, chosen by the boolean extra, and sends its input to ThirdPartyLoginApi
 * for the current user. initData() reads the extras and sets the title; readIntentExtras() then
 * finds the views, shows the matching form group and wires the buttons, and it relies on bindPhone
 * and phone already being set. The phone path sends an SMS code to the typed number, then binds it
 * and writes it into the session's login records. The password path checks the two entries and
 * sends the new password. A successful submit closes the screen; a failure only shows the server's
 * message.
 */
package com.cyvivo.hotel.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.account.ThirdPartyLoginApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.countdown.SendCodeTimer;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two forms on one screen: binding a new phone (after the old one was verified) with an SMS code,
 * or setting a new password for the signed-in user.
 */
public class BindPhoneOrUpdatePwdActivity extends BaseTitleActivity implements DataView {

    private static final String EXTRA_BIND_PHONE = "key_is_bind_phone";
    private static final String EXTRA_PHONE = "key_phone";

    private boolean bindPhone;
    private String phone;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private SendCodeTimer timer;
    private ThirdPartyLoginApi api;

    /**
     * bindPhone true binds a new phone; false changes the password. phone is the current one.
     */
    public static void start(Context context, boolean bindPhone, String phone) {
        Intent starter = new Intent(context, BindPhoneOrUpdatePwdActivity.class);
        starter.putExtra(EXTRA_BIND_PHONE, bindPhone);
        starter.putExtra(EXTRA_PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_or_update_pwd;
    }

    @Override
    protected void initData() {
        // A missing extra gives false, which opens the password form.
        bindPhone = getIntent().getBooleanExtra(EXTRA_BIND_PHONE, false);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        setTitleWithBackRes(bindPhone ? R.string.mine_bind_new_phone : R.string.mine_update_pwd);
    }

    @Override
    protected void readIntentExtras() {
        api = new ThirdPartyLoginApi();
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        // Exactly one of the two form groups is visible, and it matches the branch the submit
        // button takes.
        findViewById(R.id.ll_bind_phone).setVisibility(bindPhone ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_update_pwd).setVisibility(bindPhone ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_current_phone)).setText(phone);

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindPhone is fixed once initData has run, so the button always submits the form
                // that is shown.
                if (bindPhone) {
                    bindNewPhone();
                } else {
                    updatePassword();
                }
            }
        });
    }

    private void sendCode() {
        String newPhone = etPhone.getText().toString().trim();
        // Only the trimmed length is checked, not the characters: a 10- or 12-character entry
        // shows the hint and sends no request.
        if (newPhone.length() != 11) {
            showToast(getString(R.string.mine_new_phone_hint));
            return;
        }
        showError("");
        api.sendNewPhoneCode(MyApplication.getInstance().getCurrentUserId(), newPhone, new LifecycleResultCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                showToast("验证码已发送");
                // 60000 ms in 1000 ms ticks, so the button counts down 60 steps; the timer is kept
                // in a field so onDestroy can cancel it.
                timer = new SendCodeTimer(tvGetCode, 60000, 1000);
                timer.start();
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    private void bindNewPhone() {
        // Declared final because the success callback passes it to savePhone.
        final String newPhone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (newPhone.length() != 11) {
            showToast(getString(R.string.mine_new_phone_hint));
            return;
        }
        // The code only has to be non-empty here; the server decides whether it is right.
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.mine_code_hint));
            return;
        }
        showError("");
        api.bindNewPhone(code, MyApplication.getInstance().getCurrentUserId(), newPhone, new LifecycleResultCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // The session is updated before finish(), so the screens shown next read the new
                // number.
                savePhone(newPhone);
                showToast("绑定成功");
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * The session's phone record (type 1) now carries the new number.
     */
    private void savePhone(String newPhone) {
        // A null list becomes an empty one. Every record with oauthId 1 gets the new number; if
        // there is no such record, none is added, and the list is still saved.
        List<LoginResponse.UserOauthsInfo> oauthInfos = MyApplication.getInstance().getOauthInfos();
        if (oauthInfos == null) oauthInfos = new ArrayList<>();
        for (LoginResponse.UserOauthsInfo info : oauthInfos) {
            if (info.oauthId == 1) info.openId = newPhone;
        }
        MyApplication.getInstance().saveOauthInfos(oauthInfos);
    }

    private void updatePassword() {
        String password = etPassword.getText().toString();
        // The password is not trimmed, so spaces count toward the length: 6 to 16 characters pass,
        // while 5 or 17 do not.
        if (password.length() < 6 || password.length() > 16) {
            showToast(getString(R.string.mine_new_pwd_hint));
            return;
        }
        if (!password.equals(etPasswordAgain.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        showError("");
        // Only the user id and the new password are sent.
        api.updatePassword(MyApplication.getInstance().getCurrentUserId(), password, new LifecycleResultCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                showToast("密码修改成功");
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code was sent; cancelling it stops the countdown from touching
        // tvGetCode after the screen is gone.
        if (timer != null) timer.cancel();
    }

    /**
     * Left empty: results arrive through the callbacks above, not through DataView.
     */
    @Override
    public void showData(Object data) {
    }
}

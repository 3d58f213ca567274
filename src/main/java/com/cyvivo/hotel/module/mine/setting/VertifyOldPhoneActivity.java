/*
 * Verifies the phone already bound to the signed-in user before a new one can be bound.
 * readIntentExtras() reads that phone once from the session's login records, shows it and wires
 * the two buttons. sendCode() asks the server to text that number. checkCode() submits the typed
 * code together with the same number.
 */
package com.cyvivo.hotel.module.mine.setting;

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

import java.util.List;

/**
 * 验证原手机号: an SMS code goes to the bound phone; once the server accepts it, the new phone is
 * bound on BindPhoneOrUpdatePwdActivity.
 */
public class VertifyOldPhoneActivity extends BaseTitleActivity implements DataView {

    private TextView tvOldPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private String oldPhone;
    private SendCodeTimer timer;
    private ThirdPartyLoginApi api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertify_old_phone;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.mine_verify_old_phone);
    }

    @Override
    protected void readIntentExtras() {
        tvOldPhone = (TextView) findViewById(R.id.tv_old_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        api = new ThirdPartyLoginApi();
        // Read only once, here; an empty string means there is no phone record, and sendCode then
        // refuses to send.
        oldPhone = boundPhone();
        tvOldPhone.setText(oldPhone);

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
    }

    /**
     * The phone is the openId of the type 1 (phone) login record.
     */
    private String boundPhone() {
        List<LoginResponse.UserOauthsInfo> oauthInfos = MyApplication.getInstance().getOauthInfos();
        if (oauthInfos != null) {
            for (LoginResponse.UserOauthsInfo info : oauthInfos) {
                if (info.oauthId == 1) return info.openId;
            }
        }
        return "";
    }

    private void sendCode() {
        if (TextUtils.isEmpty(oldPhone)) {
            showToast("未绑定手机号");
            return;
        }
        showError("");
        api.sendOldPhoneCode(MyApplication.getInstance().getCurrentUserId(), oldPhone, new LifecycleResultCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                showToast("验证码已发送");
                // Counts down 60 one-second ticks on the get-code button; onDestroy cancels it.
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

    private void checkCode() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.mine_code_hint));
            // Moves the cursor into the empty code field.
            etCode.requestFocus();
            return;
        }
        showError("");
        // No user id is sent here, only the code and the number that received it.
        api.checkOldPhone(code, oldPhone, new LifecycleResultCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // oldPhone is passed as the current-phone label; finish() removes this screen, so
                // going back from the next screen skips it.
                BindPhoneOrUpdatePwdActivity.start(VertifyOldPhoneActivity.this, true, oldPhone);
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
        // timer is null when no code was sent.
        if (timer != null) timer.cancel();
    }

    @Override
    public void showData(Object data) {
    }
}

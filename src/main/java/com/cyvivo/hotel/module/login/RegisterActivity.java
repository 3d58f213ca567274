/*
 * Runs a phone registration form that doubles as a password reset form, chosen by the
 * KEY_RESET_PWD extra. Taps either request a verification code or submit phone, code and password
 * to a RegisterPresenter. The presenter answers through onLogout, onLoginStatus and showData.
 * onLogout starts a 60-second resend countdown on the code button, and onLoginStatus(false) ends
 * it early. A successful registration either returns the submitted credentials to LoginActivity as
 * RESULT_CREDENTIALS or opens a new LoginActivity that logs in with them; a reset only closes the
 * screen.
 */
package com.cyvivo.hotel.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mvp.third.LoginStatusView;

import app.countdown.SendCodeTimer;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.library.base.module.BaseActivity;

import login.RegisterApi;
import login.RegisterPresenter;

public class RegisterActivity extends BaseActivity implements LoginStatusView<Object> {

    /**
     * Public so LoginActivity can open this screen in reset mode. The from-login key stays private
     * and is set only by start.
     */
    public static final String KEY_RESET_PWD = "key_reset_pwd";
    private static final String KEY_FROM_LOGIN_ACTIVITY = "key_from_login_activity";

    //控件定义
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_vertify_code)
    EditText mEtVertifyCode;
    @BindView(R.id.tv_vertify_code)
    TextView mTvGetCode;
    @BindView(R.id.cb_agree_protocol)
    CheckBox cbxService;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_aiai_protocol)
    TextView mTvAgreeProtocol;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindString(R.string.agree_aiai_protocol)
    String mProtocolText;

    @BindView(R.id.rel_parent)
    RelativeLayout mRelParent;

    //成员变量定义
    private SendCodeTimer countDownTimer;
    /**
     * Both flags default to false when the intent lacks the extras, which gives plain registration
     * without a result.
     */
    private boolean fromLoginActivity;
    private boolean resetPassword;
    /**
     * Filled only in submit, so showData returns the phone and password that were actually
     * submitted, not the current field text.
     */
    private String phone;
    private String password;
    private Bitmap background;
    private RegisterApi presenter;


    //绑定视图
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Entry point for registration. Reset mode is requested instead by putting KEY_RESET_PWD on an
     * intent directly.
     */
    public static void start(Context context, boolean fromLoginActivity) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(KEY_FROM_LOGIN_ACTIVITY, fromLoginActivity);
        // From the login screen it is started for a result, so the credentials set in showData
        // reach LoginActivity.onActivityResult (a plain start would drop them).
        if (fromLoginActivity) ((android.app.Activity) context).startActivityForResult(intent, 101); else context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        background = DensityUtil.decodeResource(this, R.mipmap.bg_login);
        mRelParent.setBackground(new BitmapDrawable(getResources(), background));
        //获取传递的参数
        Intent intent = getIntent();
        if (intent != null) {
            fromLoginActivity = intent.getBooleanExtra(KEY_FROM_LOGIN_ACTIVITY, false);
            resetPassword = intent.getBooleanExtra(KEY_RESET_PWD, false);
        }
        // Reset mode changes the title and hides the agreement row. submit skips the agreement
        // check in the same mode, since the hidden box cannot be ticked.
        if (resetPassword) {
            mTv1.setText(R.string.reset_pwd);
            //如果是重置密码，隐藏接受协议选项
            findViewById(R.id.ll_agree_protocol).setVisibility(View.GONE);
        } else {
            // The agreement string resource is parsed as HTML so its markup shows as styled text.
            mTvAgreeProtocol.setText(Html.fromHtml(mProtocolText));
        }
        // Counts down 60 000 ms in 1 000 ms ticks, which is 60 ticks, driving the text of the
        // get-code button.
        countDownTimer = new SendCodeTimer(mTvGetCode, 60 * 1000, 1000);
        // onLogout and onLoginStatus use countDownTimer, which already exists by the time the
        // presenter is created.
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews created the timer. Cancelling stops
        // ticks on a view that is going away.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //回收bitmap
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_return, R.id.tv_vertify_code, R.id.tv_submit, R.id.tv_aiai_protocol})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                //返回
                finish();
                break;
            case R.id.tv_vertify_code:
                //发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_submit:
                //提交
                submit();
                break;
            case R.id.tv_aiai_protocol:
                WebViewActivity.start(this, "http://www.hotel-app.example/protocol_web/service_agreement.html", "用户使用协议");
                break;
        }
    }

    //发送验证码
    private void sendVerifyCode() {
        String phone = mEtPhone.getText().toString();
        // The flag is true for registration and false in reset mode, matching the flag sent with
        // submit.
        presenter.sendVerifyCode(phone, !resetPassword);
    }

    //提交请求
    private void submit() {
        phone = mEtPhone.getText().toString();
        String code = mEtVertifyCode.getText().toString();
        password = mEtPwd.getText().toString();
        // The agreement box is required only for registration. When it is unticked, nothing is
        // sent, although phone and password are already stored.
        if (!resetPassword && !cbxService.isChecked()) {
            showMessage("同意该用户使用协议后方可注册");
            return;
        }

        //注册用户或重置用户密码
        presenter.registerOrResetPwd(phone, code, password, !resetPassword);
    }

    /**
     * Used here as the signal to start the resend countdown on the code button.
     */
    @Override
    public void onLogout() {
        //开始计时
        countDownTimer.start();
    }

    /**
     * A false status cancels the countdown and calls onFinish at once, so the code button resets
     * without waiting the full 60 seconds. A true status leaves the countdown running.
     */
    @Override
    public void onLoginStatus(boolean login, String errorMessage) {
        if (!login) {
            //计时结束
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    //注册成功
    @Override
    public void showData(Object o) {
        // Only registration returns credentials. In reset mode the screen just closes, and the
        // user logs in by hand.
        if (!resetPassword) {
            //注册成功，直接返回登录凭证
            Intent intent = new Intent();
            intent.putExtra(LoginActivity.KEY_LOGIN_NAME, phone);
            intent.putExtra(LoginActivity.KEY_PASSWORD, password);
            if (fromLoginActivity) {
                // LoginActivity matches RESULT_CREDENTIALS with non-null data and logs in right
                // away.
                setResult(LoginActivity.RESULT_CREDENTIALS, intent);
            } else {
                // Starts LoginActivity with the credential extras. That screen's initViews logs in
                // once both are non-null.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        }
        // finish runs in every branch and comes after setResult, so the result set above reaches
        // the caller.
        finish();
    }
}

/*
 * Binds a phone number to a third-party account that has none yet, reusing the registration layout
 * relabelled as a bind form. The ThirdRegiest in the intent supplies the account id for the code
 * request and the whole account for the bind request, both sent through a RegisterPresenter.
 * onLogout and onLoginStatus drive the 60-second resend countdown. showData stores the returned
 * login and closes with RESULT_OK. LoginActivity starts this screen with request code 100 and
 * finishes itself on that result.
 */
package com.cyvivo.hotel.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.PrefsCache;
import app.mvp.third.LoginStatusView;

import app.countdown.SendCodeTimer;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.library.base.module.BaseActivity;

import login.RegisterApi;
import login.RegisterPresenter;

public class ThirdRegisterActivity extends BaseActivity implements LoginStatusView<LoginResponse> {

    /**
     * Extra key for the ThirdRegiest parcel. Only start puts it; the code and bind requests both
     * read it back from the intent.
     */
    private static final String KEY_THIRD_REGISTER = "key_third_regiesd";

    //绑定视图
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

    private SendCodeTimer countDownTimer;
    private String phone;
    private String password;
    private Bitmap background;
    private RegisterApi presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    /**
     * Must be started for a result. The caller's onActivityResult receives RESULT_OK once the bind
     * has logged in.
     */
    public static void start(Activity activity, int requestCode, ThirdRegiest regiest) {
        Intent intent = new Intent(activity, ThirdRegisterActivity.class);
        intent.putExtra(KEY_THIRD_REGISTER, regiest);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();

        background = DensityUtil.decodeResource(this, R.mipmap.bg_login);
        mRelParent.setBackground(new BitmapDrawable(getResources(), background));

        // This screen has no reset mode, so the title is set in code and the agreement row is
        // never hidden here.
        mTv1.setText("绑定手机号");
        mTvAgreeProtocol.setText(Html.fromHtml(mProtocolText));

        // 60 000 ms in 1 000 ms steps, the same countdown as registration.
        countDownTimer = new SendCodeTimer(mTvGetCode, 60 * 1000, 1000);
        presenter = new RegisterPresenter(this);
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
                WebViewActivity.start(this, "http://www.hotel-app.example/protocol_web/service_agreement.html", "使用协议");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews created the timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //回收bitmap
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }

    //发送验证码
    private void sendVerifyCode() {
        String phone = mEtPhone.getText().toString();
        // Read from the intent on every request rather than cached. Its oauthId goes with the
        // phone number.
        ThirdRegiest regiest = getIntent().getParcelableExtra(KEY_THIRD_REGISTER);
        presenter.sendVerifyCodeByType(phone, regiest.oauthId);
    }

    //提交请求
    private void submit() {
        phone = mEtPhone.getText().toString();
        String code = mEtVertifyCode.getText().toString();
        password = mEtPwd.getText().toString();
        // The agreement box is always required here, since this form has no reset mode. When it is
        // unticked, nothing is sent.
        if (!cbxService.isChecked()) {
            showMessage("同意该用户使用协议后方可注册");
            return;
        }

        // The whole ThirdRegiest parcel is passed along with phone, code and password.
        ThirdRegiest regiest = getIntent().getParcelableExtra(KEY_THIRD_REGISTER);
        presenter.bindThirdAccount(phone, code, password, regiest);
    }

    /**
     * Starts the resend countdown on the code button.
     */
    @Override
    public void onLogout() {
        //开始计时
        countDownTimer.start();
    }

    @Override
    public void onLoginStatus(boolean login, String errorMessage) {
        // A false status stops the countdown and calls onFinish at once, so the code button resets
        // immediately. A true status leaves it running.
        if (!login) {
            //计时结束
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    //注册成功
    @Override
    public void showData(LoginResponse loginResponse) {
        // Stores the login and sets the session flags in the same order as
        // LoginActivity.showData. RESULT_OK then lets LoginActivity finish too.
        PrefsCache.getInstance(this).setLoginResponse(loginResponse);
        MyApplication app = MyApplication.getInstance();
        app.clearSession();
        app.setLoginFlag(true);
        app.setSessionFlag(true);
        setResult(RESULT_OK);
        // Closing delivers RESULT_OK to the caller, which then closes as well.
        finish();
    }
}

/*
 * Shows the phone-and-password login screen and hands every login to a ThirdLoginPresenter, which
 * answers through showData on success or showRegisterResult when a third-party account still needs
 * a phone number. Credentials can come from the launching intent, from the two text fields, or
 * from a registration result. All of them go through login(), which reads the shared loginName and
 * password fields. On success the login is cached, the session is flagged, two background services
 * start, and the screen closes with RESULT_LOGIN_SUCCESS. The presenter and the decoded background
 * bitmap are created in initViews and released in onDestroy.
 */
package com.cyvivo.hotel.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cache.PrefsCache;
import app.mvp.third.ThirdRegisterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.module.service.EMBackService;
import com.cyvivo.hotel.module.service.XGBackService;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.library.base.module.BaseActivity;
import com.umeng.qq.tencent.Tencent;

import login.ThirdLoginApi;
import login.ThirdLoginPresenter;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ThirdRegisterView<LoginResponse> {

    /**
     * Extra keys read both from the launching intent and from the result data of a registration
     * screen; RegisterActivity writes the same keys.
     */
    public static final String KEY_LOGIN_NAME = "key_login_name";
    public static final String KEY_PASSWORD = "key_password";

    /**
     * RESULT_CREDENTIALS comes from the registration screen and triggers an immediate login.
     * RESULT_LOGIN_SUCCESS is what this screen returns to its caller after a phone login or a
     * finished third-party bind.
     */
    public static final int RESULT_CREDENTIALS = 1000;
    public static final int RESULT_LOGIN_SUCCESS = 1001;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView mIvpwdVisible;
    @BindView(R.id.rel_parent)
    RelativeLayout mRelParent;


    /**
     * Created in initViews, then released and nulled in onDestroy. Its UI listener also receives
     * the QQ results forwarded from onActivityResult.
     */
    private ThirdLoginApi presenter;
    private Bitmap background;
    /**
     * Shared with login(): every path sets both fields just before calling it, so they hold the
     * last credentials submitted.
     */
    private String loginName;
    private String password;


    //绑定视图
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // The field's selected flag tracks masking. Starting it at true means the first tap on the
        // eye icon calls setPasswordVisible(false), which removes the mask.
        mEtPwd.setSelected(true);
        presenter = new ThirdLoginPresenter(this);
        // Kept in a field so onDestroy can recycle it.
        background = DensityUtil.decodeResource(this, R.mipmap.bg_login);
        mRelParent.setBackground(new BitmapDrawable(getResources(), background));

        //获取传递的参数
        Intent intent = getIntent();
        if (intent == null) {
            return;
        } else {
            loginName = intent.getStringExtra(KEY_LOGIN_NAME);
            password = intent.getStringExtra(KEY_PASSWORD);
            // Auto-login runs only when both extras are present. With one or neither, the form
            // waits for manual entry. RegisterActivity.showData starts this screen with both.
            if (null != loginName && null != password) {
                login();
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        presenter = null;

        //回收bitmap
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
        super.onDestroy();
    }


    @OnClick({R.id.iv_return, R.id.tv_register, R.id.iv_pwd_visible, R.id.tv_forget_pwd, R.id.tv_login, R.id.iv_wx, R.id.iv_qq, R.id.iv_weibo})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                //去注册
                RegisterActivity.start(this, true);
                break;
            case R.id.iv_pwd_visible:
                //密码可见/不可见切换
                setPasswordVisible(!mEtPwd.isSelected());
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                Intent intent1 = new Intent(this, RegisterActivity.class);
                // Opens the same screen in reset mode and starts it without a result, so after a
                // reset the user logs in here by hand.
                intent1.putExtra(RegisterActivity.KEY_RESET_PWD, true);
                startActivity(intent1);
                break;
            case R.id.iv_return:
                //返回
                finish();
                break;
            case R.id.tv_login:
                //登录
                loginName = mEtPhone.getText().toString();
                password = mEtPwd.getText().toString();
                login();
                break;
            case R.id.iv_wx:
                //微信登录
                loginWithWeixin();
                break;
            case R.id.iv_qq:
                //QQ登录
                loginWithQq();
                break;
            case R.id.iv_weibo:
                //微博登录
                loginWithWeibo();
                break;
        }
    }


    /**
     * 密码可见/不可见切换
     */
    private void setPasswordVisible(boolean visible) {
        // The icon's selected state is set opposite to the field's, so the icon has one look while
        // masked and the other while plain.
        mIvpwdVisible.setSelected(!visible);
        mEtPwd.setSelected(visible);

        // true installs PasswordTransformationMethod (dots) and false removes any transformation
        // so the text shows plainly. From the initial state, the first icon tap passes false and
        // reveals the password.
        mEtPwd.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : null);
        // Puts the cursor back at the end of the text after the transformation change.
        mEtPwd.setSelection(mEtPwd.getText().length());
    }

    private void login() {
        presenter.loginByPhone(loginName, password);
    }

    private void loginWithWeixin() {
        presenter.wechatLogin();
    }

    private void loginWithQq() {
        presenter.qqLogin();
    }

    private void loginWithWeibo() {
    }


    //登录成功
    @Override
    public void showData(LoginResponse loginResponse) {
        // Caches the response, then clears the previous session before setting both flags true.
        // ThirdRegisterActivity.showData repeats these same four steps in the same order.
        PrefsCache.getInstance(this).setLoginResponse(loginResponse);
        MyApplication app = MyApplication.getInstance();
        app.clearSession();
        app.setLoginFlag(true);
        app.setSessionFlag(true);

        showMessage(getString(R.string.login_success));

        //启动后台服务
        EMBackService.start4(this);
        XGBackService.start(this, XGBackService.OPT_REGISTER);
        // The caller gets this code for both a phone login and a third-party bind, as set in
        // onActivityResult.
        setResult(RESULT_LOGIN_SUCCESS);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //注册成功返回
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            setResult(RESULT_LOGIN_SUCCESS);
            finish();
        }

        //注册成功返回了登录凭证
        if (resultCode == RESULT_CREDENTIALS && null != data) {
            loginName = data.getStringExtra(KEY_LOGIN_NAME);
            password = data.getStringExtra(KEY_PASSWORD);
            login();
        } else if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, presenter.getUiListener());
        }

    }

    @Override
    public void showRegisterResult(ThirdRegiest regiest) {
        // Opens the bind screen for a result with request code 100, which onActivityResult treats
        // as success when it returns RESULT_OK.
        showMessage("请绑定手机号码");
        ThirdRegisterActivity.start(this, 100, regiest);
    }

}

/*
 * Validates phone, code and password input, then sends verification-code, registration,
 * password-reset and third-party binding requests through ProfileApi or a fresh LoginApi. An input
 * error is shown through the base presenter and no request is sent. The code-sending methods
 * report through LoginStatusView.onLoginStatus. Registration and binding start a loading state
 * with showMessage, end it in the callback, and pass the server reply to the view's showData.
 * Passwords leave this class only after AesUtils encryption.
 */
package login;

import android.text.TextUtils;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.mvp.third.LoginStatusView;

import account.LoginApi;
import account.ProfileApi;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.util.AesUtils;
import com.cyvivo.hotel.util.StringUtils;

public class RegisterPresenter extends BasePresenter implements RegisterApi{

    private ProfileApi registerModel;
    /**
     * Same object as the base view, kept under its LoginStatusView type so callbacks can call
     * onLogout and onLoginStatus without casting.
     */
    private LoginStatusView view2;

    public RegisterPresenter(LoginStatusView view) {
        super(view);
        view2 = view;
        registerModel = new ProfileApi();
    }

    @Override
    public void sendVerifyCode(String mobile, final boolean isRegister) {
        if (!StringUtils.isMobileNumber(mobile)){
            showErrorRes(R.string.input_right_phone);
            return;
        }
        // onLogout is called before the request goes out, so it runs whether or not sending later
        // succeeds.
        view2.onLogout();
        LifecycleResultCallback callback =new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object data) {
                // Assumes the payload is a String or null; any other type throws
                // ClassCastException before onLoginStatus is reached.
                handleResult((String) data);
            }

            @Override
            public void onFailure(String message) {
                showErrorMessage(message);
                view2.onLoginStatus(false,null);
            }
            //发送验证码成功
            public void handleResult(String data){
                view2.onLoginStatus(true,data);
            }
        };
        // true sends the registration code via ProfileApi; false sends the password-reset code via
        // a new LoginApi, and both use the same callback.
        if (isRegister){
            registerModel.sendRegisterCode(mobile, callback);
        }else{
            new LoginApi().sendResetPasswordCode(mobile,callback);
        }
    }

    @Override
    public void registerOrResetPwd(String mobile, String code, String password, final boolean isRegister) {
        if (!StringUtils.isMobileNumber(mobile)){
            showErrorRes(R.string.input_right_phone);
            return;
        }
        // Checks run in order and stop at the first failure, so only one error is shown: an
        // invalid phone hides an empty code.
        if (TextUtils.isEmpty(code)){
            showErrorRes(R.string.input_vertify_code);
            return;
        }
        if (TextUtils.isEmpty(password)){
            showErrorRes(R.string.input_right_pwd);
            return;
        }
        // The empty message starts the loading state that both callbacks end.
        showMessage("");
        String encPwd = AesUtils.encrypt(password);
        LifecycleResultCallback callback = new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object data) {
                // Despite the method name, this shows the success text, e.g. register_success when
                // isRegister is true, while hiding the loading state.
                hideLoadingAndShowErrorRes(isRegister ? R.string.register_success : R.string.reset_pwd_success);
                view.showData(data);
            }
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }
        };
        if (isRegister){
            registerModel.registerWithPhone(mobile,code,encPwd,callback);
        }else{
            // resetPassword takes the code before the mobile, the reverse of registerWithPhone.
            new LoginApi().resetPassword(code,mobile,encPwd,callback);
        }
    }

    @Override
    public void bindThirdAccount(String mobile, String code, String password, ThirdRegiest iBean) {
        // Unlike registerOrResetPwd, every check runs before returning, so each failing field
        // shows its own error; e.g. a bad phone and an empty password show two messages.
        boolean status = true;
        if (!StringUtils.isMobileNumber(mobile)){
            showErrorRes(R.string.input_right_phone);
            status = false;
        }
        if (TextUtils.isEmpty(code)){
            showErrorRes(R.string.input_vertify_code);
            status = false;
        }
        if (TextUtils.isEmpty(password)){
            showErrorRes(R.string.input_right_pwd);
            status = false;
        }
        if (!status ){
            return;
        }
        showMessage("");
        String encPwd = AesUtils.encrypt(password);

        LifecycleResultCallback callback = new LifecycleResultCallback<LoginResponse>(view) {
            @Override
            public void onSuccess(LoginResponse data) {
                hideLoadingAndShowError("绑定成功");
                view.showData(data);
            }
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }
        };
        // iBean is passed on unchanged together with the encrypted password.
        registerModel.registerWithThirdParty(mobile,code,encPwd,iBean,callback);
    }

    @Override
    public void sendVerifyCodeByType(String mobile, int oauth) {
        if (!StringUtils.isMobileNumber(mobile)){
            showErrorRes(R.string.input_right_phone);
            return;
        }
        // Same flow as sendVerifyCode, but the request carries the oauth type and always goes to
        // ProfileApi.sendThirdRegisterCode.
        view2.onLogout();

        LifecycleResultCallback callback = new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onFailure(String message) {
                showErrorMessage(message);
                view2.onLoginStatus(false,null);
            }
            //发送验证码成功
            public void handleResult(String data){
                view2.onLoginStatus(true,data);
            }
        };
        registerModel.sendThirdRegisterCode(mobile,oauth,callback);
    }
}

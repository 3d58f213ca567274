/*
 * Wraps login2.LoginApi, which requestManager.create builds once in the constructor. Each method
 * builds one request from its arguments and hands it, with the caller's callback, to
 * requestManager.enqueue. Only loginWithOauth reshapes its input, into a string map that leaves
 * optional fields out when they are empty. The other methods pass their arguments through
 * unchanged and in order.
 */
package account;

import android.text.TextUtils;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends ServiceHolder {
    private login2.LoginApi service;

    public LoginApi() {
        service = requestManager.create(login2.LoginApi.class);
    }

    /**
     * token fills the first slot of loginWithPhone and password the second.
     */
    public <T> void loginWithPassword(String token, String password, ResultCallback<T> callback) {
        requestManager.enqueue(service.loginWithPhone(token, password), callback);
    }

    public <T> void loginWithOauth(int platform, String openId, String nickName, String unionId, String pushToken, ResultCallback<T> callback) {
        Map<String, String> options = new HashMap<>();
        // The int platform is sent as the oauthId string, so 2 becomes "2".
        options.put("oauthId", String.valueOf(platform));
        // openId and nickName are put even when null, since only the two optional fields below are
        // checked.
        options.put("openId", openId);
        options.put("nickName", nickName);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the unionId key
        // out. pushToken is handled the same way under xg_token.
        if (!TextUtils.isEmpty(unionId)) options.put("unionId", unionId);
        if (!TextUtils.isEmpty(pushToken)) options.put("xg_token", pushToken);

        requestManager.enqueue(service.loginWithThird(options), callback);
    }

    public <T> void loginWithToken(String token, ResultCallback<T> callback) {
        // The request sent is service.logout with the token, whatever this method's name says.
        requestManager.enqueue(service.logout(token), callback);
    }

    public <T> void resetPassword(String userId, String code, String password, ResultCallback<T> callback) {
        requestManager.enqueue(service.resetPasswordWithCode(userId, code, password), callback);
    }

    public <T> void sendResetPasswordCode(String token, ResultCallback<T> callback) {
        // token is the only thing sent, with no user id added.
        requestManager.enqueue(service.sendResetPasswordCode(token), callback);
    }

    public <T> void checkTokenInvalid(String token, String oldPassword, ResultCallback<T> callback) {
        // oldPassword goes second, after token.
        requestManager.enqueue(service.checkTokenInvalid(token, oldPassword), callback);
    }
}

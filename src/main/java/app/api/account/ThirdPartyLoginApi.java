/*
 * Wraps api.SettingApi for binding and unbinding third-party accounts, phone-change codes and
 * password updates. bindThirdPartyAccount and unbindThirdPartyAccount build string maps that carry
 * the signed-in user's id from MyApplication. The other methods pass their arguments unchanged.
 * Each request goes with the callback to requestManager.enqueue.
 */
package app.api.account;

import android.text.TextUtils;

import api.SettingApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import com.cyvivo.hotel.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginApi extends ServiceHolder {
    private SettingApi service;

    public ThirdPartyLoginApi() {
        service = requestManager.create(SettingApi.class);
    }

    public <T> void loadAlipayAuthInfo(ResultCallback<T> callback) {
        // A new empty map is sent, so the request carries no options.
        requestManager.enqueue(service.getAlipayAuthInfo(new HashMap<>()), callback);
    }

    public <T> void bindThirdPartyAccount(String openId, String uniodId, int oauthId, ResultCallback<T> callback) {
        Map<String, String> options = new HashMap<>();
        // The user id is read at call time, so it belongs to whoever is signed in then.
        options.put("userId", MyApplication.getInstance().getCurrentUserId());
        options.put("openId", openId);
        // unionId is added only when it is non-null and non-empty. openId is put even when null.
        if (!TextUtils.isEmpty(uniodId)) options.put("unionId", uniodId);
        // Concatenation turns oauthId into a string, so 4 becomes "4".
        options.put("oauthId", "" + oauthId);

        requestManager.enqueue(service.bindWithThird(options), callback);
    }

    public <T> void unbindThirdPartyAccount(String unionId, int oauthId, ResultCallback<T> callback) {
        Map<String, String> options = new HashMap<>();
        options.put("userId", MyApplication.getInstance().getCurrentUserId());
        // A null or empty unionId leaves this key out entirely.
        if (!TextUtils.isEmpty(unionId)) options.put("uniodId", unionId);
        options.put("oauthId", "" + oauthId);

        requestManager.enqueue(service.unbindWithThird(options), callback);
    }

    public <T> void bindNewPhone(String userId, String oldPassword, String oldCode, ResultCallback<T> callback) {
        // userId, oldPassword and oldCode fill bindWithNewPhone in that order.
        requestManager.enqueue(service.bindWithNewPhone(userId, oldPassword, oldCode), callback);
    }

    public <T> void checkOldPhone(String newPassword, String newCode, ResultCallback<T> callback) {
        requestManager.enqueue(service.checkOldPhone(newPassword, newCode), callback);
    }

    public <T> void sendNewPhoneCode(String oldPhone, String oldPassword, ResultCallback<T> callback) {
        // oldPhone goes before oldPassword.
        requestManager.enqueue(service.sendCodeWithNewPhone(oldPhone, oldPassword), callback);
    }

    public <T> void sendOldPhoneCode(String oldCode, String phone, ResultCallback<T> callback) {
        requestManager.enqueue(service.sendCodeWithOldPhone(oldCode, phone), callback);
    }

    public <T> void updatePassword(String oldPassword, String newPassword, ResultCallback<T> callback) {
        // oldPassword comes first, then newPassword.
        requestManager.enqueue(service.updatePassword(oldPassword, newPassword), callback);
    }
}

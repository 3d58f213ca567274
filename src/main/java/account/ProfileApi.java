/*
 * Builds profile and registration requests on login2.RegisterApi and hands each one, with the
 * callback, to requestManager.enqueue. updateProfile and registerWithThirdParty collect their
 * fields into string maps. The other methods pass their arguments straight to the service, whose
 * calls return RxJava Observables of Retrofit Responses that wrap a BaseResult.
 */
package account;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import login2.RegisterApi;

import retrofit2.Response;

public class ProfileApi extends ServiceHolder {
    private RegisterApi service;

    public ProfileApi() {
        service = requestManager.create(RegisterApi.class);
    }

    public <T> void updateProfile(String profileId, String nickname, String avatar, String token, String province, String city, String district, ResultCallback<T> callback) {
        // 5 is only an initial capacity hint. HashMap grows as needed for the eight keys put here.
        Map<String, String> options = new HashMap<>(5);
        // userId is read from the signed-in user held by MyApplication at call time, not taken
        // from a parameter.
        options.put("userId", MyApplication.getInstance().getCurrentUserId());
        // Parameters fill keys by position: profileId goes to nickname, nickname to sex, avatar to
        // profilePhoto, token to birthday and district to introduction.
        options.put("nickname", profileId);
        options.put("sex", nickname);
        options.put("profilePhoto", avatar);
        options.put("birthday", token);
        // A null province or city is sent as an empty string. district is put as given, so it can
        // be null.
        options.put("provinceName", province == null ? "" : province);
        options.put("cityName", city == null ? "" : city);
        options.put("introduction", district);

        Observable<Response<BaseResult<Object>>> call = service.addUserInfo(options);
        requestManager.enqueue(call, callback);
    }

    public <T> void sendRegisterCode(String userId, ResultCallback<T> callback) {
        Observable<Response<BaseResult<String>>> call = service.sendRegisterCode(userId);
        requestManager.enqueue(call, callback);
    }

    public <T> void registerWithPhone(String phone, String password, String code, ResultCallback<T> callback) {
        // The fixed 3 is the fourth argument, the same value registerWithThirdParty sends as
        // createTerminal.
        Observable<Response<BaseResult<Object>>> call = service.registerWithPhone(phone, password, code, 3);
        requestManager.enqueue(call, callback);
    }

    public <T> void registerWithThirdParty(String phone, String code, String password, ThirdRegiest third, ResultCallback<T> callback) {
        Map<String, String> options = new HashMap<>(5);
        // third must not be null, because reading its fields would then throw
        // NullPointerException.
        options.put("openId", third.openId);
        options.put("nickname", third.nickname);
        options.put("headimgurl", third.headimgurl);
        // sex and oauthId are turned into strings with String.valueOf.
        options.put("sex", String.valueOf(third.sex));
        options.put("oauthId", String.valueOf(third.oauthId));
        options.put("unionId", third.unionId);
        options.put("code", code);
        options.put("phone", phone);
        options.put("password", password);
        // xg_token is always sent as an empty string here. LoginApi.loginWithOauth instead leaves
        // that key out when it is empty.
        options.put("xg_token", "");
        options.put("createTerminal", String.valueOf(3));

        Observable<Response<BaseResult<LoginResponse>>> call = service.registerWithThird(options);
        requestManager.enqueue(call, callback);
    }

    public <T> void sendThirdRegisterCode(String phone, int platform, ResultCallback<T> callback) {
        Observable<Response<BaseResult<String>>> call = service.sendRegisterCodeWithThird(phone, platform);
        requestManager.enqueue(call, callback);
    }
}

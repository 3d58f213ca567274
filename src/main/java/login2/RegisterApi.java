/*
 * Retrofit declarations for the registration flow: sending verification codes, registering by
 * phone or through a third-party account, and adding user details. Each is a form-encoded POST
 * that returns a Response around a BaseResult for BaseResultObserver to unpack.
 */
package login2;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.login.LoginResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterApi {

    // 发送注册验证码
    @POST("register/sendCodeWithRegister")
    @FormUrlEncoded
    Observable<Response<BaseResult<String>>> sendRegisterCode(@Field("phone") String phone);

    /**
     * The int oauthId is sent as its decimal text, the same as every non-string form field.
     */
    @POST("register/sendCodeWithRegisterThird")
    @FormUrlEncoded
    Observable<Response<BaseResult<String>>> sendRegisterCodeWithThird(
        @Field("phone") String phone,
        @Field("oauthId") int oauthId); // 第三方注册的时发送验证码

    // 使用手机号注册
    @POST("register/registerWithPhone")
    @FormUrlEncoded
    Observable<Response<BaseResult<Object>>> registerWithPhone(
        @Field("phone") String phone,
        @Field("code") String code,
        @Field("password") String password,
        @Field("createTerminal") int createTerminal);

    /**
     * Each map entry becomes one form field, so the caller decides which profile fields are sent.
     */
    @POST("register/addUserInfo")
    @FormUrlEncoded
    Observable<Response<BaseResult<Object>>> addUserInfo(
        @FieldMap Map<String,String> values);

    // 使用第三方平台注册
    @POST("register/registerWithThird")
    @FormUrlEncoded
    Observable<Response<BaseResult<LoginResponse>>> registerWithThird(
        @FieldMap Map<String,String> values);
}

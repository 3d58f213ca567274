/*
 * Retrofit declarations for password reset, phone and third-party login, logout and token checks.
 * Each is a form-encoded POST whose path resolves against ApiClient's base URL. Every method
 * returns the raw Response around a BaseResult, which is what BaseResultObserver expects, so both
 * the HTTP status and the body are available.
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

public interface LoginApi {

    @POST("resetPassword/sendCodeWithResetPassword")
    @FormUrlEncoded
    Observable<Response<BaseResult<String>>> sendResetPasswordCode(@Field("phone") String phone); // 发送重置密码验证码

    @POST("resetPassword/resetPasswordWithCode")
    @FormUrlEncoded
    Observable<Response<BaseResult<String>>> resetPasswordWithCode(
        @Field("code") String code,
        @Field("phone") String phone,
        @Field("password") String password); // 通过手机验证码重置密码

    /**
     * The field names and values for third-party login come entirely from the map, with each entry
     * sent as one form field.
     */
    @POST("login/loginWithThird")
    @FormUrlEncoded
    Observable<Response<BaseResult<LoginResponse>>> loginWithThird(
        @FieldMap Map<String,String> values); // 第三方登录

    @POST("login/loginWithPhone")
    @FormUrlEncoded
    Observable<Response<BaseResult<LoginResponse>>> loginWithPhone(
        @Field("phone") String phone,
        @Field("password") String password); // 用户密码登录

    @POST("login/logout")
    @FormUrlEncoded
    Observable<Response<BaseResult<Object>>> logout(@Field("authorization") String token);

    @POST("login/whetherTheTokenIsInvalid")
    @FormUrlEncoded
    Observable<Response<BaseResult<Object>>> checkTokenInvalid(
        @Field("token") String token,
        @Field("userId") String userId); // 判断当前token是否有效
}

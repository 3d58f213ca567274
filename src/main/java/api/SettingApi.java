/*
 * Account setting calls: changing the password, moving the account to a new phone number with
 * verification codes, binding and unbinding third-party logins, and two calls under the ali/ path.
 * All are form-encoded POSTs. All but getAlipayAuthInfo return BaseResult<Object>, which leaves
 * the payload untyped for callers to inspect.
 */
package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

public interface SettingApi {

    /**
     * The password goes into the form body exactly as passed, so any hashing or checking has to
     * happen before this call.
     */
    @FormUrlEncoded
    @POST("setting/updatePassword")
    Observable<Response<BaseResult<Object>>> updatePassword(@Field("userId") String userId,
                                                     @Field("password") String password);

    /**
     * 发送验证码到新手机号
     */
    @FormUrlEncoded
    @POST("setting/sendCodeWithNewPhone")
    Observable<Response<BaseResult<Object>>> sendCodeWithNewPhone(@Field("userId") String userId,
                                                           @Field("phone") String phone);

    /**
     * 绑定新手机号
     * @param code 验证码
     * @param userId 用户id
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("setting/bindWithNewPhone")
    Observable<Response<BaseResult<Object>>> bindWithNewPhone(@Field("code") String code,
                                                       @Field("userId") String userId,
                                                       @Field("phone") String phone);

    /**
     * 发送验证码到原手机号
     * @param userId 用户id
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("setting/sendCodeWithOldPhone")
    Observable<Response<BaseResult<Object>>> sendCodeWithOldPhone(@Field("userId") String userId,
                                                           @Field("phone") String phone);

    /**
     * 验证正在绑定的原手机号
     * @param code 验证码
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("setting/oldPhoneCheck")
    Observable<Response<BaseResult<Object>>> checkOldPhone(@Field("code") String code,
                                                    @Field("phone") String phone);

    /**
     * The map carries whatever fields the caller builds for the third-party account. Each entry
     * becomes a form field, and Retrofit rejects null keys or values.
     */
    @FormUrlEncoded
    @POST("setting/bindWithThird")
    Observable<Response<BaseResult<Object>>> bindWithThird(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("setting/unbindWithThird")
    Observable<Response<BaseResult<Object>>> unbindWithThird(@FieldMap Map<String,String> params);

    /**
     * Sends only the code field; callers read the untyped payload from BaseResult<Object>
     * themselves.
     */
    @FormUrlEncoded
    @POST("ali/getAliUserInfo")
    Observable<Response<BaseResult<Object>>> getAliUserInfo(@Field("code") String code);

    @FormUrlEncoded
    @POST("ali/getAlipayAuthInfo")
    Observable<Response<BaseResult<String>>> getAlipayAuthInfo(@FieldMap Map<String,String> params);
}

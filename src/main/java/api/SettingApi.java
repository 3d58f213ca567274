package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import if_.y_2;

import java.util.Map;

import lj.c_2;
import lj.d_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Account settings. Most calls yield BaseResult<Object>, so the body has no fixed type.
 * checkOldPhone sends only code and phone, with no userId.
 */
public interface SettingApi {

    /**
     * Sets a new password for userId. No old password and no code is part of this call.
     */
    @e_2
    @o_2(a = "setting/updatePassword")
    y_2<Response<BaseResult<Object>>> updatePassword(@c_2(a = "userId") String userId,
                                                     @c_2(a = "password") String password);

    /**
     * 发送验证码到新手机号
     */
    @e_2
    @o_2(a = "setting/sendCodeWithNewPhone")
    y_2<Response<BaseResult<Object>>> sendCodeWithNewPhone(@c_2(a = "userId") String userId,
                                                           @c_2(a = "phone") String phone);

    /**
     * 绑定新手机号
     * @param code 验证码
     * @param userId 用户id
     * @param phone 手机号
     */
    @e_2
    @o_2(a = "setting/bindWithNewPhone")
    y_2<Response<BaseResult<Object>>> bindWithNewPhone(@c_2(a = "code") String code,
                                                       @c_2(a = "userId") String userId,
                                                       @c_2(a = "phone") String phone);

    /**
     * 发送验证码到原手机号
     * @param userId 用户id
     * @param phone 手机号
     */
    @e_2
    @o_2(a = "setting/sendCodeWithOldPhone")
    y_2<Response<BaseResult<Object>>> sendCodeWithOldPhone(@c_2(a = "userId") String userId,
                                                           @c_2(a = "phone") String phone);

    /**
     * 验证正在绑定的原手机号
     * @param code 验证码
     * @param phone 手机号
     */
    @e_2
    @o_2(a = "setting/oldPhoneCheck")
    y_2<Response<BaseResult<Object>>> checkOldPhone(@c_2(a = "code") String code,
                                                    @c_2(a = "phone") String phone);

    /**
     * The keys of params are not fixed by this interface; the caller supplies them all.
     */
    @e_2
    @o_2(a = "setting/bindWithThird")
    y_2<Response<BaseResult<Object>>> bindWithThird(@d_2 Map<String,String> params);

    /**
     * Same Map form as bindWithThird.
     */
    @e_2
    @o_2(a = "setting/unbindWithThird")
    y_2<Response<BaseResult<Object>>> unbindWithThird(@d_2 Map<String,String> params);

    /**
     * Takes one code value; the result body is untyped.
     */
    @e_2
    @o_2(a = "ali/getAliUserInfo")
    y_2<Response<BaseResult<Object>>> getAliUserInfo(@c_2(a = "code") String code);

    /**
     * The only call here with a String body. The keys of params are chosen by the caller.
     */
    @e_2
    @o_2(a = "ali/getAlipayAuthInfo")
    y_2<Response<BaseResult<String>>> getAlipayAuthInfo(@d_2 Map<String,String> params);
}

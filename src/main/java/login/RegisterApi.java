/*
 * Declares phone sign-up operations: sending verification codes, registering or resetting a
 * password, and binding a third-party account to a phone.
 */
package login;

import com.cyvivo.hotel.data.bean.third.ThirdRegiest;

public interface RegisterApi {

    void sendVerifyCode(String mobile, boolean isRegister);

    void sendVerifyCodeByType(String mobile, int oauth);

    void bindThirdAccount(String mobile,String code,String password,ThirdRegiest iBean);

    void registerOrResetPwd(String mobile,String code,String password,boolean isRegister);
}

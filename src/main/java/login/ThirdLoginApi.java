/*
 * Declares phone, WeChat and QQ login, plus listener access and cleanup.
 */
package login;

import com.umeng.qq.tencent.IUiListener;

public interface ThirdLoginApi {
    void loginByPhone(String mobile, String pwd);

    void wechatLogin();

    void qqLogin();

    IUiListener getUiListener();

    void release();
}

package app.account;

import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.umeng.qq.tencent.IUiListener;

/**
 * Binding and unbinding the signed-in account's third-party logins (2 WeChat, 4 Alipay, 5 QQ).
 */
public interface ThirdPartyLoginView {

    /**
     * 绑定该类型的第三方账号
     */
    void onLoginTypeSelected(int type);

    /**
     * 解绑已绑定的第三方账号
     */
    void bindOauthInfo(LoginResponse.UserOauthsInfo info);

    IUiListener getUiListener();

    void onDestroy();
}

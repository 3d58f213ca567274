package com.cyvivo.hotel.app;

import android.app.Application;

import app.cache.PrefsCache;
import app.settings.NetworkChangeEvent;

import com.baidu.mapapi.SDKInitializer;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用入口。登录信息保存在 PrefsCache 的 LoginResponse 中，这里只读写它并保留会话状态标记。
 */
public class MyApplication extends Application {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static MyApplication instance;

    public static IWXAPI wxApi;

    /**
     * 私信会话的用户信息缓存，键为小写的用户 id
     */
    public static HashMap<String, LoginResponse.UserInfo> userInfoCache = new HashMap<>();

    /**
     * loginFlag: the login check (auto login or a manual one) has finished.
     * sessionFlag: that check left a valid session.
     */
    private boolean loginFlag;
    private boolean sessionFlag;

    private NetworkChangeEvent networkChangeEvent;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);

        SDKInitializer.initialize(this);

        EMOptions options = new EMOptions();
        EMClient.getInstance().init(this, options);
    }

    private LoginResponse getLoginResponse() {
        return PrefsCache.getInstance(this).getLoginResponse();
    }

    /**
     * The token saved by the last login, or null when none is saved.
     */
    public LoginResponse.TokenBean getTokenInfo() {
        LoginResponse response = getLoginResponse();
        return response == null ? null : response.tokenInfo;
    }

    public LoginResponse.UserInfo getUserInfo() {
        LoginResponse response = getLoginResponse();
        return response == null ? null : response.userInfo;
    }

    /**
     * The saved user's id, or an empty string when no login is saved. Not named getUserId: the
     * host's Context has a hidden int getUserId() that a String one cannot override.
     */
    public String getCurrentUserId() {
        LoginResponse.TokenBean tokenInfo = getTokenInfo();
        return tokenInfo == null || tokenInfo.userId == null ? "" : tokenInfo.userId;
    }

    public List<LoginResponse.UserOauthsInfo> getOauthInfos() {
        LoginResponse response = getLoginResponse();
        return response == null ? null : response.oauthInfos;
    }

    /**
     * Replaces the saved oauth list of the current login.
     */
    public void saveOauthInfos(List<LoginResponse.UserOauthsInfo> oauthInfos) {
        LoginResponse response = getLoginResponse();
        if (response == null) {
            return;
        }
        response.oauthInfos = oauthInfos;
        PrefsCache.getInstance(this).setLoginResponse(response);
    }

    /**
     * Adds one bound account to the saved oauth list of the current login.
     */
    public void bindOauthInfo(LoginResponse.UserOauthsInfo info) {
        LoginResponse response = getLoginResponse();
        if (response == null) {
            return;
        }
        if (response.oauthInfos == null) {
            response.oauthInfos = new ArrayList<>();
        }
        if (!response.oauthInfos.contains(info)) {
            response.oauthInfos.add(info);
        }
        PrefsCache.getInstance(this).setLoginResponse(response);
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    /**
     * True once the login check has finished with a valid session.
     */
    public boolean isSessionReady() {
        return loginFlag && sessionFlag;
    }

    /**
     * Ends the current session: the flags are reset and the cached chat users dropped. The saved
     * login response is left to the caller (a new login overwrites it, a failed auto login clears it).
     */
    public void clearSession() {
        loginFlag = false;
        sessionFlag = false;
        userInfoCache.clear();
    }

    /**
     * The one network state event that NetworkBroadCastReceiver updates and posts.
     */
    public NetworkChangeEvent getLocationHelper() {
        if (networkChangeEvent == null) {
            networkChangeEvent = new NetworkChangeEvent();
        }
        return networkChangeEvent;
    }
}

/*
 * Logs a user in by phone and password, by WeChat or by QQ, and reports the outcome to the view.
 * Phone login encrypts the password and calls LoginApi directly. WeChat login sends an
 * authorization request, receives the reply as an EventBus event, exchanges the code for user info
 * and logs in with oauth type 2. QQ login runs through QqLoginListener, fetches the QQ profile and
 * logs in with oauth type 5. When either oauth login gets error code -1011, the profile is packed
 * into a ThirdRegiest and handed to the view for binding.
 */
package login;

import android.app.Activity;
import android.text.TextUtils;

import app.api.callback.LifecycleResultCallback;
import app.api.thirdparty.ThirdPartyAuth;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.mvp.third.ThirdRegisterView;

import account.LoginApi;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.third.QQAuthInfo;
import com.cyvivo.hotel.data.bean.third.ThirdRegiest;
import com.cyvivo.hotel.data.bean.third.WxUserInfo;
import com.cyvivo.hotel.util.AesUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.qq.tencent.IUiListener;
import com.umeng.qq.tencent.Tencent;
import com.umeng.qq.tencent.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginPresenter extends BasePresenter implements ThirdLoginApi {

    /**
     * Shared by the phone, WeChat and QQ login paths; release sets it to null.
     */
    private LoginApi loginModel;
    /**
     * Created only by qqLogin, so it stays null until then and release skips it.
     */
    private Tencent tencent;
    private QqLoginListener qqListener;

    public ThirdLoginPresenter(DataView view){
        super(view);
        loginModel = new LoginApi();
        // Registration lets onWxAuthResult receive WeChat replies; release must unregister it, or
        // the bus keeps this presenter reachable.
        EventBus.getDefault().register(this);
        qqListener = new QqLoginListener();
    }

    public QqLoginListener getQqListener() {
        return qqListener;
    }

    /**
     * 手机号登录
     */
    public void loginByPhone(String mobile , String pwd){
        if (!StringUtils.isMobileNumber(mobile)){
            showErrorRes(R.string.input_right_phone);
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            showErrorRes(R.string.input_right_pwd);
            return;
        }
        // Starts loading; the callback ends it on both success and failure.
        showMessage("");
        LifecycleResultCallback callback = new LifecycleResultCallback<LoginResponse>(view) {
            @Override
            public void onSuccess(LoginResponse data) {
                hideLoading();
                view.showData(data);

            }
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }
        };
        loginModel.loginWithPassword(mobile, AesUtils.encrypt(pwd),callback);
    }

    /**
     * 微信登录。需要获取wx的accessToken
     */
    public void wechatLogin(){
		// The reply is expected back as a BaseResp event handled by onWxAuthResult, not through a
		// callback here.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_hotel";
		MyApplication.wxApi.sendReq(req);
    }

    /**
     * qq登录，通过qq的openId登录
     */
    public void qqLogin(){
        // The view must be an Activity; otherwise the cast throws ClassCastException, and the
        // Tencent SDK needs the Activity to start login.
        Activity activity = (Activity) view;
        // A new Tencent instance is created on each call and stored so release can free it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplication());
        tencent.login(activity,"all", qqListener);
    }

    /**
     * 释放有监听器
     */
    public void release(){
        // Must be the last call: afterwards view and loginModel are null, so loginByPhone or
        // qqLogin would throw NullPointerException.
        EventBus.getDefault().unregister(this);
        if (tencent!=null) {
            tencent.release();
        }
        qqListener = null;
        view = null;
        loginModel = null;
    }

    /**
     * 监听获取到微信信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWxAuthResult(BaseResp baseResp){
        // Runs on a background thread (ThreadMode.BACKGROUND). Only ERR_OK continues; denial,
        // cancel and any other code all show the same wx_auth_fail message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success the reply is cast to SendAuth.Resp to read the code that
                // requestWxUserInfo exchanges.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                requestWxUserInfo(resp.code);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                showErrorRes(R.string.wx_auth_fail);
        }
    }

    /**
     * QQ授权回调，获取QQ用户信息后用openId登录，用户不存在时交给界面进行第三方绑定
     */
    class QqLoginListener implements IUiListener{

        @Override
        public void onComplete(Object o) {
            // o is expected to be JSON text carrying access_token and openid. If parsing fails or
            // a key is missing, JSONException is caught and only printed, so no loading message
            // appears and the view gets no result.
            try {
                JSONObject object = new JSONObject(o.toString());
                final String accessToken = object.getString("access_token");
                final String openId = object.getString("openid");

                // Loading starts only after both values are read.
                showMessageRes(R.string.get_qq_info_waiting);
                runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        ThirdPartyAuth auth = new ThirdPartyAuth();
                        auth.fetchQqUserInfo("YOUR_QQ_APP_ID", accessToken, openId,
                                new LifecycleResultCallback<QQAuthInfo>(view) {

                                    @Override
                                    public void onFailure(String message) {
                                        hideLoadingAndShowError(message);
                                    }

                                    @Override
                                    public void onSuccess(final QQAuthInfo data) {
                                        // Logs in with oauth type 5, the QQ openId and the
                                        // nickname; unionId is sent empty.
                                        loginModel.loginWithOauth(5,openId,data.nickName,"",null,new LifecycleResultCallback<LoginResponse>(view) {
                                            @Override
                                            public void onSuccess(LoginResponse data) {
                                                hideLoading();
                                                view.showData(data);
                                            }
                                            @Override
                                            public void onFailure(String message) {
                                                // Failure only hides loading; no message is shown
                                                // here.
                                                hideLoading();
                                            }
                                            @Override
                                            public void onErrorCode(int errorCode, String message) {
                                                // super runs first so the base handling still
                                                // happens; only -1011 also builds the binding data.
                                                super.onErrorCode(errorCode, message);
                                                if (errorCode == -1011){
                                                    //当用qq登录时，系统返回用户不存在，把第三方信息交给界面进行绑定
                                                    ThirdRegiest regiest = new ThirdRegiest();
                                                    regiest.headimgurl = data.headImage;
                                                    regiest.nickname = data.nickName;
                                                    regiest.oauthId = 5;
                                                    // Maps the QQ gender text to 1 or 2: "男" gives 1,
                                                    // "女" gives 2, and anything else, including null,
                                                    // falls back to 1.
                                                    regiest.sex = "男".equals(data.sex) ? 1:("女".equals(data.sex) ? 2 : 1);
                                                    regiest.unionId = "";
                                                    // The view must also implement ThirdRegisterView, or
                                                    // the cast below throws ClassCastException.
                                                    regiest.openId = openId;
                                                    ((ThirdRegisterView)view).showRegisterResult(regiest);
                                                }
                                            }
                                        });
                                    }

                                });
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancel both reuse the WeChat failure string wx_auth_fail.
            showErrorRes(R.string.wx_auth_fail);
        }

        @Override
        public void onCancel() {
            showErrorRes(R.string.wx_auth_fail);
        }
    }

    /**
     * Shows a waiting message and exchanges the WeChat authorization code for user info using the
     * app id and secret. It then logs in with oauth type 2, using the openid, nickname and
     * unionid.
     */
    private void requestWxUserInfo(String code){
        showMessageRes(R.string.get_wx_info_waiting);
        ThirdPartyAuth auth = new ThirdPartyAuth();
        auth.requestWxAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET"
                , code, new LifecycleResultCallback<WxUserInfo>(view) {

                    @Override
                    public void onSuccess(
                            final WxUserInfo userInfo) {
                        loginModel.loginWithOauth(2,userInfo.getOpenid(),userInfo.getNickname(),userInfo.getUnionid(),null
                                ,new LifecycleResultCallback<LoginResponse>(view){
                                    @Override
                                    public void onSuccess(LoginResponse data) {
                                        hideLoading();
                                        view.showData(data);
                                    }
                                    @Override
                                    public void onFailure(String message) {
                                        // Failure only hides loading, as on the QQ path.
                                        hideLoading();
                                    }
                                    @Override
                                    public void onErrorCode(int errorCode, String message) {
                                        super.onErrorCode(errorCode, message);
                                        if (errorCode == -1011){
                                            //当用wx登录时，系统返回用户不存在，把第三方信息交给界面进行绑定
                                            ThirdRegiest regiest = new ThirdRegiest();
                                            regiest.headimgurl = userInfo.getHeadimgurl();
                                            regiest.nickname = userInfo.getNickname();
                                            regiest.oauthId = 2;
                                            // Unlike the QQ path, sex is copied from WeChat
                                            // unchanged and unionId is filled.
                                            regiest.sex = userInfo.getSex();
                                            regiest.unionId = userInfo.getUnionid();
                                            regiest.openId = userInfo.getOpenid();
                                            ((ThirdRegisterView)view).showRegisterResult(regiest);
                                        }
                                    }
                        });

                    }
                    @Override
                    public void onFailure(String message) {
                        // If the info request itself fails, loading is hidden and the message is
                        // shown, unlike the login failure above, which shows nothing.
                        hideLoadingAndShowError(message);
                    }
                });
    }


    @Override
    public IUiListener getUiListener() {
        // Same object as getQqListener; null after release.
        return getQqListener();
    }
}

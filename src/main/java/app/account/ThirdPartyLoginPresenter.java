/*
 * Starts a third-party authorisation by type code (2 WeChat, 4 Alipay, 5 QQ) and turns its result
 * into a bind request for the signed-in account. WeChat replies arrive as an EventBus event, QQ
 * replies through QqAuthListener, and Alipay replies from a background call. All three meet in
 * bind. SDK work runs off the main thread, and view updates go back onto it. The constructor
 * registers on EventBus, so onDestroy must be called to unregister and release the QQ instance.
 */
package app.account;

import android.app.Activity;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.pay.AlipayAuthResult;
import com.cyvivo.hotel.data.bean.third.WxUserInfo;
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

import app.api.account.ThirdPartyLoginApi;
import app.api.callback.LifecycleResultCallback;
import app.api.thirdparty.ThirdPartyAuth;
import app.base.BasePresenter;
import app.callbacks.LoginView;

/**
 * Binds a third-party login to the signed-in account once that platform has authorised it, and
 * unbinds a bound one. The view hears of each through onBindSuccess and onUnbindSuccess.
 */
public class ThirdPartyLoginPresenter extends BasePresenter implements ThirdPartyLoginView {
    private Activity activity;
    private ThirdPartyLoginApi api;
    private Tencent tencent;
    private QqAuthListener qqListener;

    public ThirdPartyLoginPresenter(Activity activity, LoginView view) {
        super(view);
        this.activity = activity;
        api = new ThirdPartyLoginApi();
        qqListener = new QqAuthListener();
        // Registration is what lets onWxAuthResult receive the WeChat reply. It stays in force
        // until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoginTypeSelected(int type) {
        // Any code other than 2, 4 or 5 does nothing. The same numbers are later sent to bind as
        // the oauthId.
        switch (type) {
            case 2:
                // Only the request goes out here. The reply comes back later as a BaseResp event
                // handled by onWxAuthResult.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_hotel";
                MyApplication.wxApi.sendReq(req);
                break;
            case 5:
                // A new Tencent instance is made on each QQ choice. The field keeps the latest one
                // so onDestroy can release it. The activity must also pass QQ results on through
                // getUiListener.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplication());
                tencent.login(activity, "all", qqListener);
                break;
            case 4:
                authAlipay();
                break;
            default:
                break;
        }
    }

    @Override
    public void bindOauthInfo(final LoginResponse.UserOauthsInfo info) {
        showMessage("");
        // Despite the method name, this calls the unbind endpoint with the stored unionId and
        // oauthId. On success the view gets back the same info object.
        api.unbindThirdPartyAccount(info.unionId, info.oauthId, new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                ((LoginView) view).onUnbindSuccess(info);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * Shared by all three platforms: WeChat passes openid and unionid, while Alipay and QQ pass an
     * empty unionId.
     */
    private void bind(final String openId, final String unionId, final int oauthId) {
        showMessage("");
        api.bindThirdPartyAccount(openId, unionId, oauthId, new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // The reply body is ignored. The view gets a record built from the sent ids plus
                // the current user id, read at success time.
                LoginResponse.UserOauthsInfo info = new LoginResponse.UserOauthsInfo();
                info.oauthId = oauthId;
                info.openId = openId;
                info.unionId = unionId;
                info.userId = MyApplication.getInstance().getCurrentUserId();
                ((LoginView) view).onBindSuccess(info);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 支付宝授权: 先取授权信息, 再在后台调起授权
     */
    private void authAlipay() {
        showMessage("");
        // Two steps are needed: first the server gives the auth info string, then the Alipay SDK
        // call runs on a background thread. Its result is checked back on the main thread before
        // any view update.
        api.loadAlipayAuthInfo(new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(final String authInfo) {
                runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        final AlipayAuthResult result = new ThirdPartyAuth().authAlipay(activity, authInfo);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Binding happens only when both the result status and result code
                                // match these two values. Any other pair is reported as a user
                                // cancel.
                                if ("9000".equals(result.getResultStatus()) && "200".equals(result.getResultCode())) {
                                    bind(result.getAlipayOpenId(), "", 4);
                                } else {
                                    hideLoadingAndShowErrorRes(R.string.user_cancel);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 微信授权结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuthResult(BaseResp baseResp) {
        // Any error code other than ERR_OK ends the flow with the WeChat failure message, and no
        // request is sent.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            showErrorRes(R.string.wx_auth_fail);
            return;
        }
        // On success the event is taken to be a SendAuth.Resp, whose code is exchanged for the
        // user info.
        final String code = ((SendAuth.Resp) baseResp).code;
        showMessageRes(R.string.get_wx_info_waiting);
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The code is exchanged for WxUserInfo on a background thread. Its success handler
                // hops back to the main thread before binding.
                new ThirdPartyAuth().requestWxAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code,
                        new LifecycleResultCallback<WxUserInfo>(view) {
                            @Override
                            public void onSuccess(final WxUserInfo userInfo) {
                                runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // WeChat is the only path that sends a real unionid with
                                        // the openid.
                                        bind(userInfo.getOpenid(), userInfo.getUnionid(), 2);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                hideLoadingAndShowError(errorMsg);
                            }
                        });
            }
        });
    }

    /**
     * QQ授权回调, 用QQ的openId绑定
     */
    class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            try {
                // The QQ result object is read as JSON text, and its openid field is the only
                // value used.
                JSONObject object = new JSONObject(o.toString());
                // If openid is missing or the text is not JSON, the JSONException is caught and
                // the WeChat failure message is shown.
                bind(object.getString("openid"), "", 5);
            } catch (JSONException e) {
                e.printStackTrace();
                showErrorRes(R.string.wx_auth_fail);
            }
        }

        @Override
        public void onError(UiError uiError) {
            showErrorRes(R.string.wx_auth_fail);
        }

        @Override
        public void onCancel() {
            showErrorRes(R.string.user_cancel);
        }
    }

    @Override
    public IUiListener getUiListener() {
        return qqListener;
    }

    @Override
    public void onDestroy() {
        // Unregistering here releases the EventBus hold on this presenter. After this, WeChat
        // results are no longer received.
        EventBus.getDefault().unregister(this);
        if (tencent != null) {
            tencent.release();
        }
        // After onDestroy, getUiListener returns null.
        qqListener = null;
        activity = null;
    }
}

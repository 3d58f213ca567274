/*
 * Runs third-party sign-in steps: Alipay authorization through AuthTask, the WeChat code-for-token
 * exchange chained into a user-info fetch, and a QQ user-info fetch. Each network method builds a
 * GET URL and runs it synchronously with a new OkHttpClient on the calling thread. It then reports
 * through the callback, with onSuccess and a Gson-parsed bean or onFailure and a message. The
 * local isComplete flag makes onFailure fire at most once, and only when no success path was
 * taken. These calls block, so callers must run them off the Android main thread.
 */
package app.api.thirdparty;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.pay.AlipayAuthResult;
import com.cyvivo.hotel.data.bean.third.QQAuthInfo;
import com.cyvivo.hotel.data.bean.third.WxUserInfo;
import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuth {
    private Application application;
    /**
     * This holds the generic failure text used when an exception occurs. Each method declares a
     * local of the same name, so it is reached as this.errorMessage.
     */
    private String errorMessage;

    public ThirdPartyAuth() {
        this.application = MyApplication.getInstance();
        errorMessage = application.getString(R.string.error);
    }

    public AlipayAuthResult authAlipay(Activity activity, String payload) {
        AuthTask authTask = new AuthTask(activity);
        // authV2 blocks until the Alipay flow hands back its raw result map.
        Map<String, String> result = authTask.authV2(payload, true);
        return new AlipayAuthResult(result, true);
    }

    /**
     * 授权码获取openid和token
     */
    public void requestWxAccessToken(String appId, String appSecret, String code, LifecycleResultCallback<WxUserInfo> callback){
        OkHttpClient mHttpClient = new OkHttpClient();
        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",appId,appSecret,code);
        Request mRequest = new Request.Builder().url(url).build();
        Response response;
        boolean isComplete = false;
        String errorMessage = "";
        try {
            response = mHttpClient.newCall(mRequest).execute();
            if(response.isSuccessful()){
                //请求成功，解析token和openid
                String result = response.body().string();
                JSONObject obj = new JSONObject(result);
                // getString throws JSONException when a key is absent, as in an error reply, so
                // such a reply ends in the generic error message.
                String token = obj.getString("access_token");
                String wxOpenid = obj.getString("openid");
                if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(wxOpenid)){
                    // isComplete is set before delegating, so this method reports no failure
                    // itself. fetchWxUserInfo then delivers the single success or failure to the
                    // same callback.
                    isComplete = true;
                    fetchWxUserInfo(token, wxOpenid, callback);
                }else {
                    errorMessage = this.application.getString(R.string.get_wx_authinfo_fail);
                }
            }else {
                // For a non-2xx status the HTTP reason phrase becomes the message. On the success
                // path, reading the body with string() closes the response.
                errorMessage = response.message();
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = this.errorMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = this.errorMessage;
        }
        // Failure is reported once for an HTTP error, an empty token or openid, or a caught
        // exception.
        if(callback != null && !isComplete){
            callback.onFailure(errorMessage);
        }
    }

    /**
     * 通过 openid 和 token 得到微信用户信息
     */
    public void fetchWxUserInfo(String token, String wxOpenid, LifecycleResultCallback<WxUserInfo> callback){
        Response response;
        //进行 HTTP访问获取微信用户信息
        OkHttpClient mHttpClient = new OkHttpClient();
        String url
                = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                token, wxOpenid);
        Request mRequest = new Request.Builder().url(url).build();
        boolean isComplete = false;
        String errorMessage = "";
        try {
            response = mHttpClient
                    .newCall(mRequest)
                    .execute();
            if(response.isSuccessful()){
                String result = response.body().string();
                // Any body containing "errcode" counts as failure, because WeChat error replies
                // carry that field even with HTTP 200.
                if(!TextUtils.isEmpty(result) && result.indexOf("errcode") < 0){
                    //bean 解析
                    if(callback != null){
                        isComplete = true;
                        Gson gson = new Gson();
                        WxUserInfo bean = gson.fromJson(result, WxUserInfo.class);
                        callback.onSuccess(bean);
                    }
                }else {
                    errorMessage = this.application.getString(R.string.get_wx_userinfo_fail);
                }
            }else {
                errorMessage = response.message();
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = this.errorMessage;
        }
        if(callback != null && !isComplete){
            callback.onFailure(errorMessage);
        }
    }


    /**
     * 通过 openid 和 token 得到QQ用户信息
     */
    public void fetchQqUserInfo(String appId, String token, String qqOpenid, LifecycleResultCallback<QQAuthInfo> callback){
        Response response;
        //进行 HTTP访问获取QQ用户信息
        OkHttpClient mHttpClient = new OkHttpClient();
        String url
                = String.format("https://graph.qq.com/user/get_user_info?access_token=%s&oauth_consumer_key=%s&openid=%s",
                token, appId, qqOpenid);
        Request mRequest = new Request.Builder().url(url).build();
        boolean isComplete = false;
        String errorMessage = "";
        try {
            response = mHttpClient.newCall(mRequest).execute();
            if(response.isSuccessful()){
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // optInt returns 0 when "ret" is missing, so a body without that field is treated
                // as success.
                int errorCode = json.optInt("ret");
                if(errorCode == 0){
                    //bean 解析
                    if(callback != null){
                        isComplete = true;
                        Gson gson = new Gson();
                        QQAuthInfo bean = gson.fromJson(result, QQAuthInfo.class);
                        // openId is copied from the argument into the bean after parsing.
                        bean.openId = qqOpenid;
                        callback.onSuccess(bean);
                    }
                }else {
                    errorMessage = this.application.getString(R.string.get_qq_userinfo_fail);
                }
            }else {
                errorMessage = response.message();
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = this.errorMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = this.errorMessage;
        }
        if(callback != null && !isComplete){
            callback.onFailure(errorMessage);
        }
    }
}

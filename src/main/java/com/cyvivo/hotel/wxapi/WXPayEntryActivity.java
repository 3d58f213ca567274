/*
 * Receives WeChat SDK results. The activity is launched with an intent and hands it to an IWXAPI
 * built in onCreate, and the SDK calls back onResp. Responses whose type is 5 are posted on the
 * default EventBus for subscribers, and then the activity finishes itself.
 */
package com.cyvivo.hotel.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

	private static final String LOG_TAG = "MicroMsg.SDKSample";

	private IWXAPI wxApi;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		String appId = "YOUR_WECHAT_APP_ID";
		wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent() returns this delivery instead of
		// the one that first created the activity.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == 5) {
            EventBus.getDefault().post(resp);
        }
        finish();
	}

	@Override
	public void onReq(BaseReq req) {}
}

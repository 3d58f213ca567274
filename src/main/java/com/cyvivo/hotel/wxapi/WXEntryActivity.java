package com.cyvivo.hotel.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat delivers its sign-in answers. Handled as WXPayEntryActivity handles pay answers; a
 * sign-in answer is posted to the event bus as well, where the login presenters wait for it.
 */
public class WXEntryActivity extends WXPayEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			EventBus.getDefault().post(resp);
		}
		super.onResp(resp);
	}
}

// Stand-in for Tencent XG push's XGPushBaseReceiver: a broadcast receiver that turns the stand-in's
// in-process push broadcasts (see XGPushManager) into the callbacks below.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        int type = intent.getIntExtra(XGPushManager.EXTRA_TYPE, 0);
        int errorCode = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
        String title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
        long msgId = intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0);
        if (XGPushManager.ACTION_FEEDBACK.equals(action)) {
            switch (type) {
                case XGPushManager.TYPE_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN)));
                    break;
                case XGPushManager.TYPE_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case XGPushManager.TYPE_SET_TAG:
                    onSetTagResult(context, errorCode, intent.getStringExtra(XGPushManager.EXTRA_TAG));
                    break;
                case XGPushManager.TYPE_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, intent.getStringExtra(XGPushManager.EXTRA_TAG));
                    break;
                case XGPushManager.TYPE_NOTIFICATION_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content));
                    break;
                case XGPushManager.TYPE_NOTIFICATION_SHOWED:
                    onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content));
                    break;
                default:
                    break;
            }
        } else if (XGPushManager.ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(title, content, intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}

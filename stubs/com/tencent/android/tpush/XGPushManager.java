// Stand-in for Tencent XG push's XGPushManager: a push server stand-in. Registration makes a device
// token (kept in the app's preferences, so it stays the same until unregistered) and answers the
// callback with it; results and messages reach the app's XGPushBaseReceiver subclasses as in-process
// broadcasts to this package with the SDK's actions com.tencent.android.tpush.action.FEEDBACK and
// com.tencent.android.tpush.action.PUSH_MESSAGE (the receiver must be declared in the manifest with them).
// A text message is sent to the app by broadcasting ACTION_PUSH_MESSAGE with extras "title", "content"
// and "custom_content" to the package.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class XGPushManager {
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_MSG_ID = "msg_id";
    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_SET_TAG = 3;
    static final int TYPE_DELETE_TAG = 4;
    static final int TYPE_NOTIFICATION_CLICKED = 5;
    static final int TYPE_NOTIFICATION_SHOWED = 6;

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = newToken();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String registered = token;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(registered, 0);
                }
                Intent intent = feedback(app, TYPE_REGISTER);
                intent.putExtra(EXTRA_TOKEN, registered);
                app.sendBroadcast(intent);
            }
        });
    }

    public static void unregisterPush(Context context) {
        final Context app = context.getApplicationContext();
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(feedback(app, TYPE_UNREGISTER));
            }
        });
    }

    /**
     * The clicked result when the activity was opened from a push notification (its intent carries
     * the notification's message id), else null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_MSG_ID)) {
            return null;
        }
        return new XGPushClickedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT));
    }

    private static Intent feedback(Context app, int type) {
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        return intent;
    }

    private static String newToken() {
        byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Registers the device with Tencent XG push, or unregisters it, depending on the option in the
 * start intent, and then stops the service. Registration waits for the library callback, which
 * stops the service after either success or failure. Unregistration stops the service right after
 * the call.
 */
package com.cyvivo.hotel.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGBackService extends Service {

    public XGBackService() {
    }

    public static final int OPT_REGISTER = 2;
    /**
     * Values read from KEY_OPT. A missing extra reads 0, matches neither case, and leaves the
     * service running.
     */
    public static final int OPT_UNREGISTER = 1;
    public static final String KEY_OPT = "key_opt";

    public static void start(Context context, int opt) {
        Intent intent = new Intent(context, XGBackService.class);
        intent.putExtra(KEY_OPT, opt);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    private void dispatch(Intent intent) {
        int opt = intent.getIntExtra(KEY_OPT, 0);
        switch (opt) {
            case OPT_REGISTER:
                registerPush();
                break;
            case OPT_UNREGISTER:
                unregisterPush();
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerPush() {
        // Debug logging is switched on before every registration.
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                // The device token in o is only logged here, not stored.
                Log.d("TPush", "注册成功，设备token为：" + o);
                stopSelf();
            }

            @Override
            public void onFail(Object o, int i, String s) {
                Log.d("TPush", "注册失败，错误码：" + i + ",错误信息：" + s);
                stopSelf();
            }
        });
    }

    private void unregisterPush() {
        XGPushManager.unregisterPush(this);
        stopSelf();
    }
}

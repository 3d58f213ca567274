// Stand-in for the QQ connect SDK's Tencent (bundled by Umeng): a sign-in service that cannot be
// reached here, so a QQ login never completes: it answers cancelled through the listener, on the main
// thread, and a login activity result (request code 11101) answers cancelled too. Never a fake login.
package com.umeng.qq.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;

    private final String appId;
    private boolean released;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    listener.onCancel();
                }
            }
        });
    }

    public void release() {
        released = true;
    }

    /** Handles the login activity's result; true when it was one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}

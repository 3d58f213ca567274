/*
 * A ResultCallback base that drops results once the activity, fragment, view or service it was
 * created for has gone, unless it was built to ignore the lifecycle. onResult splits on the server
 * code. Code 100 goes to onSuccess and onSuccessData; anything else goes to onFailure, onErrorCode
 * and onErrorData. BaseResultObserver and RawJsonObserver also check isContextGone and
 * isIgnoreLifecycle before delivering.
 */
package app.api.callback;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.view.View;

import java.util.List;

import app.base.view.DataView;

public abstract class LifecycleResultCallback<T> implements ResultCallback<T> {

    private DataView context;
    private boolean ignoreLifecycle = false;

    public LifecycleResultCallback(DataView context) {
        this.context = context;
    }

    /**
     * No owner is kept by this constructor, so isContextGone always reports true. Results get
     * through only when ignoreLifecycle is true.
     */
    public LifecycleResultCallback(boolean ignoreLifecycle) {
        this.ignoreLifecycle = ignoreLifecycle;
    }

    public boolean isIgnoreLifecycle() {
        return ignoreLifecycle;
    }

    @Override
    public void onResult(int code, String msg, T data) {
        if (isContextGone() && !ignoreLifecycle) { // activity或view或service已经销毁，不再处理回调
            this.context = null;
            return;
        }

        if (code == 100) {
            onSuccess(data);
            onSuccessData(code, msg, data);
        } else {
            onFailure(msg);
            onErrorCode(code, msg);
            try {
                // If onErrorData throws ClassCastException and the data is a String, the call is
                // retried with that string as msg and null as data.
                onErrorData(code, msg, data);
            } catch (ClassCastException e) {
                if (data instanceof String) {
                    onErrorData(code, (String) data, null);
                }
            }
        }
    }

    public abstract void onSuccess(T data);

    /**
     * Each default hook only clears the owner reference. After one has run, isContextGone reports
     * true for any later call.
     */
    public void onErrorCode(int code, String msg) {
        this.context = null;
    }

    public void onErrorData(int code, String msg, T data) {
        this.context = null;
    }

    public void onSuccessData(int code, String msg, T data) {
        this.context = null;
    }

    public boolean isContextGone() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else if (context instanceof Fragment) {
            if (((Fragment) context).getActivity() == null
                    || ((Fragment) context).getActivity().isFinishing()
                    || ((Fragment) context).isDetached()) {
                return true;
            }
            return false;
        } else if (context instanceof View) {
            // For a view, only a finishing Activity context counts as gone; any other context
            // keeps the callback alive.
            Context ctx = ((View) context).getContext();
            if (ctx != null && ctx instanceof Activity) {
                return ((Activity) ctx).isFinishing();
            }
            return false;
        }
        else if (context instanceof Service) {
            // The service counts as gone unless the class name of some running service contains
            // this service's simple name.
            return !isServiceRunning((Context) context, context.getClass().getSimpleName());
        }
        return false;
    }

    public static boolean isServiceRunning(Context con, String serviceName) {

        boolean isRunning = false;
        android.app.ActivityManager activityManager = (android.app.ActivityManager)
                con.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);

        if (!(serviceList.size()>0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().contains(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}

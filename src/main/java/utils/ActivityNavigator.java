/*
 * Static helpers that build an explicit Intent for a target activity class and start it. They
 * either start it plainly from any Context, or start it for a result from an Activity. open and
 * the bundle-less startForResult both end in the four-argument startForResult.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开页面的几种方式：直接打开，或等待结果打开（可带参数）。
 */
public class ActivityNavigator {

    /**
     * context 不是 Activity 时（如 Application 或适配器拿到的 Context）要加 NEW_TASK 才能打开。
     */
    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Activity activity, Class<?> cls, int requestCode) {
        startForResult(activity, cls, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        startForResult(activity, cls, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // A null bundle adds no extras; a non-null bundle's entries are added to the intent's
        // extras before launch.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

// Stand-in for Umeng analytics' MobclickAgent: there is no analytics service here, so page
// sessions are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

// Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map needs no engine or key, so
// initialising only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}

/*
 * Reads the screen size and the status bar height from the context's resources, and converts dp to
 * pixels. Every method is static and keeps no state, and dpToPx only forwards to dp2px.
 */
package screen;

import android.content.Context;

/**
 * 屏幕尺寸、状态栏高度与 dp 换算。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 取系统的 status_bar_height；取不到时返回 0。
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so the check below
        // falls back to 0 instead of asking for resource 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3
        // dp at density 1.5 is 4.5, which becomes 5.0 and then 5, where a plain cast would give 4.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}

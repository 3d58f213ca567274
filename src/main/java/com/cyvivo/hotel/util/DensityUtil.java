/*
 * Static helpers with no state. dp2px does the one conversion and its three aliases call it;
 * createTabView builds a bottom-tab view sized with it; decodeResource loads a bitmap in a smaller
 * pixel format. Each method uses the Context only for resources and display metrics.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * dp 与像素换算，以及首页底部标签和大背景图这类与屏幕密度有关的小工具。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5 + 0.5 = 5, where plain truncation would give 4.
        return (int) (dp * density + 0.5f);
    }

    /**
     * This method and the next two return exactly what dp2px returns.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * 首页底部标签：上图标、下文字。图标是按选中状态切换的 selector，文字颜色也随选中状态变化，
     * TabLayout 选中标签时会把选中状态传给这个视图。
     */
    public static View createTabView(Context context, int iconResId, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconResId);
        // A 24dp square, for example 72px at density 3.0.
        int iconSize = dp2px(context, 24);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        // States are tried in order and the empty set matches anything, so the selected colour
        // must come first; if the two were swapped, the normal colour would always win.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{ContextCompat.getColor(context, R.color.utils_tab_text_selected),
                        ContextCompat.getColor(context, R.color.utils_tab_text_normal)}));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp2px(context, 2);
        layout.addView(textView, textParams);
        return layout;
    }

    /**
     * 以 RGB_565 读入大图（如登录页背景），比默认的 ARGB_8888 省一半内存。用完由调用方 recycle。
     */
    public static Bitmap decodeResource(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decoding the raw stream skips the density scaling that BitmapFactory.decodeResource
        // applies, so the bitmap keeps the file's own pixel size.
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed whether decoding returns or throws, and errors from close are
        // ignored; a resource that cannot be decoded yields null.
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}

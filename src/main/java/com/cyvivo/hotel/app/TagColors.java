package com.cyvivo.hotel.app;

import android.graphics.Color;

/**
 * 酒店 / 房型标签的文字颜色
 */
public class TagColors {
    private static int[] palette = {
            Color.parseColor("#ff7e00"),
            Color.parseColor("#3b99f0"),
            Color.parseColor("#36b336"),
            Color.parseColor("#f3096c"),
            Color.parseColor("#902edb"),
            Color.parseColor("#e53530")
    };

    // Picks a palette color from the sum of the tag's characters, so a tag keeps its color
    public static int getColor(String tag) {
        if (tag == null) {
            return palette[0];
        }
        int sum = 0;
        for (int i = 0; i < tag.length(); i++) {
            sum += tag.charAt(i);
        }
        return palette[sum % palette.length];
    }
}

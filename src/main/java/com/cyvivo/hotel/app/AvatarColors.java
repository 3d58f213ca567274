/*
 * Maps a name to one of nine fixed palette colors, so the same name always gets the same color.
 */
package com.cyvivo.hotel.app;

import android.graphics.Color;

public class AvatarColors {
    private static int[] palette = {
            Color.parseColor("#f3096c"),
            Color.parseColor("#902edb"),
            Color.parseColor("#3b99f0"),
            Color.parseColor("#36cd36"),
            Color.parseColor("#ec33d8"),
            Color.parseColor("#2265df"),
            Color.parseColor("#ff7e00"),
            Color.parseColor("#32d3ec"),
            Color.parseColor("#e53530")
    };

    // Picks a palette color from the sum of the name's characters
    public static int pickColor(String name) {
        // Sums the char codes, then takes the sum modulo 9: for "ab", 97 + 98 = 195 and 195 % 9 =
        // 6, giving palette[6]; an empty name gives palette[0].
        Integer nameInt = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            nameInt += (int) c;
        }
        nameInt = nameInt % palette.length;
        return palette[nameInt];
    }
}

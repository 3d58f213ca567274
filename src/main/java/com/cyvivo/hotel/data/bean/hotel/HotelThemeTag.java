/*
 * Bundles two lists, hotel themes and hotel tags, into one plain mutable holder with no parceling.
 * Either list stays null until it is set.
 */
package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

public class HotelThemeTag {
    private List<HotelTheme> theme;
    private List<HotelTag> tag;

    public List<HotelTheme> getTheme() {
        return theme;
    }

    public void setTheme(List<HotelTheme> theme) {
        this.theme = theme;
    }

    public List<HotelTag> getTag() {
        return tag;
    }

    public void setTag(List<HotelTag> tag) {
        this.tag = tag;
    }
}

// Stand-in for the calendar library's attribute bean (com.othershe.calendarview, AttrsBean there):
// the colours and text sizes of the day cells, and whether days of the neighbouring months are
// shown on a month page.
package com.othershe.calendarview.bean;

import android.graphics.Color;

public class CalendarAttrs {
    private boolean showOtherMonthDays = false;
    private int colorSolar = Color.parseColor("#333333");
    private int colorLunar = Color.parseColor("#999999");
    private int colorSolarChoose = Color.WHITE;
    private int colorLunarChoose = Color.WHITE;
    private int sizeSolar = 14;
    private int sizeLunar = 9;

    public boolean isShowOtherMonthDays() {
        return showOtherMonthDays;
    }

    public void setShowOtherMonthDays(boolean showOtherMonthDays) {
        this.showOtherMonthDays = showOtherMonthDays;
    }

    public int getColorSolar() {
        return colorSolar;
    }

    public int getColorLunar() {
        return colorLunar;
    }

    public int getColorSolarChoose() {
        return colorSolarChoose;
    }

    public int getColorLunarChoose() {
        return colorLunarChoose;
    }

    /** Text size in sp. */
    public int getSizeSolar() {
        return sizeSolar;
    }

    /** Text size in sp. */
    public int getSizeLunar() {
        return sizeLunar;
    }
}

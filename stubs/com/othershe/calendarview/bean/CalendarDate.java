// Stand-in for the calendar library's day bean (com.othershe.calendarview, DateBean there): one day
// of a month page as {year, month 1-12, day}, and whether it belongs to the month before (0), the
// page's own month (1) or the month after (2).
package com.othershe.calendarview.bean;

public class CalendarDate {
    private int[] date = new int[3];
    private int type = 1;

    public CalendarDate() {
    }

    public CalendarDate(int year, int month, int day, int type) {
        set(year, month, day);
        this.type = type;
    }

    public void set(int year, int month, int day) {
        date = new int[]{year, month, day};
    }

    public int[] getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}

/*
 * Gives today's date from Calendar.getInstance as {year, month, day}; getToday only forwards to
 * getCurrentDate.
 */
package utils;

import java.util.Calendar;

/**
 * 日历用的当天日期，数组为 {年, 月(1-12), 日}。
 */
public class DateUtil {

    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 turns January into 1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getToday() {
        return getCurrentDate();
    }
}

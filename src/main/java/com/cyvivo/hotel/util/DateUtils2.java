/*
 * Parses, formats and compares dates with SimpleDateFormat and Calendar in the device's default
 * time zone and locale. The day arithmetic in daysBetween, addDays, formatDayOffset and
 * relativeDayLabel works on local calendar days, and the string helpers split, pad or reformat
 * date text. Each call creates its own formatter or Calendar, so no state is shared between calls.
 * Parsing is lenient by default, so an out-of-range field rolls over instead of failing.
 */
package com.cyvivo.hotel.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期操作的工具类
 * 包括日期的解析，格式化
 */
public class DateUtils2 {


    /**
     * 两个日期的天数差值（按当地日历日计算，可跨年）
     *
     * @param first
     * @param second
     * @return second 与 first 的天数差
     */
    public static int daysBetween(Date first, Date second){
        // Adding the zone and DST offsets moves UTC millis to local wall-clock time before
        // dividing by one day's millis, so in UTC+8 the local time 2018-05-20 01:00 (2018-05-19
        // 17:00 UTC) still counts as the 20th.
        Calendar cal = Calendar.getInstance();
        cal.setTime(first);
        long time1 = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L);
        cal.setTime(second);
        // The same Calendar is reset to the second date, so each date gets its own DST offset.
        long time2 = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L);
        // Only day numbers are compared, so 2018-05-20 23:00 to 2018-05-21 01:00 gives 1, and the
        // reverse order gives -1.
        long between_days=(time2-time1);

        // Narrows the long to int through text; a value outside the int range would throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 默认格式的两个日期差值
     * @param first
     * @param second
     * @return
     */
    public static int daysBetweenDefault(String first, String second){
        return daysBetweenFormat(first,second,"yyyy-MM-dd");
    }

    /**
     * 给定格式的两个日期差值
     * @param first
     * @param second
     * @param format
     * @return
     */
    public static int daysBetweenFormat(String first, String second, String format){
        // Lenient parsing means "2018-02-30" parses as 2018-03-02 instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(first);
            date2 = sdf.parse(second);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysBetween(date1,date2);
    }

    /**
     * 格式化以"-"分隔的日期，月和日不足两位时补0
     *
     * @param date (2008-08-08 , 2008-8-8)
     * @return
     */
    public static String padDateHyphen(String date) {
        return padDateParts(date, "-");

    }

    /**
     * 格式化日期，月和日不足两位时补0
     *
     * @param date (2008-08-08 , 2008-8-8)
     * @param format 分隔符
     * @return
     */

    public static String padDateParts(String date,String format) {
        String result;
        String month, day;
        // The separator is treated as a regular expression, so "." or "|" must be escaped to split
        // on them literally.
        String[] parts = date.split(format);
        // Input that does not split into exactly three parts skips padding; non-numeric month or
        // day text makes parseInt throw NumberFormatException.
        if (parts.length == 3) {
            int monthInt = Integer.parseInt(parts[1]);
            // Values below 10 gain a leading zero, so "2008-8-8" yields month "08" and day "08";
            // the year part is kept as given.
            month = (monthInt < 10) ? ("0" + monthInt) : String.valueOf(monthInt);
            int dayInt = Integer.parseInt(parts[2]);
            day = (dayInt < 10) ? ("0" + dayInt) : String.valueOf(dayInt);
            result = String.format("", parts[0], month, day);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * 按照日期返回星期的字样
     *
     * @param date 日期
     * @return String 星期的字样
     */
    public static String weekdayName(Date date) {

        String[] weekdays = {
                "", "", "", "",
                "", "", ""
        };
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index runs from 0 to 6 with
        // Sunday first.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }

        return weekdays[dayOfWeek];
    }

    /**
     * 日期+天数
     *
     * @param days
     * @param toBeAdded
     * @return
     */
    public static Date addDays(int days, Date toBeAdded) {

        GregorianCalendar c = new GregorianCalendar();
        c.setTime(toBeAdded);
        // Adding to the day field rolls over months and years and keeps the time of day:
        // 2018-01-31 plus 1 gives 2018-02-01, and a negative count moves back.
        c.add(Calendar.DAY_OF_MONTH, days);
        Date result = c.getTime();
        return result;
    }

    /**
     * 解析日期，解析失败返回null
     *
     * @param dateString
     * @param dateFormat
     * @return
     */
    public static Date parseDate(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date result = null;
        try {
            result = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 返回当前时间固定格式字符串
     *
     * @param format
     */
    public static String formatNow(String format) {

        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = sdf.format(now);
        return result;
    }


    /**
     * 当前时间偏移特定天数
     *
     * @param dayOffsetNow
     * @param format
     * @return
     */
    public static String formatDayOffsetNow(int dayOffsetNow, String format) {
        int dayNow = dayOffsetNow;
        Date now = new Date();
        String result = formatDayOffset(now, dayNow, format);

        return result;
    }

    /***
     * 格式化输出日期
     *
     * @param date
     * @param format
     * @return
     */
    /**
     * 以 sign 连接的日期，如 2018/05/20
     */
    public static String formatDate(long date, String sign) {
        return formatDate(new Date(date), "yyyy" + sign + "MM" + sign + "dd");
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = sdf.format(date);

        return result;
    }

    /**
     * 给定时间偏移特定天数
     *
     * @param now
     * @param dayOffset
     * @param format
     * @return
     */
    public static String formatDayOffset(Date now, int dayOffset, String format) {
        int dayNow = dayOffset;

        GregorianCalendar c = new GregorianCalendar();
        c.setTime(now);
        // The shift is done inside the calendar, so the caller's Date object is left unchanged;
        // 2018-02-28 plus 1 formats as 2018-03-01.
        c.add(Calendar.DAY_OF_MONTH, dayNow);
        now = c.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = sdf.format(now);

        return result;
    }

    /**
     * 返回今天和明天按给定格式的日期字符串
     *
     * @param dateFormat
     * @return
     */
    public static String[] getDateRange(String dateFormat) {

        String startDay = formatNow(dateFormat);
        String endDay = formatDate(addDays(1, new Date()), dateFormat);

        String[] result = {startDay, endDay};
        return result;
    }


    /**
     * 日期标签：与今天相差0、1、2天时返回固定标签，否则返回 weekdayName(date)
     *
     * @param dateToLabel
     * @return
     */
    public static String relativeDayLabel(Date dateToLabel) {
        //第一步 给定日期时分秒置0
        Calendar c = Calendar.getInstance();
        // Both dates are truncated to local midnight so that only the calendar day is compared;
        // 15:30 on a day matches 00:00 of that same day.
        c.setTime(dateToLabel);
        c.set(Calendar.HOUR_OF_DAY, 0); // 小时
        c.set(Calendar.MINUTE, 0); // 分钟
        c.set(Calendar.SECOND, 0); // 秒
        c.set(Calendar.MILLISECOND, 0); // 毫秒
        Date zeroHour = c.getTime();

        //第二步 当日日期时分秒置0
        Date nowDate = new Date();
        Calendar cBase = Calendar.getInstance();
        cBase.setTime(nowDate);
        cBase.set(Calendar.HOUR_OF_DAY, 0); // 小时
        cBase.set(Calendar.MINUTE, 0); // 分钟
        cBase.set(Calendar.SECOND, 0); // 秒
        cBase.set(Calendar.MILLISECOND, 0); // 毫秒
        Date checkDayZeroHour = cBase.getTime();

        String result;
        if (zeroHour.getTime() == checkDayZeroHour.getTime()) {
            result = "";
        } else {
            // Stepping the base one day at a time checks tomorrow and then the day after; adding
            // to the day field crosses month ends, so 05-31 steps to 06-01.
            cBase.add(Calendar.DAY_OF_MONTH, 1);
            if (zeroHour.getTime() == cBase.getTime().getTime()) {
                result = "";
            } else {
                cBase.add(Calendar.DAY_OF_MONTH, 1);
                if (zeroHour.getTime() == cBase.getTime().getTime()) {
                    result = "";
                } else {
                    // Past dates, and dates three or more days ahead, fall through to the weekday
                    // name.
                    result = weekdayName(dateToLabel);
                }
            }
        }


        return result;
    }

    public static String formatMonthDay(String date) {
        String result;
        String month, day;
        String[] parts = splitDate(date);
        if ((parts != null) && (parts.length == 3)) {
            // Parsing the month as an int drops a leading zero, so "05" becomes "5"; the day text
            // is kept as given.
            int monthInt = Integer.parseInt(parts[1]);
            month = String.valueOf(monthInt);
            day = parts[2];
            result = String.format("", month, day);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * 日期字符串切割
     *
     * @param date
     * @return 为空时返回null
     */
    public static String[] splitDate(String date) {
        String[] parts;
        // TextUtils.isEmpty is true for both null and empty input, so either case returns null.
        if (TextUtils.isEmpty(date)) {
            return null;
        } else {
            parts = date.split("");
        }
        return parts;
    }


    /**
     * 日期格式化
     *
     * @param dateString
     * @param conjunction 连接符
     * @return
     */
    public static String fillDelimiter(String dateString, String conjunction) {
        String result;
        if (TextUtils.isEmpty(dateString)) {
            result = "";
        } else {
            // conjunction is inserted into a regular expression, so any regex metacharacters in it
            // change what matches.
            boolean matchResult = dateString.matches("" + conjunction + "" + conjunction);
            if (matchResult) {
                result = dateString;
            } else {
                result = dateString.replaceAll("", conjunction);
            }

        }
        return result;
    }

    /**
     * 格式为  月+sign+日
     */
    public static String formatMonthDay(long date, String sign) {
        SimpleDateFormat dft = new SimpleDateFormat("MM" + sign + "dd");
        Date d = new Date(date);
        return dft.format(d);
    }

    /**
     * 格式为   分+sign+秒， 例如：00:08
     */
    public static String formatMinuteSecond(long date, String sign) {
        // Formats the minute and second fields of the instant in the default time zone. 8000 ms
        // gives 00:08, but 3,608,000 ms also gives 00:08 because hours are dropped, and a zone
        // with a half-hour offset shifts the minutes.
        SimpleDateFormat dft = new SimpleDateFormat("mm" + sign + "ss");
        Date d = new Date(date);
        return dft.format(d);
    }

    /**
     * 格式为   年月日， 例如：2018/11/12
     */
    public static String formatMillis(long date, String sign) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy" + sign + "MM" + sign + "dd");
        Date d = new Date(date);
        return dft.format(d);
    }

    /**
     * 以 sign 连接的日期时间格式
     */
    public static String formatDateTime(long date, String sign) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy" + sign + "MM" + sign + ""
                + sign + "mm" + sign + "ss");
        Date d = new Date(date);
        return format.format(d);
    }

    public static String friendlyTime(long time) {
        //获取time距离当前的秒数
        long currentTime = System.currentTimeMillis();
        // Elapsed seconds between time and now; abs makes future times count the same as past
        // ones.
        long ct = (currentTime - time) / 1000;
        ct = Math.abs(ct);
        String ftime;

        if (ct < 60) {
            ftime = "刚刚";
        } else if (ct < 3600) {
            // Whole minutes, truncated, so 150 s gives 2.
            ftime = (int) (ct / 60) + "";
        } else if (ct < 3600 * 24) {
            ftime = (int) (ct / 3600) + "";
        } else if (ct < 3600 * 24 * 3) {
            ftime = (int) (ct / (3600 * 24)) + "";
        } else if (ct > (60 * 60 * 24 * 365)) {
            ftime = new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
        } else if (ct > (60 * 60 * 24 * 3)) {
            ftime = new SimpleDateFormat("").format(new Date(time));
        } else {
            ftime = new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
        }

        return ftime;
    }

    /**
     * 按 fromPattern 解析日期，再按 toPattern 格式化
     * 解析失败返回null
     *
     * @param str
     * @return
     */
    public static String reformatDate(String str, String fromPattern, String toPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(fromPattern);
        Date result = null;
        try {
            // The first pattern is only used for parsing; the formatter is then replaced for
            // output, and a parse failure returns null.
            result = sdf.parse(str);
            sdf = new SimpleDateFormat(toPattern);
            return sdf.format(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }
}

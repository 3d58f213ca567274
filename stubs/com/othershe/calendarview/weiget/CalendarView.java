// Stand-in for the calendar library's CalendarView (com.othershe.calendarview.weiget): a ViewPager
// with one month page per month from the start month to the end month. It keeps the stay chosen on
// its pages (arrival and departure) and the price of each day ("yyyy-MM-dd" -> price text), which
// the month pages read through getParent(). Its CalendarPagerAdapter makes the pages: the project's
// MonthDrawLine (a range drawn as a line, the default) or Month2View (days with prices;
// app:cv_month_style="circle").
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivo.hotel.R;
import com.othershe.calendarview.bean.CalendarAttrs;
import com.othershe.calendarview.bean.CalendarDate;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarView extends ViewPager {
    static final int STYLE_CIRCLE = 1;

    final int monthStyle;
    final CalendarAttrs attrs = new CalendarAttrs();
    private int[] startMonth;
    private int[] endMonth;
    private int[] initMonth;
    private List<int[]> months = new ArrayList<>();
    private OnPagerChangeListener pagerChangeListener;
    private CalendarDate arrivateDate;
    private CalendarDate departDate;
    private HashMap<String, String> dataMap = new HashMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthStyle = a.getInt(R.styleable.CalendarView_cv_month_style, 0);
        a.recycle();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPages();
                if (pagerChangeListener != null) {
                    int[] month = months.get(position);
                    pagerChangeListener.onPagerChange(new int[]{month[0], month[1], 1});
                }
            }
        });
    }

    /** Months as "yyyy.M". */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = parseMonth(start);
        endMonth = parseMonth(end);
        return this;
    }

    public CalendarView setInitDate(String init) {
        initMonth = parseMonth(init);
        return this;
    }

    /** Builds the month pages and shows the init month (the start month when none is set). */
    public void init() {
        months = new ArrayList<>();
        int year = startMonth[0];
        int month = startMonth[1];
        while (year < endMonth[0] || (year == endMonth[0] && month <= endMonth[1])) {
            months.add(new int[]{year, month});
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        setAdapter(new CalendarPagerAdapter(this, months));
        int current = 0;
        if (initMonth != null) {
            current = Math.max(0, (initMonth[0] - startMonth[0]) * 12 + initMonth[1] - startMonth[1]);
        }
        setCurrentItem(Math.min(current, months.size() - 1), false);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    public void lastMonth() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public CalendarDate getArrivateDate() {
        return arrivateDate;
    }

    public void setArrivateDate(CalendarDate arrivateDate) {
        this.arrivateDate = arrivateDate;
    }

    public CalendarDate getDepartDate() {
        return departDate;
    }

    public void setDepartDate(CalendarDate departDate) {
        this.departDate = departDate;
    }

    public Date getArrivateForDate() {
        return toDate(arrivateDate);
    }

    public Date getDepartForDate() {
        return toDate(departDate);
    }

    /** The arrival as "yyyy-MM-dd"; null when none is chosen. */
    public String getFormatArrivateDate() {
        return format(arrivateDate);
    }

    /** The departure as "yyyy-MM-dd"; null when none is chosen. */
    public String getFormatDepartDate() {
        return format(departDate);
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    /** New prices redraw the pages. */
    public void setDataMap(HashMap<String, String> dataMap) {
        this.dataMap = dataMap == null ? new HashMap<String, String>() : dataMap;
        refreshPages();
    }

    /** Shows the stay held here on every month page. */
    private void refreshPages() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthDrawLine) {
                ((MonthDrawLine) child).refresh(this);
            } else if (child instanceof Month2View) {
                ((Month2View) child).refresh(this);
            }
        }
    }

    private static String format(CalendarDate day) {
        return day == null ? null : String.format(java.util.Locale.US, "%d-%02d-%02d", day.getDate()[0], day.getDate()[1], day.getDate()[2]);
    }

    private static Date toDate(CalendarDate day) {
        if (day == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getDate()[0], day.getDate()[1] - 1, day.getDate()[2]);
        return calendar.getTime();
    }

    private static int[] parseMonth(String text) {
        String[] parts = text.split("\\.");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    static int daysOf(int[] month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(month[0], month[1] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days of a month page, in whole weeks starting on Sunday: the tail of the month before
     * (type 0), the month itself (type 1) and the head of the month after (type 2).
     */
    static List<CalendarDate> monthDates(int[] month) {
        List<CalendarDate> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(month[0], month[1] - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        int days = daysOf(month);
        int total = (leading + days + 6) / 7 * 7;
        for (int i = 0; i < total; i++) {
            int type = i < leading ? 0 : (i < leading + days ? 1 : 2);
            dates.add(new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), type));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}

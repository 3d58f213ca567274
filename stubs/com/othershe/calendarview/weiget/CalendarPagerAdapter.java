// Stand-in for the calendar library's CalendarPagerAdapter (com.othershe.calendarview.weiget): the pages of
// a CalendarView, one month page per month, kept by position while they are shown. A page is the project's
// MonthDrawLine, or its Month2View when the calendar's style is "circle".
package com.othershe.calendarview.weiget;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {
    private final CalendarView calendar;
    private final List<int[]> months;
    private final SparseArray<View> views = new SparseArray<>();

    CalendarPagerAdapter(CalendarView calendar, List<int[]> months) {
        this.calendar = calendar;
        this.months = months;
    }

    /** The month pages now shown, by position. */
    public SparseArray<View> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int[] month = months.get(position);
        View page;
        // The page is attached before it is filled: Month2View reads the prices from its parent.
        if (calendar.monthStyle == CalendarView.STYLE_CIRCLE) {
            Month2View view = new Month2View(container.getContext());
            view.setAttrsBean(calendar.attrs);
            container.addView(view);
            view.setDateList(CalendarView.monthDates(month), CalendarView.daysOf(month));
            view.refresh(calendar);
            page = view;
        } else {
            MonthDrawLine view = new MonthDrawLine(container.getContext());
            view.setAttrsBean(calendar.attrs);
            container.addView(view);
            view.setDays(CalendarView.monthDates(month), CalendarView.daysOf(month));
            view.refresh(calendar);
            page = view;
        }
        views.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(position);
    }
}

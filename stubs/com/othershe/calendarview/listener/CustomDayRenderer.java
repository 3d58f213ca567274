// Stand-in for the calendar library's custom day adapter (CalendarViewAdapter there): fills a day
// cell inflated from a custom layout and returns its {solar, lunar} text views.
package com.othershe.calendarview.listener;

import android.view.View;
import android.widget.TextView;

import com.othershe.calendarview.bean.CalendarDate;

public interface CustomDayRenderer {
    TextView[] renderDay(View view, CalendarDate date);
}

// Stand-in for the calendar library's page listener: told the {year, month, day} of the month page
// that has become current.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChange(int[] date);
}

/*
 * Renders one month as a grid of at most six rows of seven day cells and runs a two-tap arrival
 * and departure pick on it. setDays builds one child view per CalendarDate in list order, so child
 * index i shows dateBeans.get(i); setAttrsBean must be called first, and setItemLayout before it
 * to use a custom cell. Taps on days that are not past write the arrival and departure into the
 * parent CalendarView, which holds that pair. refreshRange then compares this grid's month with
 * those two dates and picks a mark method that styles cells and records them in selectedViews,
 * which clearSelection later restores.
 */
package com.othershe.calendarview.weiget;

import com.cyvivo.hotel.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.CalendarAttrs;
import com.othershe.calendarview.bean.CalendarDate;
import com.othershe.calendarview.listener.CustomDayRenderer;
import utils.DateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * ViewGroup that sizes and places its day cells itself in onMeasure and onLayout; its direct
 * parent is expected to be a CalendarView, since the tap handler and refreshSelection cast
 * getParent() to it.
 */
public class MonthDrawLine extends ViewGroup {
    private Context context;

    /**
     * Start and end day-of-month numbers, read as entries 0 and 1 by refreshRangeViews; emptied on
     * every setDays.
     */
    private List<Integer> rangePositions = new LinkedList<>();
    /**
     * Cells currently drawn as arrival, departure or in range; clearSelection walks this list to
     * rebind them, and most adds check contains() first so a cell is listed once.
     */
    private List<View> selectedViews = new ArrayList<>();

    private CalendarAttrs attrsBean;

    /**
     * The grid is 7 columns wide and at most 6 rows tall; measuring and layout both divide by
     * these.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * Type codes from CalendarDate.getType(); type 2, the trailing days after this month, is
     * tested as a literal in setDays.
     */
    private static final int TYPE_PREV_MONTH = 0;
    private static final int TYPE_CURRENT_MONTH = 1;

    /**
     * Cell highlighted by selectDay, kept so the next call can return it to the default state.
     */
    private View selectedView;
    private CustomDayRenderer customAdapter;

    /**
     * Day count of the shown month, read only by findDayView's fallback.
     */
    private int monthDays;
    private int itemLayoutId;
    /**
     * Counts of leading type 0 and trailing type 2 entries in the last setDays list; findDayView
     * searches only between them.
     */
    private int prefixCount;
    private int suffixCount;
    /**
     * Parallel to the children: index i here is the date shown by getChildAt(i), which
     * clearSelection and the mark loops rely on.
     */
    private List<CalendarDate> dateBeans = new ArrayList<>();

    public MonthDrawLine(Context context) {
        this(context, null);
    }

    public MonthDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.setBackgroundColor(Color.parseColor("#F3F3F3"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Cells are one seventh of the offered width, and the grid is never taller than six such
        // cells. Example: offered 700 px wide and 900 px tall gives 100 px cells and a measured
        // height of 600; offered 480 px tall, the height stays 480 and each cell is min(100, 80) =
        // 80 px high.
        int width = parentWidth / COLUMNS;
        int height = width * ROWS;
        if (parentHeight > height) {
            parentHeight = height;
        }

        setMeasuredDimension(parentWidth, parentHeight);

        int itemHeight = Math.min(width, parentHeight / ROWS);
        for (int count = 0; count < getChildCount(); count++) {
            View view = getChildAt(count);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        View view = getChildAt(0);
        // Cells go by index: column i % 7, row i / 7, every row as tall as the first child's
        // measured height.
        int width = getWidth() / COLUMNS;
        int height = view.getMeasuredHeight();
        int padding = (getMeasuredWidth() - (width * COLUMNS)) / (COLUMNS * 2);

        // Example: 35 cells 100 px high give a 20 px gap, so the fifth row (i / 7 == 4) starts at
        // 4 * 120 = 480.
        int itemSpace = height / 5;
        //共35个子view（5行）时，行与行之间额外留出五分之一高度的间距
        if (getChildCount() != 35) {
            itemSpace = 0;
        }
        int itemWidth;
        int itemHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemWidth = (i % COLUMNS) * width;
            itemHeight = (i / COLUMNS) * (height + itemSpace);
            child.layout(itemWidth, itemHeight, itemWidth + width, itemHeight + height);
        }
    }

    /**
     * Rebuilds every cell: old children are removed, the prefix and suffix counters and
     * rangePositions restart, and one child is added per entry at index i. attrsBean must already
     * be set, as it is read for each other-month entry and in bindDay.
     */
    public void setDays(List<CalendarDate> dateBeans, int monthDays) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        prefixCount = 0;
        suffixCount = 0;
        rangePositions.clear();

        this.dateBeans = dateBeans;
        this.monthDays = monthDays;

        for (int i = 0; i < dateBeans.size(); i++) {
            CalendarDate dateBean = dateBeans.get(i);

            View view;
            if (dateBean.getType() == TYPE_PREV_MONTH) {
                prefixCount++;
                // With other-month days hidden, a bare View keeps the slot so indexes still match
                // dateBeans; it has no day labels, which is why the mark loops skip every type but
                // TYPE_CURRENT_MONTH.
                if (!attrsBean.isShowOtherMonthDays()) {
                    view = new View(context);
                    addView(view, i);
                    continue;
                }
            }

            // Type 2 entries are the trailing days after this month and are counted into
            // suffixCount.
            if (dateBean.getType() == 2) {
                suffixCount++;
                if (!attrsBean.isShowOtherMonthDays()) {
                    view = new View(context);
                    addView(view, i);
                    continue;
                }
            }
            // The custom layout is used only when both a layout id and a renderer came through
            // setItemLayout; otherwise the built-in cell layout is inflated.
            if (itemLayoutId != 0 && customAdapter != null) {
                view = LayoutInflater.from(context).inflate(itemLayoutId, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_month_layout, null);
            }

            bindDay(dateBean, view);

            //点击事件
            setDayClickListener(view, dateBean);

            addView(view, i);
        }
        // The child count can change between months, and with it the row gap onLayout applies, so
        // a new layout pass is requested.
        requestLayout();
    }

    /**
     * Sets a cell's text, colours and sizes from its date and today; clearSelection calls it again
     * to undo range styling. With a custom renderer, renderDay must return the solar TextView at
     * index 0 and the lower one at index 1.
     */
    private void bindDay(CalendarDate dateBean, View view) {
        TextView lunarDayTv;
        TextView solarDayTv;
        if (itemLayoutId != 0 && customAdapter != null) {
            TextView[] views = customAdapter.renderDay(view, dateBean);
            solarDayTv = views[0];
            lunarDayTv = views[1];
        } else {
            solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
        }
        // getToday is read as year, month and day at indexes 0, 1 and 2, the same layout as
        // CalendarDate.getDate().
        int[] beginData = DateUtil.getToday();
        // Past days are greyed and lose their lower label.
        if (isPastDay(beginData, dateBean)) {
            solarDayTv.setTextColor(Color.parseColor("#cbcbcb"));
            lunarDayTv.setVisibility(INVISIBLE);
        } else {
            solarDayTv.setTextColor(attrsBean.getColorSolar());
            lunarDayTv.setTextColor(attrsBean.getColorLunar());

            // Days that are not past start with an empty lower label; the check-in and check-out
            // texts come from taps and the mark methods.
            lunarDayTv.setText("");
        }
        // Today's cell shows 今 instead of its number; year, month and day must all match.
        if (dateBean.getDate()[0] == beginData[0] && dateBean.getDate()[1] == beginData[1]
                && beginData[2] == dateBean.getDate()[2]) {
            solarDayTv.setText("今");
        } else {
            solarDayTv.setText(String.valueOf(dateBean.getDate()[2]));
        }
        lunarDayTv.setTextSize(attrsBean.getSizeLunar());
        solarDayTv.setTextSize(attrsBean.getSizeSolar());
        // The day of month is used as the tag; findDayView matches against it.
        view.setTag(dateBean.getDate()[2]);
    }

    /**
     * Within today's year, days in an earlier month, or earlier days of today's month.
     */
    private static boolean isPastDay(int[] today, CalendarDate dateBean) {
        // Only dates in today's year can count as past; a date in an earlier year returns false.
        // Example with today at month 5, day 10: month 4 day 28 is past, month 5 day 9 is past,
        // month 5 day 10 is not.
        return today[0] == dateBean.getDate()[0] && today[1] > dateBean.getDate()[1]
                || (today[0] == dateBean.getDate()[0] && today[1] == dateBean.getDate()[1] && dateBean.getDate()[2] < today[2]);
    }

    /**
     * Attaches the tap handler that advances the arrival and departure pair stored on the parent
     * CalendarView. The TextViews are found by the built-in ids, not through the custom renderer.
     */
    private void setDayClickListener(final View view, final CalendarDate dateBean) {

        //今天之前（bindDay 置灰）的日期不响应点击
        if (isPastDay(DateUtil.getToday(), dateBean)) {
            return;
        }
        final TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
        final TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarView calendarView = (CalendarView) getParent();

                // The outer test fails only when both dates are already set; that case, in the
                // last branch, starts a new pair with this day as arrival.
                if (calendarView.getDepartDate() == null || calendarView.getArrivateDate() == null) {
                    // Here the arrival is set and the departure is still empty.
                    if (calendarView.getArrivateDate() != null) {
                        // The tapped day is in an earlier month than the arrival, so it becomes
                        // the new arrival.
                        if (compareDates(dateBean, calendarView.getArrivateDate()) == 2) {
                            calendarView.setArrivateDate(dateBean);

                            lunarDayTv.setText("入住");
                            setDayState(v, 1);
                            selectedViews.add(view);
                        } else if (compareDates(dateBean, calendarView.getArrivateDate()) == 1) {
                            // Same month as the arrival. Tapping the arrival day again re-marks
                            // it; a later day becomes the departure; an earlier day clears the
                            // month and restarts with it as arrival. Example: arrival on day 12, a
                            // tap on day 15 sets the departure and refreshSelection draws 12 as
                            // arrival, 13 and 14 in range and 15 as departure.
                            if (calendarView.getDepartDate() == null && dateBean.getDate()[2] == calendarView.getArrivateDate().getDate()[2]) {
                                calendarView.setArrivateDate(dateBean);

                                lunarDayTv.setText("入住");
                                setDayState(v, 1);
                                selectedViews.add(view);
                            } else if (compareDates(dateBean, calendarView.getArrivateDate()) == 1
                                    && dateBean.getDate()[2] > calendarView.getArrivateDate().getDate()[2]) {
                                calendarView.setDepartDate(dateBean);
                                lunarDayTv.setText("离店");
                                setDayState(v, 1);
                                selectedViews.add(view);

                                // For a tap in this grid's own month, refreshRange first rebinds
                                // the listed cells and then markRange writes its own labels, so
                                // the text set just above is replaced.
                                refreshSelection();
                            } else {
                                clearSelection();
                                selectedViews.clear();

                                calendarView.setArrivateDate(dateBean);
                                lunarDayTv.setText("入住");

                                selectedViews.add(view);
                                setDayState(view, 1);
                            }
                        } else {
                            // The tapped day is in a later month than the arrival, so it becomes
                            // the departure; only this grid is restyled here.
                            if (calendarView.getDepartDate() == null) {

                                calendarView.setDepartDate(dateBean);
                                lunarDayTv.setText("离店");
                                setDayState(v, 1);
                                refreshSelection();

                                selectedViews.add(view);
                            } else {
                                clearSelection();
                                calendarView.setDepartDate(null);
                                calendarView.setArrivateDate(dateBean);
                                lunarDayTv.setText("入住");
                                selectedViews.add(view);
                                setDayState(view, 1);

                            }

                        }
                    } else {
                        calendarView.setArrivateDate(dateBean);
                        lunarDayTv.setText("入住");
                        setDayState(v, 1);

                        selectedViews.add(view);
                    }
                } else {
                    // Both dates were set: the pair is dropped, this grid's marks are undone and
                    // the tapped day starts a new pair as arrival.
                    calendarView.setArrivateDate(null);
                    calendarView.setDepartDate(null);

                    clearSelection();
                    selectedViews.clear();

                    calendarView.setArrivateDate(dateBean);

                    lunarDayTv.setText("入住");

                    setDayState(v, 1);
                    selectedViews.add(view);
                }
            }
        });
    }

    /**
     * Returns every listed cell to its bound look: bindDay rebuilds the text, both range bars are
     * hidden and setDayState removes the circle. The list itself is not emptied; callers that
     * start over clear it afterwards. Each view's index in this group picks its date, so every
     * listed view must still be a child.
     */
    private void clearSelection() {
        CalendarDate dateBean;
        for (View view : selectedViews) {
            dateBean = dateBeans.get(indexOfChild(view));
            bindDay(dateBean, view);
            View rightView = view.findViewById(R.id.vw_right);
            rightView.setVisibility(INVISIBLE);
            View leftView = view.findViewById(R.id.vw_left);
            leftView.setVisibility(INVISIBLE);


            setDayState(view, 0);
        }
    }

    /**
     * Decides how this grid shows the parent's pair by comparing the grid's month, taken from its
     * first TYPE_CURRENT_MONTH date, with the arrival and departure months through compareDates. A
     * null argument falls back to getParent(). The list needs at least one current-month entry,
     * since a null from getDateBean would reach compareDates.
     */
    private void refreshRange(CalendarView calendarView) {
        if (calendarView == null) {
            calendarView = (CalendarView) getParent();
        }

        CalendarDate arrivalDate = calendarView.getArrivateDate();
        CalendarDate departureDate = calendarView.getDepartDate();
        CalendarDate dateBean = getDateBean();

        if (arrivalDate == null) {
            clearSelection();

            selectedViews.clear();
            return;
        }
        int compare1 = compareDates(dateBean, arrivalDate);
        // Only an arrival: it is marked if it falls in this month; otherwise the grid is left with
        // nothing marked.
        if (departureDate == null) {
            if (compare1 == 1) {
                clearSelection();
                selectedViews.clear();

                markArrival(arrivalDate);
            } else if (compare1 == 2) {
                clearSelection();
                selectedViews.clear();
            } else {
                clearSelection();
                selectedViews.clear();
            }

            return;
        }

        int compare2 = compareDates(dateBean, departureDate);

        // Both dates here: cells between them. Arrival here, departure later: arrival onward.
        // Departure here, arrival in another month: up to the departure. This month after the
        // arrival's and before the departure's: every day. Example: arrival in month 3, departure
        // in month 5, grid month 4 gives compare1 0 and compare2 2, so markStayRange runs.
        if (compare1 == 1 && compare2 == 1) {
            clearSelection();
            selectedViews.clear();

            markRange(arrivalDate, departureDate);

        } else if (compare1 == 1) {
            if (departureDate == null) {
                markArrival(arrivalDate);
            } else {
                markFromArrival(arrivalDate);
            }

        } else if (departureDate != null && compare2 == 1) {
            markDeparture(departureDate);
        } else if (compare1 == 0 && compare2 == 2) {
            markStayRange();
        } else {
            clearSelection();

            selectedViews.clear();
        }
    }

    private void refreshSelection() {

        refreshRange((CalendarView) getParent());
    }

    /**
     * Styles the current-month cell whose day number equals the arrival's, then stops; the caller
     * has already matched the month.
     */
    private void markArrival(CalendarDate arrivalDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);
            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];

            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            View leftView = view.findViewById(R.id.vw_left);
            View rightView = view.findViewById(R.id.vw_right);

            if (currentDay == arrivalDate.getDate()[2]) {
                lunarDayTv.setText("入住");
                solarDayTv.setBackgroundResource(R.drawable.cicle_red);

                solarDayTv.setTextColor(attrsBean.getColorSolarChoose());
                lunarDayTv.setTextColor(attrsBean.getColorLunarChoose());

                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }
                break;
            }
        }
    }

    /**
     * Draws every current-month cell as inside the stay, for a month lying wholly between the
     * arrival and departure months.
     */
    private void markStayRange() {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);

            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];

            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            View leftView = view.findViewById(R.id.vw_left);
            View rightView = view.findViewById(R.id.vw_right);

            styleInRange(lunarDayTv, solarDayTv, leftView, rightView);

            if (!selectedViews.contains(view)) {
                selectedViews.add(view);
            }
        }
    }

    /**
     * Both dates fall in this month, so only day numbers are compared. They are swapped if needed
     * so the smaller is the start: arrival 20 and departure 18 mark 18 as arrival, 19 in range and
     * 20 as departure. When both are the same day, that cell gets the arrival and then the
     * departure styling, so the departure label wins.
     */
    private void markRange(CalendarDate arrivalDate, CalendarDate departureDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);

            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];

            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            View leftView = view.findViewById(R.id.vw_left);
            View rightView = view.findViewById(R.id.vw_right);

            int arrivalDay = arrivalDate.getDate()[2];
            int departureDay = departureDate.getDate()[2];

            if (arrivalDay > departureDay) {
                int tmp = arrivalDay;
                arrivalDay = departureDay;
                departureDay = tmp;
            }
            if (currentDay == arrivalDay) {
                styleArrival(solarDayTv, lunarDayTv, leftView, rightView);
                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }
            }
            if (currentDay == departureDay) {

                styleDeparture(solarDayTv, lunarDayTv, leftView, rightView);
                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }
            }
            if (arrivalDay < currentDay && currentDay < departureDay) {
                styleInRange(lunarDayTv, solarDayTv, leftView, rightView);
                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }
            }
        }
    }

    /**
     * For the month holding the departure: every earlier current-month day is drawn in range, and
     * the departure day gets the check-out look with its label then set to 离店 over the 退房 written
     * by styleDeparture.
     */
    private void markDeparture(CalendarDate departureDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);

            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];

            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            View leftView = view.findViewById(R.id.vw_left);
            View rightView = view.findViewById(R.id.vw_right);

            int departureDay = departureDate.getDate()[2];

            if (currentDay < departureDay) {

                styleInRange(lunarDayTv, solarDayTv, leftView, rightView);
                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }
            } else if (currentDay == departureDay) {

                styleDeparture(solarDayTv, lunarDayTv, leftView, rightView);
                lunarDayTv.setText("离店");
                selectedViews.add(view);
                setDayState(view, 1);
            }
        }
    }

    /**
     * For the month holding the arrival while the departure is in a later month: the arrival day
     * gets the check-in look and every later day up to month end is drawn in range.
     */
    private void markFromArrival(CalendarDate arrivalDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);

            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];

            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
            View leftView = view.findViewById(R.id.vw_left);
            View rightView = view.findViewById(R.id.vw_right);

            int arrivalDay = arrivalDate.getDate()[2];

            if (currentDay > arrivalDay) {
                styleInRange(lunarDayTv, solarDayTv, leftView, rightView);
                if (!selectedViews.contains(view)) {
                    selectedViews.add(view);
                }

            } else if (currentDay == arrivalDay) {

                lunarDayTv.setText("入住");
                selectedViews.add(view);
                styleArrival(solarDayTv, lunarDayTv, leftView, rightView);

            }
        }
    }

    /**
     * The first current-month entry stands for this grid's month in refreshRange; null when the
     * list has none.
     */
    private CalendarDate getDateBean() {

        for (CalendarDate dateBean : dateBeans) {
            if (dateBean.getType() == TYPE_CURRENT_MONTH) {
                return dateBean;
            }
        }
        return null;
    }

    /**
     * Check-in look: the cicle_red background, the chosen colours, and only the right half bar, so
     * the bar starts from this cell's right half.
     */
    private void styleArrival(TextView solarDayTv, TextView lunarDayTv, View leftView, View rightView) {

        lunarDayTv.setText("入住");

        solarDayTv.setBackgroundResource(R.drawable.cicle_red);
        solarDayTv.setTextColor(attrsBean.getColorSolarChoose());
        lunarDayTv.setTextColor(attrsBean.getColorLunarChoose());

        leftView.setVisibility(INVISIBLE);
        rightView.setVisibility(VISIBLE);

        rightView.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.RIGHT));
    }

    /**
     * Check-out look with the left half bar shown, so the bar ends at this cell; the right bar's
     * visibility is left as it was.
     */
    private void styleDeparture(TextView solarDayTv, TextView lunarDayTv, View leftView, View rightView) {

        lunarDayTv.setText("退房");

        solarDayTv.setBackgroundResource(R.drawable.cicle_red);
        solarDayTv.setTextColor(attrsBean.getColorSolarChoose());
        lunarDayTv.setTextColor(attrsBean.getColorLunarChoose());

        leftView.setVisibility(VISIBLE);

        leftView.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.LEFT));

    }

    /**
     * Both half bars show, so the bar crosses the whole cell; text returns to the normal colours
     * and no circle is set. The lower TextView comes first here, unlike in styleArrival and
     * styleDeparture.
     */
    private void styleInRange(TextView lunarDayTv, TextView solarDayTv, View leftView, View rightView) {

        leftView.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.LEFT));
        rightView.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.RIGHT));

        leftView.setVisibility(VISIBLE);
        rightView.setVisibility(VISIBLE);

        solarDayTv.setTextColor(attrsBean.getColorSolar());
        lunarDayTv.setTextColor(attrsBean.getColorLunar());
    }

    /**
     * 0 restores the normal colours and removes the circle; 1 applies the chosen colours and the
     * circle; any other value changes nothing. The built-in ids are used, so a custom cell layout
     * needs the same ids.
     */
    private void setDayState(View view, int isSelected) {
        TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);
        TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);

        //默认状态的渲染
        if (isSelected == 0) {
            solarDayTv.setTextColor(attrsBean.getColorSolar());
            lunarDayTv.setTextColor(attrsBean.getColorLunar());
            solarDayTv.setBackgroundDrawable(null);
        }
        //被选中后的渲染
        else if (isSelected == 1) {
            solarDayTv.setTextColor(attrsBean.getColorSolarChoose());
            lunarDayTv.setTextColor(attrsBean.getColorLunarChoose());
            solarDayTv.setBackgroundResource(R.drawable.cicle_red);
        }
    }

    /**
     * 选中某一天
     *
     * @param day      day
     * @param isScheme isScheme
     */
    public void selectDay(int day, boolean isScheme) {
        // The previous highlight is cleared first, so a call with isScheme false just removes it.
        if (selectedView != null) {
            setDayState(selectedView, 0);
        }

        if (!isScheme) {
            return;
        }

        // A day not found in this month resolves to the last day through findDayView.
        View dayView = findDayView(day);
        if (dayView == null) {
            return;
        }
        setDayState(dayView, 1);
        selectedView = dayView;

        invalidate();
    }

    /**
     * Restyles this month against the direct parent's current arrival and departure, then redraws.
     */
    public void updateSelection(HashSet<Integer> markDays) {
        refreshSelection();

        invalidate();
    }

    /**
     * Scans only this month's cells, skipping prefixCount leading and suffixCount trailing ones,
     * and matches on the day tag from bindDay; the Integer casts unbox the tag, so each scanned
     * cell needs one. Without a match it falls back to the month's last day: with 3 prefix cells
     * and 30 days, index 3 + 30 - 1 = 32.
     */
    private View findDayView(int day) {
        View dayView = null;
        for (int i = prefixCount; i < (getChildCount() - suffixCount); i++) {
            if ((Integer) getChildAt(i).getTag() == day) {
                dayView = getChildAt(i);
                break;
            }
        }
        if (dayView == null) {
            dayView = getChildAt((monthDays + prefixCount) - 1);
        }
        return (Integer) dayView.getTag() == -1 ? null : dayView;
    }

    /**
     * Must be set before setDays; colours, text sizes and the other-month switch are all read from
     * it.
     */
    public void setAttrsBean(CalendarAttrs attrsBean) {
        this.attrsBean = attrsBean;
    }

    /**
     * Takes effect at the next setDays; the custom layout is used only when layoutRes is non-zero
     * and adapter is non-null.
     */
    public void setItemLayout(int layoutRes, CustomDayRenderer adapter) {
        itemLayoutId = layoutRes;
        customAdapter = adapter;
    }

    /**
     * Draws a range from rangePositions entries 0 and 1 as day numbers in this month: the start
     * gets the circle and right bar, the end the circle and left bar, days strictly between both
     * bars. It needs at least two entries, or get throws IndexOutOfBoundsException. Hidden bars
     * here become GONE, not INVISIBLE.
     */
    private void refreshRangeViews() {
        for (int i = 0; i < dateBeans.size(); i++) {
            View view = getChildAt(i);
            CalendarDate dateBean = dateBeans.get(i);
            if (dateBean.getType() != TYPE_CURRENT_MONTH) {
                continue;
            }
            int currentDay = dateBean.getDate()[2];
            int rangeBegin = rangePositions.get(0);
            int rangeEnd = rangePositions.get(1);

            View leftRange = view.findViewById(R.id.vw_left);
            View rightRange = view.findViewById(R.id.vw_right);
            TextView lunarDayTv = (TextView) view.findViewById(R.id.lunar_day);
            TextView solarDayTv = (TextView) view.findViewById(R.id.solar_day);

            leftRange.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.LEFT));
            rightRange.setLayoutParams(createLayoutParams(Gravity.CENTER_VERTICAL | Gravity.RIGHT));


            if (currentDay == rangeBegin) {
                solarDayTv.setBackgroundResource(R.drawable.cicle_red);

                leftRange.setVisibility(GONE);
                rightRange.setVisibility(VISIBLE);
                lunarDayTv.setText("入住");
            } else if (currentDay == rangeEnd) {
                solarDayTv.setBackgroundResource(R.drawable.cicle_red);
                rightRange.setVisibility(GONE);
                leftRange.setVisibility(VISIBLE);
                lunarDayTv.setText("退房");
            } else if (rangeBegin < currentDay && currentDay < rangeEnd) {
                rightRange.setVisibility(VISIBLE);
                leftRange.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Builds a half-cell-wide bar, 38 px high, pinned to the given gravity. Before layout
     * getWidth() is 0, so the screen width is used instead: a 1080 px screen gives 1080 / 7 / 2 =
     * 77 px. These are FrameLayout params, so they apply when the bar's parent is a FrameLayout.
     */
    private ViewGroup.LayoutParams createLayoutParams(int position) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = (getWidth() == 0 ? outMetrics.widthPixels : getWidth());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((width / COLUMNS) / 2, 38);
        lp.gravity = position;
        return lp;
    }

    //按年月比较：date1较晚返回0，同年同月返回1，较早返回2
    private int compareDates(CalendarDate date1, CalendarDate date2) {
        // Days are ignored. Example in one year: month 3 against month 5 gives 2, month 5 against
        // month 3 gives 0; a later year gives 0 whatever the months.
        int[] cal1 = date1.getDate();
        int[] cal2 = date2.getDate();
        if (cal1[0] > cal2[0]) {
            return 0;
        }
        if (cal1[0] == cal2[0]) {
            if (cal1[1] > cal2[1]) {
                return 0;
            }
        }
        if (cal1[0] == cal2[0]) {
            if (cal1[1] == cal2[1]) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Lets a caller restyle this grid against a given CalendarView's pair without going through
     * getParent().
     */
    public void refresh(CalendarView view) {
        refreshRange(view);
    }
}

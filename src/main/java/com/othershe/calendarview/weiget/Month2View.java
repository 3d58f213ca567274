/*
 * Lays out one month of calendar cells in a seven-column grid and runs a two-tap stay selection
 * (arrival, then departure) on top of prices held by the parent CalendarView. setDateList turns a
 * list of CalendarDate entries into child cells, one per entry and in the same order, so child i
 * matches dateBeans.get(i), and every later lookup relies on that pairing. Each cell's lower text
 * shows a price, the 满 marker or nothing, read from the parent's data map under the key that
 * formatDate builds. Clicks store arrival and departure dates on the parent, and refreshSelection
 * then repaints the current-month cells and re-marks the part of the stay that falls in this
 * month, recording marked cells in selectedViews so clearSelection can restore them. setAttrsBean
 * must be called before setDateList, and the parent must be a CalendarView whenever prices or
 * clicks are handled.
 */
package com.othershe.calendarview.weiget;

import com.cyvivo.hotel.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.calendarview.bean.CalendarAttrs;
import com.othershe.calendarview.bean.CalendarDate;
import com.othershe.calendarview.listener.CustomDayRenderer;
import utils.DateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Cell types in CalendarDate are 0 for the previous month, 1 for the current month and 2 for the
 * next month; only type 1 cells take part in range marking.
 */
public class Month2View extends ViewGroup {
    /**
     * 最多显示6行
     */
    private final static int MAX_ROWS = 6;

    /**
     * 一行有7天
     */
    private final static int DAYS_PER_WEEK = 7;

    /**
     * 上个月数据标志
     */
    private static final int TYPE_PREV_MONTH = 0;

    /**
     * 当前月数据标志
     */
    private static final int TYPE_CURRENT_MONTH = 1;

    /**
     * Supplies colors, text sizes and the show-other-month-days switch. It is dereferenced while
     * cells are built, so it must be set before setDateList.
     */
    private CalendarAttrs attrsBean;

    /**
     * 当前被选中的日
     */
    private View selectedView;

    /**
     * 当前月天数
     */
    private int dayCount;

    /**
     * 上个月份数
     */
    private int prevMonthCount;

    /**
     * 下个月份数
     */
    private int nextMonthCount;

    /**
     * Works only together with customLayoutId: a custom cell is inflated and rendered only when
     * the id is non-zero and this renderer is non-null. Otherwise the built-in circle layout is
     * used.
     */
    private CustomDayRenderer customRenderer;

    private int customLayoutId;

    private Context context;
    /**
     * Parallel to the children, so entry i describes child i. setDateList replaces it by reference
     * and does not copy it.
     */
    private List<CalendarDate> dateBeans = new ArrayList<>();

    /**
     * Holds the cells currently styled as part of the stay. clearSelection restores each one from
     * its date, and callers empty the list afterwards.
     */
    private List<View> selectedViews = new ArrayList<>();

    public Month2View(Context context) {
        this(context, null);
    }

    /**
     * Passes a default style of 0 and fills the grid background with a light grey, which shows
     * through any vertical gaps between rows.
     */
    public Month2View(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setBackgroundColor(Color.parseColor("#F3F3F3"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement is overwritten by setMeasuredDimension below; only the spec
        // sizes are used.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //item的宽度
        int itemWidth = width / DAYS_PER_WEEK;
        // Height is capped at six rows of square cells: for a width of 700, cells are 100 wide and
        // the height may not exceed 600.
        int itemHeight = itemWidth * MAX_ROWS;
        if (height > itemHeight) {
            height = itemHeight;
        }
        setMeasuredDimension(width, height);
        // Rows shrink when the height holds fewer than six squares: with width 700 and height 480,
        // itemHeight becomes min(100, 80) = 80.
        itemHeight = Math.min(itemWidth, height / MAX_ROWS);

        for (int i = 0; i < getChildCount(); i++) {
            // Every child, placeholder or day cell, gets the same exact size, so onLayout can read
            // the row height from the first child.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children there is no cell to take the row height from, so layout is skipped.
        if (getChildCount() == 0) {
            return;
        }
        //一个item
        View view = getChildAt(0);

        //item宽
        int w = getWidth() / DAYS_PER_WEEK;
        //item高
        int h = view.getMeasuredHeight();
        //水平方向间距
        int gridSpacing = (getMeasuredWidth() - DAYS_PER_WEEK * w) / 14;
        //垂直边距
        int vMargin = 0;
        //如果只有五周，则垂直边距设置为高度的1/5
        if (getChildCount() == DAYS_PER_WEEK * 5) {
            // A five-week month spreads its rows: with h = 100 the row stride becomes 120, filling
            // most of the space a sixth row would take.
            vMargin = h / 5;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //View布局
            int cl = i % DAYS_PER_WEEK * w;
            int ct = i / DAYS_PER_WEEK * (h + vMargin);
            int cr = cl + w;
            int cb = ct + h;

            child.layout(cl, ct, cr, cb);
        }
    }

    /**
     * Rebuilds all cells from the given list. The counts of previous-month and next-month entries
     * are recomputed here, and findDayView later uses them to bound its current-month search.
     */
    public void setDateList(List<CalendarDate> dateBeans, int dayCount) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        prevMonthCount = 0;
        nextMonthCount = 0;
        this.dateBeans = dateBeans;
        this.dayCount = dayCount;
        for (int i = 0; i < dateBeans.size(); i++) {
            CalendarDate dateBean = dateBeans.get(i);
            if (dateBean.getType() == 0) {
                prevMonthCount++;
                // When other-month days are hidden, a bare View keeps the slot so the grid
                // positions and the child-to-entry pairing stay intact.
                if (!attrsBean.isShowOtherMonthDays()) {
                    View emptyView = new View(context);
                    addView(emptyView, i);
                    continue;
                }
            }
            if (dateBean.getType() == 2) {
                nextMonthCount++;
                if (!attrsBean.isShowOtherMonthDays()) {
                    View emptyView = new View(context);
                    addView(emptyView, i);
                    continue;
                }
            }
            View day = null;
            // The custom layout is used only when both a layout id and a renderer were supplied
            // through setCustomLayout.
            if (customLayoutId == 0 || customRenderer == null) {
                day = LayoutInflater.from(context).inflate(R.layout.item_month_layout_circle, null);
            } else {
                day = LayoutInflater.from(context).inflate(customLayoutId, null);
            }

            // fillDayView reads prices through getParent(), so the price text is filled only if
            // this view is already attached to its CalendarView.
            fillDayView(dateBean, day);
            bindClickListener(day, dateBean);

            // Adding at index i keeps the child order equal to the list order.
            addView(day, i);
        }
        requestLayout();
    }

    /**
     * 初始化每个日期
     */
    private void fillDayView(CalendarDate dateBean, View day) {
        // The default layout's TextViews are looked up by id. A custom renderer must instead
        // return them as elements 0 and 1 of its array, with the day number first.
        TextView solar, lunar;
        if (customLayoutId == 0 || customRenderer == null) {
            solar = (TextView) day.findViewById(R.id.solar_day);
            lunar = (TextView) day.findViewById(R.id.lunar_day);
        } else {
            TextView[] demo = customRenderer.renderDay(day, dateBean);
            solar = demo[0];
            lunar = demo[1];
        }

        int[] systemDayArr = DateUtil.getCurrentDate();

        // A date counts as past when it is in the current year and falls in an earlier month, or
        // on an earlier day of the current month. Past cells are greyed and their lower text is
        // hidden.
        if (systemDayArr[0] == dateBean.getDate()[0] && systemDayArr[1] > dateBean.getDate()[1] || (systemDayArr[0] == dateBean.getDate()[0] && systemDayArr[1] == dateBean.getDate()[1] && dateBean.getDate()[2] < systemDayArr[2])) {
            solar.setTextColor(Color.parseColor("#cbcbcb"));
            lunar.setVisibility(View.INVISIBLE);
        } else {
            solar.setTextColor(attrsBean.getColorSolar());
            lunar.setTextColor(attrsBean.getColorLunar());
            // Without a parent no price can be read, so the lower text keeps whatever the layout
            // supplied.
            if (getParent() != null) {
                String price = ((CalendarView) getParent()).getDataMap().get(formatDate(dateBean));
                // 满 is shown as is. An empty or missing price greys the day number and blanks the
                // lower text, and any other value is prefixed with ¥, so 320 becomes ¥320.
                if ("满".equals(price)) {
                    lunar.setText("满");
                    solar.setTextColor(attrsBean.getColorSolar());
                    lunar.setTextColor(attrsBean.getColorLunar());
                } else {
                    if (TextUtils.isEmpty(price)) {
                        lunar.setText("");
                        solar.setTextColor(Color.parseColor("#cbcbcb"));
                    } else {
                        lunar.setText("¥" + price);
                        solar.setTextColor(attrsBean.getColorSolar());
                    }
                }
            }
        }

        // Today's cell shows 今 instead of its day number; all other cells show the day of month.
        if (dateBean.getDate()[0] == systemDayArr[0] && dateBean.getDate()[1] == systemDayArr[1] && systemDayArr[2] == dateBean.getDate()[2]) {
            solar.setText("今");
        } else {
            solar.setText(String.valueOf(dateBean.getDate()[2]));
        }

        lunar.setTextSize(attrsBean.getSizeLunar());
        solar.setTextSize(attrsBean.getSizeSolar());

        // The tag is the day of month. findDayView compares against it.
        day.setTag(dateBean.getDate()[2]);
    }

    /**
     * 根据价格数据刷新日期文字和颜色
     */
    private void updateDayState(CalendarDate dateBean, View day, CalendarView calendarView) {
        // Refreshes the text and colors of an existing default-layout cell against the given
        // CalendarView's prices without rebuilding it. Unlike fillDayView, it blanks the lower
        // text of past days instead of hiding it, and it leaves the day-number text alone.
        TextView solar, lunar;
        lunar = (TextView) day.findViewById(R.id.lunar_day);
        solar = (TextView) day.findViewById(R.id.solar_day);

        int[] systemDayArr = DateUtil.getCurrentDate();

        if (systemDayArr[0] == dateBean.getDate()[0] && systemDayArr[1] > dateBean.getDate()[1] || (systemDayArr[0] == dateBean.getDate()[0] && systemDayArr[1] == dateBean.getDate()[1] && dateBean.getDate()[2] < systemDayArr[2])) {
            lunar.setText("");
            solar.setTextColor(Color.parseColor("#cbcbcb"));
        } else {
            // Follows the same price rules as fillDayView, keyed by formatDate.
            String price = calendarView.getDataMap().get(formatDate(dateBean));
            if ("满".equals(price)) {
                lunar.setText("满");
                solar.setTextColor(attrsBean.getColorSolar());
                lunar.setTextColor(attrsBean.getColorLunar());
            } else {
                if (TextUtils.isEmpty(price)) {
                    lunar.setText("");
                    solar.setTextColor(Color.parseColor("#cbcbcb"));
                } else {
                    lunar.setText("¥" + price);
                    solar.setTextColor(attrsBean.getColorSolar());
                }
            }
        }
    }

    private void bindClickListener(final View item, final CalendarDate dateBean) {
        int[] systemDayArr = DateUtil.getCurrentDate();
        // Days before today in today's year and month get no click listener at all.
        if (systemDayArr[0] == dateBean.getDate()[0] && systemDayArr[1] == dateBean.getDate()[1] && dateBean.getDate()[2] < systemDayArr[2]) {
            return;
        }
        final TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
        final TextView solarView = (TextView) item.findViewById(R.id.solar_day);
        final ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
        // Each click walks a chain of cases on the parent's arrival and departure dates.
        // compareDates compares by year and month only, so the day-of-month checks decide the
        // order within one month.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarView calendarView = (CalendarView) getParent();
                String moonText = calendarView.getDataMap().get(formatDate(dateBean));
                // A day with no price entry cannot be picked.
                if (TextUtils.isEmpty(moonText)) {
                    return;
                }
                // A completed stay is discarded, and the tapped day starts a new one as its
                // arrival.
                if (calendarView.getDepartDate() != null && calendarView.getArrivateDate() != null) {
                    calendarView.setArrivateDate(null);
                    calendarView.setDepartDate(null);
                    clearSelection();
                    selectedViews.clear();
                    calendarView.setArrivateDate(dateBean);
                    solarView.setText("入住");
                    setCellState(v, 1);
                    selectedViews.add(item);
                } else if (calendarView.getArrivateDate() == null) {
                    calendarView.setArrivateDate(dateBean);
                    solarView.setText("入住");
                    setCellState(v, 1);
                    selectedViews.add(item);
                } else if (compareDates(dateBean, calendarView.getArrivateDate()) == 2) {
                    calendarView.setArrivateDate(dateBean);
                    solarView.setText("入住");
                    setCellState(v, 1);
                    selectedViews.add(item);
                } else if (compareDates(dateBean, calendarView.getArrivateDate()) == 1 && dateBean.getDate()[2] == calendarView.getArrivateDate().getDate()[2] && calendarView.getDepartDate() == null) {
                    calendarView.setArrivateDate(dateBean);
                    solarView.setText("入住");
                    setCellState(v, 1);
                    selectedViews.add(item);
                } else if (compareDates(dateBean, calendarView.getArrivateDate()) == 1) {
                    // Within the arrival's month, an earlier day restarts the selection as the new
                    // arrival. A later day becomes the departure, and refreshSelection repaints
                    // the range between the two.
                    if (dateBean.getDate()[2] < calendarView.getArrivateDate().getDate()[2]) {
                        clearSelection();
                        selectedViews.clear();
                        calendarView.setArrivateDate(dateBean);
                        solarView.setText("入住");
                        setCellState(v, 1);
                        selectedViews.add(item);
                    } else {
                        calendarView.setDepartDate(dateBean);
                        solarView.setText("离店");
                        setCellState(v, 1);
                        selectedViews.add(item);
                        refreshSelection();
                    }
                } else if (calendarView.getArrivateDate() != null && calendarView.getDepartDate() == null) {
                    calendarView.setDepartDate(dateBean);
                    solarView.setText("离店");
                    setCellState(v, 1);
                    // refreshSelection clears and re-marks the cells, and this cell is appended to
                    // the selection list afterwards.
                    refreshSelection();
                    selectedViews.add(item);
                } else {
                    clearSelection();
                    calendarView.setDepartDate(null);
                    calendarView.setArrivateDate(dateBean);
                    solarView.setText("入住");
                    selectedViews.add(item);
                    setCellState(item, 1);
                }


            }

        });
    }

    /**
     * Each selected cell is rebuilt from the date at its own index, then unstyled.
     * The list itself is not emptied here, so callers clear it afterwards.
     */
    private void clearSelection() {
        for (View view : selectedViews) {
            // indexOfChild maps each cell back to its entry through the child-to-entry pairing.
            // fillDayView restores the price text and the today marker before setCellState removes
            // the highlight.
            CalendarDate calendarDate = dateBeans.get(indexOfChild(view));
            fillDayView(calendarDate, view);
            setCellState(view, 0);
        }
    }

    /**
     * A null argument falls back to the parent, which must then be a CalendarView.
     */
    private void refreshSelection(CalendarView calendarView) {
        if (calendarView == null) {
            calendarView = (CalendarView) getParent();
        }

        // First repaints the price state of every current-month cell, so leftover range colors are
        // reset before re-marking.
        for (int i = 0; i < getChildCount(); i++) {
            CalendarDate dateBean = dateBeans.get(i);
            if (dateBean.getType() == TYPE_CURRENT_MONTH) {
                updateDayState(dateBean, getChildAt(i), calendarView);
            }
        }

        CalendarDate arrivateDate = calendarView.getArrivateDate();
        CalendarDate departDate = calendarView.getDepartDate();
        // The first current-month entry stands for this view's month; compareDates reads only its
        // year and month.
        CalendarDate dateBean = getDateBean();

        if (arrivateDate == null) {
            clearSelection();
            selectedViews.clear();
            return;
        }

        // rs and next say where this month lies relative to the arrival and departure months: 0
        // means later, 1 the same month, 2 earlier.
        int rs = compareDates(dateBean, arrivateDate);

        // With only an arrival set, this view marks just the arrival cell, and only when this is
        // the arrival's month.
        if (departDate == null) {
            if (rs == 1) {
                clearSelection();
                selectedViews.clear();
                markArrivalCell(arrivateDate);
            } else {
                clearSelection();
                selectedViews.clear();
            }
            return;
        }

        int next = compareDates(dateBean, departDate);

        // If both dates are in this month, the span between them is marked. If only the arrival is
        // here, the marking runs from the arrival to the month's end. If only the departure is
        // here, it runs from the month's start to the departure, and a month strictly between the
        // two marks every day. Anything else clears.
        if (rs == 1 && next == 1) {
            clearSelection();
            selectedViews.clear();
            markRange(arrivateDate, departDate);
        } else if (rs == 1) {
            if (departDate == null) {
                markArrivalCell(arrivateDate);
            } else {
                markRangeStartingAt(arrivateDate);
            }
        } else if (departDate != null) {
            if (next == 1) {
                markRangeEndingAt(departDate);
            } else if (rs == 0 && next == 2) {
                markAllInRange();
            } else {
                clearSelection();
                selectedViews.clear();
            }
        } else {
            clearSelection();
            selectedViews.clear();
        }
    }

    /**
     * Refreshes against the parent CalendarView.
     */
    private void refreshSelection() {
        refreshSelection(null);
    }

    /**
     * Stops at the first current-month cell whose day equals the arrival's day and gives it the
     * arrival style. The day-number view is passed first, so it receives the 入住 label.
     */
    private void markArrivalCell(CalendarDate dateBean) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View item = getChildAt(i);
            CalendarDate bean = dateBeans.get(i);
            if (bean.getType() == 1) {
                int dayOfMonth = bean.getDate()[2];
                TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
                TextView solarView = (TextView) item.findViewById(R.id.solar_day);
                ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
                if (dayOfMonth == dateBean.getDate()[2]) {
                    styleArrival(solarView, lunarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Used for a month lying wholly inside the stay: every current-month cell gets the in-range
     * highlight and is recorded once.
     */
    private void markAllInRange() {
        for (int i = 0; i < dateBeans.size(); i++) {
            View item = getChildAt(i);
            CalendarDate bean = dateBeans.get(i);
            if (bean.getType() == 1) {
                int dayOfMonth = bean.getDate()[2];
                TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
                TextView solarView = (TextView) item.findViewById(R.id.solar_day);
                ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
                highlightInRange(lunarView, solarView, imgBg);
                if (!selectedViews.contains(item)) {
                    selectedViews.add(item);
                }
            }
        }
    }

    /**
     * Marks a stay whose arrival and departure both fall in this month. As in markArrivalCell, the
     * day-number view is passed first and carries the 入住 or 退房 label.
     */
    private void markRange(CalendarDate arrivate, CalendarDate departDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View item = getChildAt(i);
            CalendarDate bean = dateBeans.get(i);
            if (bean.getType() == 1) {
                int dayOfMonth = bean.getDate()[2];
                TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
                TextView solarView = (TextView) item.findViewById(R.id.solar_day);
                ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);


                int minDay = arrivate.getDate()[2];
                int maxDay = departDate.getDate()[2];
                // The bounds are ordered so the smaller day takes the arrival style and the larger
                // the departure style. If the two are equal, the departure style is applied last
                // and wins.
                if (minDay > maxDay) {
                    int temp = minDay;
                    minDay = maxDay;
                    maxDay = temp;
                }

                if (dayOfMonth == minDay) {
                    styleArrival(solarView, lunarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                }
                if (dayOfMonth == maxDay) {
                    styleDeparture(solarView, lunarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                }
                // Days strictly between the bounds get the in-range highlight, so bounds 5 and 8
                // highlight days 6 and 7.
                if (minDay < dayOfMonth && dayOfMonth < maxDay) {
                    highlightInRange(lunarView, solarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                }
            }
        }
    }

    /**
     * Handles a departure in this month with the arrival in an earlier month. Days before the
     * departure day are highlighted, the departure cell is labeled 离店 and set to the selected
     * state, and later days are left as they are.
     */
    private void markRangeEndingAt(CalendarDate departureDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View item = getChildAt(i);
            CalendarDate bean = dateBeans.get(i);
            if (bean.getType() == 1) {
                int dayOfMonth = bean.getDate()[2];
                TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
                TextView solarView = (TextView) item.findViewById(R.id.solar_day);
                ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
                int selectedDay = departureDate.getDate()[2];
                if (dayOfMonth < selectedDay) {
                    highlightInRange(lunarView, solarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                } else if (dayOfMonth == selectedDay) {
                    solarView.setText("离店");
                    selectedViews.add(item);
                    setCellState(item, 1);
                }
            }
        }
    }

    /**
     * Handles the mirror case, an arrival in this month with the departure in a later month. Days
     * after the arrival day are highlighted, and the arrival cell is labeled 入住.
     */
    private void markRangeStartingAt(CalendarDate arrivalDate) {
        for (int i = 0; i < dateBeans.size(); i++) {
            View item = getChildAt(i);
            CalendarDate bean = dateBeans.get(i);
            if (bean.getType() == 1) {
                int dayOfMonth = bean.getDate()[2];
                TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
                TextView solarView = (TextView) item.findViewById(R.id.solar_day);
                ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
                int selectedDay = arrivalDate.getDate()[2];
                if (dayOfMonth > selectedDay) {
                    highlightInRange(lunarView, solarView, imgBg);
                    if (!selectedViews.contains(item)) {
                        selectedViews.add(item);
                    }
                } else if (dayOfMonth == selectedDay) {
                    solarView.setText("入住");
                    selectedViews.add(item);
                    setCellState(item, 1);
                }
            }
        }
    }

    /**
     * Returns the first current-month entry, or null when the list has none. refreshSelection
     * passes the result to compareDates, which reads its date array.
     */
    private CalendarDate getDateBean() {
        CalendarDate bean = null;
        for (CalendarDate dateBean : dateBeans) {
            if (dateBean.getType() == TYPE_CURRENT_MONTH) {
                bean = dateBean;
                break;
            }
        }
        return bean;
    }

    /**
     * Writes the label and the solar choose color to the first TextView argument and the lunar
     * choose color to the second, then shows the arrival and departure background.
     */
    private void styleArrival(TextView lunarView, TextView solarView, ImageView imgBg) {
        lunarView.setText("入住");
        lunarView.setTextColor(attrsBean.getColorSolarChoose());
        solarView.setTextColor(attrsBean.getColorLunarChoose());
        imgBg.setImageResource(R.drawable.hm_ruzhu_tuifang);
    }

    /**
     * Works like styleArrival but with the 退房 label.
     */
    private void styleDeparture(TextView lunarView, TextView solarView, ImageView imgBg) {
        lunarView.setText("退房");
        lunarView.setTextColor(attrsBean.getColorSolarChoose());
        solarView.setTextColor(attrsBean.getColorLunarChoose());
        imgBg.setImageResource(R.drawable.hm_ruzhu_tuifang);
    }

    /**
     * Gives the in-range look: its own background drawable and fixed text colors instead of the
     * attribute colors.
     */
    private void highlightInRange(TextView lunarView, TextView solarView, ImageView imgBg) {
        imgBg.setImageResource(R.drawable.hm_rili_xuanzhong);
        solarView.setTextColor(Color.parseColor("#f30a6c"));
        lunarView.setTextColor(Color.parseColor("#FF318C"));
    }

    /**
     * state: 0 未选中, 1 选中
     */
    private void setCellState(View item, int state) {
        // Any state other than 0 or 1 leaves the cell untouched. State 1 uses the same background
        // as the arrival and departure cells.
        TextView solarView = (TextView) item.findViewById(R.id.solar_day);
        TextView lunarView = (TextView) item.findViewById(R.id.lunar_day);
        ImageView imgBg = (ImageView) item.findViewById(R.id.img_bg);
        if (state == 0) {
            imgBg.setImageDrawable(null);
            solarView.setTextColor(attrsBean.getColorSolar());
            lunarView.setTextColor(attrsBean.getColorLunar());
        } else if (state == 1) {
            imgBg.setImageResource(R.drawable.hm_ruzhu_tuifang);
            solarView.setTextColor(attrsBean.getColorSolarChoose());
            lunarView.setTextColor(attrsBean.getColorLunarChoose());
        }
    }


    /**
     * Keeps a single-day selection in selectedView, apart from the stay cells in selectedViews.
     * The previous cell is unstyled first, so a call with isSelect false just clears its look.
     */
    public void selectDay(int day, boolean isSelect) {
        if (selectedView != null) {
            setCellState(selectedView, 0);
        }

        if (!isSelect) {
            return;
        }

        // findDayView returns null only for a cell whose tag is -1; a missing day falls back to
        // the month's last day inside it.
        View selectedView = findDayView(day);
        if (selectedView == null) {
            return;
        }

        setCellState(selectedView, 1);
        this.selectedView = selectedView;
        invalidate();
    }


    /**
     * Re-derives the stay highlighting from the parent CalendarView's arrival and departure dates,
     * then requests a redraw.
     */
    public void updateMarks(HashSet<Integer> marks) {
        refreshSelection();
        invalidate();
    }

    private View findDayView(int day) {
        View dayView = null;
        // Searches only the current-month slots, between the previous-month and next-month
        // entries, for the cell tagged with the day of month that fillDayView stored.
        for (int i = prevMonthCount; i < getChildCount() - nextMonthCount; i++) {
            if ((int) getChildAt(i).getTag() == day) {
                dayView = getChildAt(i);
                break;
            }
        }

        if (dayView == null) {
            // A day past the end of the month falls back to the last day: with 3 leading entries
            // and 30 days, day 31 maps to child 32, the cell for day 30.
            dayView = getChildAt(prevMonthCount + dayCount - 1);
        }

        return (int) dayView.getTag() == -1 ? null : dayView;
    }

    public void setAttrsBean(CalendarAttrs attrsBean) {
        this.attrsBean = attrsBean;
    }

    public void setCustomLayout(int layoutId, CustomDayRenderer customDayRenderer) {
        customLayoutId = layoutId;
        customRenderer = customDayRenderer;
    }

    /**
     * 按年月比较: 0 date1 所在月份更晚, 1 同一月份, 2 date1 所在月份更早
     */
    private int compareDates(CalendarDate calendarDate1, CalendarDate calendarDate2) {
        // Reads only the year and month. In the same year, month 5 against month 3 gives 0, any
        // two days of one month give 1, and an earlier year gives 2.
        int[] date1 = calendarDate1.getDate();
        int[] date2 = calendarDate2.getDate();
        if (date1[0] > date2[0]) {//year
            return 0;
        } else if (date1[0] == date2[0] && date1[1] > date2[1]) {//year   month
            return 0;
        } else if (date1[0] == date2[0] && date1[1] == date2[1]) {//year  month
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Joins the year, month and day in the keys that formatDate builds.
     */
    final String separator = "-";

    /**
     * Builds the key for the parent's price map: the year, then the month and the day zero-padded
     * to two digits, joined by the separator. Month 3 and day 7 become the segments 03 and 07, and
     * the map must use the same form for lookups to match.
     */
    public String formatDate(CalendarDate dateBean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dateBean.getDate()[0]);
        stringBuilder.append(separator);
        if (dateBean.getDate()[1] < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(dateBean.getDate()[1]);
        stringBuilder.append(separator);
        if (dateBean.getDate()[2] < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(dateBean.getDate()[2]);
        return stringBuilder.toString();
    }

    /**
     * Public entry to refreshSelection with an explicit CalendarView. When it is non-null, its
     * price map and dates are used instead of the parent's.
     */
    public void refresh(CalendarView calendarView) {
        refreshSelection(calendarView);
    }

}

/*
 * Wraps a third-party CalendarView in a hotel date-range picker that shows the current page's year
 * and month and reports the chosen check-in and check-out dates. Every constructor path reaches
 * initCalendar, which inflates the layout, binds views with ButterKnife and routes page changes to
 * updateDate. The selectable range, from this month through the same month next year, is set in
 * the one-argument constructor or, for XML instances, in onFinishInflate. onViewClick handles
 * cancel, confirm and paging; on confirm it fills an optional hint view and reports "yyyy-MM-dd"
 * strings. setSelectedDates goes the other way, parsing strings with parseDate to preselect dates.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.ToastUtils;
import com.othershe.calendarview.weiget.CalendarView;
import com.othershe.calendarview.bean.CalendarDate;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日历view
 */
public class HotelCalenderView extends FrameLayout {

    /**
     * Used both to build the reported strings and as the replacement character in normalizeDate,
     * so output and parsing share the "yyyy-MM-dd" shape.
     */
    private static final String DATE_SEPARATOR = "-";

    /**
     * dateRange is null on cancel; otherwise it holds the arrival date, then the departure date.
     */
    public interface DateChoosedListener {
        void onDateChosen(HotelCalenderView calenderView, String[] dateRange);
    }
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.img_next) ImageView imgNext;
    @BindView(R.id.img_last) ImageView imgLast;
    @BindView(R.id.calendar) CalendarView mcvCalendar;
    @BindView(R.id.tv_ok)
    TextView btnOk;

    /**
     * Last page shown, with a 1-based month; written only by updateDate.
     */
    private int year;
    private int month;
    private int day;
    private View rootView;
    /**
     * Optional; fillHintView does nothing while it is null.
     */
    private View calenarHintView;
    private DateChoosedListener dateChoosedListener;

    /**
     * The chained constructors run initCalendar first, so mcvCalendar is bound before the range is
     * set. The range strings are "year.month" without zero padding, so month 3 stays "3".
     */
    public HotelCalenderView(@NonNull Context context) {
        this(context, null);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //获取年份
        int year = calendar.get(Calendar.YEAR);
        //获取月份
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DATE);

        String startDate = year + "." + month;
        String endDate = (year + 1) + "." + (month);

        mcvCalendar.setStartEndDate(startDate, endDate)
                .setInitDate(startDate)
                .init();
    }

    public HotelCalenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotelCalenderView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCalendar();
    }

    @RequiresApi(api = 21)
    public HotelCalenderView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCalendar();
    }

    /**
     * Views created from XML get the same range here, after inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        //获取年份
        int year = calendar.get(Calendar.YEAR);
        //获取月份
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DATE);

        String startDate = year + "." + month;
        String endDate = (year + 1) + "." + (month);

        mcvCalendar.setStartEndDate(startDate, endDate)
                .setInitDate(startDate)
                .init();
    }

    private void initCalendar() {
        // Inflated attached to this view. Binding must come before updateDate, which writes
        // tvHint, so the header starts on the current month.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_calender, this);
        ButterKnife.bind(this, rootView);
        Calendar calendar = Calendar.getInstance();
        //获取年份
        int year = calendar.get(Calendar.YEAR);
        //获取月份
        int month = calendar.get(Calendar.MONTH) + 1;
        //获取日
        int day = calendar.get(Calendar.DATE);
        updateDate(year, month, day);

        // The first three entries of the page array are taken as year, month and day.
        mcvCalendar.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChange(int[] date) {
                updateDate(date[0], date[1], date[2]);
            }
        });

        calendar.setTime(new Date());
    }

    /**
     * Cancel reports a null range. Confirm checks arrival before departure, so the toast names the
     * first missing date and the listener is not called. fillHintView runs even without a
     * listener, and the dates from getDate() are formatted by formatDateArray.
     */
    @OnClick({R.id.tv_canceled, R.id.tv_ok, R.id.img_last, R.id.img_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_canceled:
                //取消
                if (dateChoosedListener != null) {
                    dateChoosedListener.onDateChosen(this,null);
                }
                break;
            case R.id.tv_ok:
                //确定
                CalendarDate arrivateDate = mcvCalendar.getArrivateDate();
                CalendarDate departDate = mcvCalendar.getDepartDate();
                if (arrivateDate == null) {
                    ToastUtils.showToast(getContext(), "请选择入住时间");
                    return;
                }

                if (departDate == null) {
                    ToastUtils.showToast(getContext(), "请选择离开时间");
                    return;
                }

                fillHintView();
                if (dateChoosedListener != null) {
                    String[] dateRange = new String[2];
                    dateRange[0] = formatDateArray(arrivateDate.getDate());
                    dateRange[1] = formatDateArray(departDate.getDate());
                    dateChoosedListener.onDateChosen(this, dateRange);
                }

                break;
            case R.id.img_next:
                mcvCalendar.nextMonth();
                break;
            case R.id.img_last:
                mcvCalendar.lastMonth();
                break;
        }
    }

    /**
     * 填充选择日期显示信息
     */
    private void fillHintView() {
        // Needs the five text view IDs in the hint view; it fills month-day labels, the night
        // count from daysBetween, a relative day label for check-in and the weekday name for
        // check-out.
        if(calenarHintView != null){
            TextView checkInDate = calenarHintView.findViewById(R.id.tv_check_in_date);
            TextView checkOutDate = calenarHintView.findViewById(R.id.tv_check_out_date);
            TextView checkInTime = calenarHintView.findViewById(R.id.tv_check_in_time);
            TextView checkInWeek = calenarHintView.findViewById(R.id.tv_check_in_week);
            TextView checkOutWeek = calenarHintView.findViewById(R.id.tv_check_out_week);
            checkInDate.setText(DateUtils2.formatDate(mcvCalendar.getArrivateForDate(), "MM月 dd日"));
            checkOutDate.setText(DateUtils2.formatDate(mcvCalendar.getDepartForDate(), "MM月 dd日"));
            checkInTime.setText(String.format("%s晚",DateUtils2.daysBetween(mcvCalendar.getArrivateForDate(),
                    mcvCalendar.getDepartForDate())));
            checkInWeek.setText(DateUtils2.relativeDayLabel(mcvCalendar.getArrivateForDate()) + "  入住");
            checkOutWeek.setText(DateUtils2.weekdayName(mcvCalendar.getDepartForDate()) + "  退房");
        }
    }

    /**
     * The header text is unpadded, so month 3 shows as "3月".
     */
    private void updateDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        tvHint.setText(year + "年"
                + month + "月");
    }

    public void setSelectedDates(String start,String end,boolean showEnable){
        // A null or unparseable start or end clears that date. Otherwise the string is parsed with parseDate.
        if(start == null || parseDate(start) == null){
            mcvCalendar.setArrivateDate(null);
        }else{
            // dateArray holds the year, 1-based month and day from dateToArray; parseDate runs a
            // second time here.
            CalendarDate day = new CalendarDate();
            int[] dateArray = parseDate(start);
            day.set(dateArray[0],dateArray[1],dateArray[2]);
            mcvCalendar.setArrivateDate(day);
        }

        if(end == null || parseDate(end) == null){
            mcvCalendar.setDepartDate(null);
        }else{
            CalendarDate day = new CalendarDate();
            int[] dateArray = parseDate(end);
            day.set(dateArray[0],dateArray[1],dateArray[2]);
            mcvCalendar.setDepartDate(day);
        }
    }

    public void setCalenarHintView(View hintView){
        this.calenarHintView = hintView;
    }

    public void setOnDateChoosed(DateChoosedListener dateChoosedListener) {
        this.dateChoosedListener = dateChoosedListener;
    }

    /**
     * Null or empty input becomes "" and fails to parse, returning null. SimpleDateFormat is
     * lenient by default, so out-of-range fields such as month 13 roll over instead of failing,
     * and text after the date is ignored.
     */
    private int[] parseDate(String date) {
        date = normalizeDate(date, DATE_SEPARATOR);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date testDate = null;
        try {
            testDate = formatter.parse(date);
            return dateToArray(testDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Month and day below 10 get a leading zero, so {y, 3, 7} becomes "y-03-07"; the year is not
     * padded.
     */
    private String formatDateArray(int[] date) {
        StringBuilder str = new StringBuilder();
        str.append(date[0])
                .append(DATE_SEPARATOR);

        if (date[1] < 10) {
            str.append("0");
        }
        str.append(date[1])
                .append(DATE_SEPARATOR);

        if (date[2] < 10) {
            str.append("0");
        }
        str.append(date[2]);

        return str.toString();
    }

    private int[] dateToArray(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int[] ret = new int[3];
        ret[0] = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1.
        ret[1] = calendar.get(Calendar.MONTH) + 1;
        ret[2] = calendar.get(Calendar.DAY_OF_MONTH);

        return ret;
    }

    public String normalizeDate(String date, String separator) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Unless the whole string matches the pattern, every '/', '.', ',' and '-' becomes the
        // separator, so "a.b.c" becomes "a-b-c".
        if (!date.matches("%s" + separator + "%s" + separator)) {
            date = date.replaceAll("[\\/.,-]", separator);
        }

        return date;
    }

    /**
     * Exposes the bound calendar for configuration this wrapper does not cover.
     */
    public CalendarView getCalendarView(){
        return mcvCalendar;
    }
}

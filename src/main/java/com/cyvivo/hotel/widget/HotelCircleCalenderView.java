/*
 * A month calendar for picking a check-in date and a check-out date. init inflates the layout into
 * this frame, binds the fields and shows the current year and month in the header, and a pager
 * listener keeps that header in step as the user pages. The visible range runs from the current
 * month to the same month a year later. Confirm reads both selections, fills an optional
 * check-info view and passes the two dates to the listener as yyyy-MM-dd strings; cancel passes
 * null.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.os.Build;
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
import java.util.HashMap;

public class HotelCircleCalenderView extends FrameLayout {

  /**
   * Optional; every callback path checks it for null before calling it.
   */
  private OnDateChoosedListener dateChoosedListener;

  @BindView(R.id.calendar)
  CalendarView mcvCalendar;
  @BindView(R.id.img_last)
  ImageView imgLast;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.img_next)
  ImageView imgNext;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tv_ok)
  TextView btnOk;

  /**
   * Separators in incoming dates are all turned into this, so parseDate's yyyy-MM-dd pattern can
   * read them.
   */
  private static final String SEPARATOR="-";

  public HotelCircleCalenderView(@NonNull Context context) {
    // onFinishInflate only runs for views inflated from XML, so a view built in code sets its date
    // range here, after the chained constructors have inflated and bound mcvCalendar.
    this(context, null);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    int startYear = calendar.get(Calendar.YEAR);
    int starMonth = calendar.get(Calendar.MONTH) + 1;
    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
    // Range strings use year.month without padding; month 3 of year y gives y.3 to (y+1).3.
    String start = startYear + "." + starMonth;
    String end = (startYear + 1) + "." + starMonth;
    mcvCalendar.setStartEndDate(start, end)
            .setInitDate(start)
            .init();
  }

  public HotelCircleCalenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public HotelCircleCalenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    int startYear = calendar.get(Calendar.YEAR);
    int starMonth = calendar.get(Calendar.MONTH) + 1;
    int startDay = calendar.get(Calendar.DAY_OF_MONTH);
    String start = startYear + "." + starMonth;
    String end = (startYear + 1) + "." + starMonth;
    mcvCalendar.setStartEndDate(start, end)
            .setInitDate(start)
            .init();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public HotelCircleCalenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Inflating with this as root attaches the layout as children and returns this frame. bind
    // then fills the @BindView fields and click handlers that the rest of init relies on.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_circle_calender, this);
    ButterKnife.bind(this, rootView);

    Calendar calendar = Calendar.getInstance();
    // Calendar.MONTH counts from 0, hence +1.
    showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    mcvCalendar.setOnPagerChangeListener(new OnPagerChangeListener() {
      @Override
      public void onPagerChange(int[] date) {
        // The pager reports a page as [year, month, day].
        showDate(date[0], date[1], date[2]);
      }
    });
    calendar.setTime(new Date());
  }

  private int year;
  private int month;
  private int day;
  private View rootView;

  private View checkInfoView;

  @OnClick({
          R.id.img_last,
          R.id.img_next,
          R.id.tv_canceled,
          R.id.tv_ok
  })
  public void onViewClick(View view) {
    // All four bound ids arrive here: the arrows page the calendar, cancel reports null dates, and
    // OK validates before reporting.
    switch (view.getId()) {
      case R.id.img_last:
        mcvCalendar.lastMonth();
        break;
      case R.id.img_next:
        mcvCalendar.nextMonth();
        break;
      case R.id.tv_canceled:
        if (dateChoosedListener != null) {
          dateChoosedListener.onDateChoosed(this, null);
        }
        break;
      case R.id.tv_ok:
        CalendarDate arrivate=mcvCalendar.getArrivateDate();
        CalendarDate depart=mcvCalendar.getDepartDate();
        // Arrival is checked before departure, so with both missing only the check-in prompt shows
        // and nothing is reported.
        if(arrivate==null){
          ToastUtils.showToast(getContext(),"请选择入住时间");
          return;
        }
        if(depart==null){
          ToastUtils.showToast(getContext(),"请选择离开时间");
          return;
        }
        // The hint view is filled before the listener runs, so a listener that reads it sees the
        // new dates.
        updateCheckInfo();
        if (dateChoosedListener != null) {
          dateChoosedListener.onDateChoosed(this,new String[]{
                  formatDate(arrivate.getDate()),
                  formatDate(depart.getDate())
          });
        }
        break;
    }
  }

  /**
   * Does nothing until setCalenarHintView supplies a view. That view must contain all five ids,
   * because each TextView found is written to directly. The nights count is DateUtils2.daysBetween
   * of the two selected dates, followed by 晚.
   */
  private void updateCheckInfo() {
    if (checkInfoView != null) {
      TextView tvCheckInDate = checkInfoView.findViewById(R.id.tv_check_in_date);
      TextView tvcheckOutDate = checkInfoView.findViewById(R.id.tv_check_out_date);
      TextView tvCheckInTime = checkInfoView.findViewById(R.id.tv_check_in_time);
      TextView tvCheckInWeek = checkInfoView.findViewById(R.id.tv_check_in_week);
      TextView tvCheckOutWeek = checkInfoView.findViewById(R.id.tv_check_out_week);
      tvCheckInDate.setText(DateUtils2.formatDate(mcvCalendar.getArrivateForDate(), "MM月 dd日"));
      tvcheckOutDate.setText(DateUtils2.formatDate(mcvCalendar.getDepartForDate(), "MM月 dd日"));
      tvCheckInTime.setText(String.format("%s晚",
              DateUtils2.daysBetween(mcvCalendar.getArrivateForDate(), mcvCalendar.getDepartForDate()))
      );
      tvCheckInWeek.setText(DateUtils2.relativeDayLabel(mcvCalendar.getArrivateForDate()) + "  入住");
      tvCheckOutWeek.setText(DateUtils2.weekdayName(mcvCalendar.getDepartForDate()) + "  退房");
    }
  }

  /**
   * Records the shown month in year, month and day, and writes the header as year年month月.
   */
  private void showDate(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
    tvHint.setText(year + "年" + month + "月");
  }

  /**
   * A null or empty string clears that end of the selection; otherwise the string is parsed into
   * year, month and day and set on the calendar.
   */
  public void setChosenDates(String start, String end,boolean showSelect) {
    if(TextUtils.isEmpty(start)){
      mcvCalendar.setArrivateDate(null);
    }else{
      CalendarDate calendarDate=new CalendarDate();
      int[]dates=parseDate(start);
      calendarDate.set(dates[0],dates[1],dates[2]);
      mcvCalendar.setArrivateDate(calendarDate);
    }

    if(TextUtils.isEmpty(end)){
      mcvCalendar.setDepartDate(null);
    }else{
      CalendarDate calendarDate=new CalendarDate();
      int[]dates=parseDate(end);
      calendarDate.set(dates[0],dates[1],dates[2]);
      mcvCalendar.setDepartDate(calendarDate);

    }


  }

  /**
   * The view given here is filled on each confirm by updateCheckInfo.
   */
  public void setCalenarHintView(View view) {
    this.checkInfoView = view;
  }

  public void setOnDateChoosed(OnDateChoosedListener listener) {
    this.dateChoosedListener = listener;
  }

  public void setDataMap(HashMap<String, String> map) {
    mcvCalendar.setDataMap(map);
  }

  public interface OnDateChoosedListener {
    void onDateChoosed(HotelCircleCalenderView view, String[] dates);
  }

  /**
   * Turns any of / . , - into - and parses the result as yyyy-MM-dd; on failure it prints the
   * stack trace and returns null.
   */
  private int[] parseDate(String date){
    date = normalizeSeparator(date, SEPARATOR);
    //这里要记得捕获转换异常 哦
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    try {
      return toDateArray(format.parse(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Zero-pads month and day, so an array of year y, month 3, day 5 gives y-03-05; the year is
   * written as is.
   */
  private String formatDate(int[]arr){
    StringBuilder builder=new StringBuilder();
    builder.append(arr[0]).append("-");
    if(arr[1]<10){
      builder.append("0");
    }
    builder.append(arr[1]).append("-");
    if(arr[2]<10){
      builder.append("0");
    }
    builder.append(arr[2]);
    return builder.toString();
  }

  //把Date转换成[year,month,day]的数组
  private int[] toDateArray(Date date){
    Calendar calendar=Calendar.getInstance();
    calendar.setTime(date);
    // MONTH is zero-based, so +1 returns months 1 to 12, matching the month values formatDate
    // pads.
    return new int[]{
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH)+1,
            calendar.get(Calendar.DATE)
    };
  }

  /**
   * 统一【年月日】格式，统一分隔符
   * @param date  日期，可以以"2017/07/03"/"2017-07-03"/"2017,07,03"/"2017.07.03"等传入
   * @param separator 分隔符
   * @return 统一分隔符后的字符串，为空时返回""
   * */
  public String normalizeSeparator(String date,String separator){
    if(TextUtils.isEmpty(date)) return "";
    if(!date.matches(("%s"+separator+"%s"+separator))){
      // Any of / . , - becomes the separator, so input in yyyy/MM/dd or yyyy.MM.dd form comes out
      // as yyyy-MM-dd.
      date = date.replaceAll("[\\/.,-]", separator);
    }
    return date;
  }

  public CalendarView getCalendarView() {
    return mcvCalendar;
  }
}

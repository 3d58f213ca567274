/*
 * Binds a HotelCircleCalenderView to its children; ButterKnife.bind(this, rootView) in that view's
 * init reaches the two-argument constructor with the inflated root as source. The constructor
 * looks up each required id, casts it into the matching field, and attaches debouncing listeners
 * that forward clicks on the last, next, OK and cancel views to onViewClick. unbind may run once:
 * it clears the fields, strips the listeners and drops its own references, and a second call
 * throws.
 */
package com.cyvivo.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.othershe.calendarview.weiget.CalendarView;

public class HotelCircleCalenderView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeat call.
   */
  private HotelCircleCalenderView target;

  /**
   * Held only so unbind can remove each view's listener.
   */
  private View imgLastView;
  private View imgNextView;
  private View btnOkView;
  private View canceledView;

  @UiThread
  public HotelCircleCalenderView_ViewBinding(HotelCircleCalenderView target) {
    this(target, target);
  }

  @UiThread
  public HotelCircleCalenderView_ViewBinding(final HotelCircleCalenderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if calendar is missing or is not a CalendarView, so the layout
    // and the field type must agree.
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mcvCalendar'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.img_last, "field 'imgLast' and method 'onViewClick'");
    target.imgLast = Utils.castView(view, R.id.img_last, "field 'imgLast'", ImageView.class);
    imgLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The OK view is stored as a TextView in btnOk even though it acts as a button.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = Utils.castView(view, R.id.tv_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_canceled gets a listener but is never assigned to a field, so unbind reaches it only
    // through canceledView.
    view = Utils.findRequiredView(source, R.id.tv_canceled, "method 'onViewClick'");
    canceledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelCircleCalenderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcvCalendar = null;
    target.imgLast = null;
    target.tvHint = null;
    target.imgNext = null;
    target.tvContent = null;
    target.btnOk = null;

    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    canceledView.setOnClickListener(null);
    canceledView = null;
  }
}

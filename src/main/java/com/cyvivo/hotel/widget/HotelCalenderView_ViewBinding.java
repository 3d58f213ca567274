/*
 * Connects a HotelCalenderView to the views inside it. The two-argument constructor finds each
 * required child by id under source, stores the typed views in the target's fields, and sends
 * clicks on img_last, img_next, tv_ok and tv_canceled to the target's onViewClick. unbind undoes
 * all of this once, nulling those fields and removing each click listener. The constructors are
 * marked for the UI thread, and Utils.findRequiredView throws if an id is absent, so the target's
 * children must already exist.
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

public class HotelCalenderView_ViewBinding implements Unbinder {
  private HotelCalenderView target;

  /**
   * These four references exist only so unbind can detach the listeners later.
   */
  private View imgLastView;
  private View imgNextView;
  private View btnOkView;
  private View canceledView;

  @UiThread
  public HotelCalenderView_ViewBinding(HotelCalenderView target) {
    // The target also serves as the search root, for a view that already holds its children.
    this(target, target);
  }

  @UiThread
  public HotelCalenderView_ViewBinding(final HotelCalenderView target, View source) {
    this.target = target;

    View view;
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mcvCalendar'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.img_last, "field 'imgLast' and method 'onViewClick'");
    target.imgLast = Utils.castView(view, R.id.img_last, "field 'imgLast'", ImageView.class);
    imgLastView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so one
    // quick double tap pages only once.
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
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = Utils.castView(view, R.id.tv_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The cancel view only gets a listener; the target has no field for it.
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
    HotelCalenderView target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcvCalendar = null;
    target.imgLast = null;
    target.tvHint = null;
    target.imgNext = null;
    target.tvContent = null;
    target.btnOk = null;

    // Removing each listener stops the views from calling back into the target after unbinding.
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

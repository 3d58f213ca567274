/*
 * Binds SearchActivity's views by resource ID: it sets eight view fields and attaches debounced
 * click listeners to six views. All six listeners forward to onViewClick, which switches on the
 * view's ID. unbind reverses this, nulling the fields and detaching the listeners, and it may run
 * only once per instance.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.HotelCalenderView;
import com.cyvivo.hotel.widget.PriceChooseView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * The views that got click listeners are kept so unbind can detach them.
   */
  private View tvLocationView;

  private View tvDateChooseView;

  private View tvPriceChooseView;

  private View btnSearchView;

  private View tvMyLocView;

  private View tvCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up from the activity window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing ID, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener drops a click that follows too closely after one already handled,
    // so a double tap cannot start two searches or open CitySearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mEtLocSearch = Utils.findRequiredViewAsType(source, R.id.et_loc_search, "field 'mEtLocSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date_choose, "field 'mTvDateChoose' and method 'onViewClick'");
    target.mTvDateChoose = Utils.castView(view, R.id.tv_date_choose, "field 'mTvDateChoose'", TextView.class);
    tvDateChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.view_calendar, "field 'mCalendarView'", HotelCalenderView.class);
    target.tvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'tvDateHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price_choose, "field 'mTvPriceChoose' and method 'onViewClick'");
    target.mTvPriceChoose = Utils.castView(view, R.id.tv_price_choose, "field 'mTvPriceChoose'", TextView.class);
    tvPriceChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mPriceChooseView = Utils.findRequiredViewAsType(source, R.id.view_price_choose, "field 'mPriceChooseView'", PriceChooseView.class);
    target.mRcyHirstoryList = Utils.findRequiredViewAsType(source, R.id.rcy_hirstory_list, "field 'mRcyHirstoryList'", RecyclerView.class);
    // The search, my-location and cancel views have no field in the activity, only a click
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_loc, "method 'onViewClick'");
    tvMyLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mEtLocSearch = null;
    target.mTvDateChoose = null;
    target.mCalendarView = null;
    target.tvDateHint = null;
    target.mTvPriceChoose = null;
    target.mPriceChooseView = null;
    target.mRcyHirstoryList = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvDateChooseView.setOnClickListener(null);
    tvDateChooseView = null;
    tvPriceChooseView.setOnClickListener(null);
    tvPriceChooseView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvMyLocView.setOnClickListener(null);
    tvMyLocView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

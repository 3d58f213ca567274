/*
 * Attaches TalroLinSearchActivity's search field, both click targets and item height to a view
 * tree, then detaches them. The constructor finds the views in source, forwards their clicks to
 * onViewClick and reads the dimension; unbind clears the fields and listeners.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * Binds the search field, both click targets and the item height for TalroLinSearchActivity.
 * Views are required, so a missing id fails at bind time.
 */
public class TalroLinSearchActivity_ViewBinding implements Unbinder {
  private TalroLinSearchActivity target;

  private View viewReturn;

  private View viewSearch;

  /**
   * Uses the window's decor view as source. The activity binds through the header instead, so its
   * calls use the two-argument form with that header.
   */
  @UiThread
  public TalroLinSearchActivity_ViewBinding(TalroLinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalroLinSearchActivity_ViewBinding(final TalroLinSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
    viewReturn = view;
    // The debouncing listener ignores rapid repeat taps, so one press runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    Context context = source.getContext();
    // getDimensionPixelSize turns dp_10 into whole pixels for this display.
    target.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalroLinSearchActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;

    // Removing the listeners drops their references to the activity.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

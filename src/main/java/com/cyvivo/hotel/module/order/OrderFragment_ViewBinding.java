/*
 * Fills OrderFragment's tab titles from the order_fragment_tabs string array resource; no views
 * are bound, so unbind has nothing to release.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.cyvivo.hotel.R;

public class OrderFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    // Only the view's context is used.
    this(target, source.getContext());
  }

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, Context context) {
    target.mPageTitles = context.getResources().getStringArray(R.array.order_fragment_tabs);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}

/*
 * Finds the month header's three TextViews in the inflated view by id and stores them in the
 * holder's fields. unbind clears those fields and the target reference, and may run only once per
 * binding.
 */
package com.cyvivo.hotel.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class TradingRecordAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TradingRecordAdapter.HeaderViewHolder target;

  @UiThread
  public TradingRecordAdapter$HeaderViewHolder_ViewBinding(TradingRecordAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has the wrong type; the quoted field
    // name is used in its error message.
    target.tvMonthTime = Utils.findRequiredViewAsType(source, R.id.tv_month_time, "field 'tvMonthTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvDisburse = Utils.findRequiredViewAsType(source, R.id.tv_disburse, "field 'tvDisburse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingRecordAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthTime = null;
    target.tvIncome = null;
    target.tvDisburse = null;
  }
}

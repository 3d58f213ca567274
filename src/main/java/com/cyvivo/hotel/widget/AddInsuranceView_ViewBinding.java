/*
 * Wires AddInsuranceView's two bound fields: the constructor looks up each id in source and throws
 * IllegalStateException if a view is missing or of the wrong type, and unbind nulls both fields.
 */
package com.cyvivo.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class AddInsuranceView_ViewBinding implements Unbinder {
  private AddInsuranceView target;

  @UiThread
  public AddInsuranceView_ViewBinding(AddInsuranceView target) {
    // The one-argument form searches the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public AddInsuranceView_ViewBinding(AddInsuranceView target, View source) {
    this.target = target;

    target.tvCoverageLimit = Utils.findRequiredViewAsType(source, R.id.tv_coverage_limit, "field 'tvCoverageLimit'", TextView.class);
    target.rcyInsuranceList = Utils.findRequiredViewAsType(source, R.id.rcy_insurance_list, "field 'rcyInsuranceList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    AddInsuranceView target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoverageLimit = null;
    target.rcyInsuranceList = null;
  }
}

/*
 * Fills WithDrawVerifyActivity's description, code-button and code-input fields from a source view
 * and routes clicks on the code button and the apply button to its onViewClick. The apply button
 * has no field in the activity and is only held here so its listener can be removed. unbind nulls
 * the three fields, detaches both click listeners and throws if called twice.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * <p><strong>FileName：</strong>WithDrawVerifyActivity_ViewBinding<br>
 */
public class WithDrawVerifyActivity_ViewBinding implements Unbinder {
  private WithDrawVerifyActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewGetCode;
  private View viewApply;

  @UiThread
  public WithDrawVerifyActivity_ViewBinding(WithDrawVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawVerifyActivity_ViewBinding(final WithDrawVerifyActivity target,
                                            View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source,
            R.id.tv_desc1, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    // Clicks are debounced, so a quick double tap does not ask for two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The code input is bound with the TextView type, matching the field's declared type in the
    // activity.
    target.mEtAuthCode = Utils.findRequiredViewAsType(source,
            R.id.et_auth_code, "field 'mEtAuthCode'", TextView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_apply_withdraw, "method 'onViewClick'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WithDrawVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvGetCode = null;
    target.mEtAuthCode = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}

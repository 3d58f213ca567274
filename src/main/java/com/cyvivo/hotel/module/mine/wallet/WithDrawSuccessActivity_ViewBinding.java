/*
 * Finds the message TextView of WithDrawSuccessActivity under a source view, by default the
 * window's decor view, and fails naming the field if it is missing. unbind clears that field and
 * throws on a second call.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * <p><strong>FileName：</strong>WithDrawSuccessActivity_ViewBinding<br>
 */
public class WithDrawSuccessActivity_ViewBinding implements Unbinder {
  private WithDrawSuccessActivity target;

  @UiThread
  public WithDrawSuccessActivity_ViewBinding(WithDrawSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawSuccessActivity_ViewBinding(WithDrawSuccessActivity target, View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source,
            R.id.tv_withdraw_success, "field 'mTvMsg'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WithDrawSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
  }
}

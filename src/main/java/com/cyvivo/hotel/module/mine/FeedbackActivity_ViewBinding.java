/*
 * Binds FeedbackActivity's radio group and text field and routes taps on tv_submit to
 * onViewClicked. The debouncing listener drops clicks that come too close together. The submit
 * view is kept only so unbind can remove its listener. unbind clears the fields, the listener and
 * the target, so calling it twice throws IllegalStateException.
 */
package com.cyvivo.hotel.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mRgOpnionType = Utils.findRequiredViewAsType(source, R.id.rg_opnion_type, "field 'mRgOpnionType'", RadioGroup.class);
    target.mEtOpnion = Utils.findRequiredViewAsType(source, R.id.et_opnion, "field 'mEtOpnion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgOpnionType = null;
    target.mEtOpnion = null;

    // Removing the listener keeps a later tap from calling onViewClicked after the fields are set
    // to null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

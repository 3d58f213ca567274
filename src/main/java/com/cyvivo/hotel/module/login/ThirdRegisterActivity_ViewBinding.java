/*
 * Looks up the registration screen's views under a root view, stores them in
 * ThirdRegisterActivity's fields, and sends clicks on four of them to the activity's single
 * onViewClick method, which must tell them apart by the clicked view. Lookups use ButterKnife's
 * required-view helpers, which throw when an id is absent from the layout or a view has an
 * unexpected type. unbind reverses the work: it clears the view fields, detaches the four
 * listeners and drops the activity reference, so it can run only once per binding.
 */
package com.cyvivo.hotel.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class ThirdRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is what makes a second unbind throw.
   */
  private ThirdRegisterActivity target;

  /**
   * Kept only so unbind can detach the click listeners; three of these also back activity fields,
   * while returnView backs none.
   */
  private View getCodeView;
  private View agreeProtocolView;
  private View submitView;
  private View returnView;

  @UiThread
  public ThirdRegisterActivity_ViewBinding(ThirdRegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdRegisterActivity_ViewBinding(final ThirdRegisterActivity target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'mEtVertifyCode'", EditText.class);
    // Fetched as a plain View because it both gets a listener and fills a typed field; castView
    // then checks that it is a TextView.
    View getCodeView = Utils.findRequiredView(source, R.id.tv_vertify_code, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(getCodeView, R.id.tv_vertify_code, "field 'mTvGetCode'", TextView.class);
    this.getCodeView = getCodeView;
    // Each listener forwards to onViewClick; the debouncing base class ignores further clicks
    // until the main thread has run the post that re-enables it.
    getCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.cbxService = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbxService'", CheckBox.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    View agreeProtocolView = Utils.findRequiredView(source, R.id.tv_aiai_protocol, "field 'mTvAgreeProtocol' and method 'onViewClick'");
    target.mTvAgreeProtocol = Utils.castView(agreeProtocolView, R.id.tv_aiai_protocol, "field 'mTvAgreeProtocol'", TextView.class);
    this.agreeProtocolView = agreeProtocolView;
    agreeProtocolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    View submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClick'");
    target.mTvSubmit = Utils.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    this.submitView = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.mRelParent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'mRelParent'", RelativeLayout.class);
    // Bound only for its click handler; no activity field refers to this view.
    View returnView = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
    this.returnView = returnView;
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // A resolved string rather than a view, so unbind leaves it set.
    target.mProtocolText = source.getContext().getResources().getString(R.string.agree_aiai_protocol);
  }

  @CallSuper
  @Override
  public void unbind() {
    ThirdRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mEtPhone = null;
    target.mEtVertifyCode = null;
    target.mTvGetCode = null;
    target.cbxService = null;
    target.mEtPwd = null;
    target.mTvAgreeProtocol = null;
    target.mTvSubmit = null;
    target.mRelParent = null;

    // Removing each listener stops the views from holding the anonymous classes that capture
    // target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    agreeProtocolView.setOnClickListener(null);
    agreeProtocolView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}

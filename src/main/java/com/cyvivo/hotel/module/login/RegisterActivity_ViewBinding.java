/*
 * Binds RegisterActivity's nine view fields and one string field from a source view, and sends
 * clicks on four views to target.onViewClick through debouncing listeners. Three of the four
 * clickable views are also fields, so each is found once, cast, stored for unbind and then given
 * its listener. unbind nulls the view fields, removes the four listeners and can succeed only
 * once. It leaves mProtocolText unchanged.
 */
package com.cyvivo.hotel.module.login;

import android.content.res.Resources;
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

public class RegisterActivity_ViewBinding implements Unbinder {

  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the listeners: code button, agreement link, submit button and
   * back button, in that order.
   */
  private View viewIds;

  private View viewIds2;

  private View viewIds3;

  private View viewIds4;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the description, when the layout lacks the id or the
    // view is another type. ThirdRegisterActivity inflates the same layout with the same ids.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'mEtVertifyCode'", EditText.class);
    // The get-code button is bound as a field because SendCodeTimer drives its text, and it is
    // also a click target for sending the code.
    view = Utils.findRequiredView(source, R.id.tv_vertify_code, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_vertify_code, "field 'mTvGetCode'", TextView.class);
    viewIds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cbxService = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbxService'", CheckBox.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_aiai_protocol, "field 'mTvAgreeProtocol' and method 'onViewClick'");
    target.mTvAgreeProtocol = Utils.castView(view, R.id.tv_aiai_protocol, "field 'mTvAgreeProtocol'", TextView.class);
    viewIds2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The submit button is stored as a field, although the activity code only uses it through its
    // click.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewIds3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRelParent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'mRelParent'", RelativeLayout.class);
    // The back button is a click target only and has no field.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
    viewIds4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The @BindString value is read once, at bind time, from the resources of the source view's
    // context.
    Resources res = source.getContext().getResources();
    target.mProtocolText = res.getString(R.string.agree_aiai_protocol);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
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

    // Detaching each listener releases the activity reference held by its anonymous class.
    viewIds.setOnClickListener(null);
    viewIds = null;
    viewIds2.setOnClickListener(null);
    viewIds2 = null;
    viewIds3.setOnClickListener(null);
    viewIds3 = null;
    viewIds4.setOnClickListener(null);
    viewIds4 = null;
  }
}

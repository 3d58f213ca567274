/*
 * Connects LoginActivity's view fields and its click handler to the views of a source view. The
 * constructor looks up each id, assigns the four view fields, and gives eight clickable views a
 * listener that forwards to target.onViewClick. Each of those eight views is also kept in its own
 * field. unbind reverses the work: it clears the target's view fields and every click listener so
 * the views stop referencing the activity. It can succeed only once.
 */
package com.cyvivo.hotel.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class LoginActivity_ViewBinding implements Unbinder {

  private LoginActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View viewIds;

  private View viewIds2;

  private View viewIds3;

  private View viewIds4;

  private View viewIds5;

  private View viewIds6;

  private View viewIds7;

  private View viewIds8;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the description, when the id is missing from the layout
    // or the view has another type. Layout and field types must therefore match.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // iv_pwd_visible is both a field and a click target. It is found once, cast for the field,
    // stored for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'mIvpwdVisible' and method 'onViewClick'");
    target.mIvpwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'mIvpwdVisible'", ImageView.class);
    viewIds = view;
    // The debouncing listener drops rapid repeated clicks before calling doClick. All eight
    // listeners route to the same onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rel_parent is a field only and gets no listener; initViews sets its background.
    target.mRelParent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'mRelParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
    viewIds2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    viewIds3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    viewIds4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClick'");
    viewIds5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClick'");
    viewIds6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onViewClick'");
    viewIds7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClick'");
    viewIds8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mIvpwdVisible = null;
    target.mRelParent = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    viewIds.setOnClickListener(null);
    viewIds = null;
    viewIds2.setOnClickListener(null);
    viewIds2 = null;
    viewIds3.setOnClickListener(null);
    viewIds3 = null;
    viewIds4.setOnClickListener(null);
    viewIds4 = null;
    viewIds5.setOnClickListener(null);
    viewIds5 = null;
    viewIds6.setOnClickListener(null);
    viewIds6 = null;
    viewIds7.setOnClickListener(null);
    viewIds7 = null;
    viewIds8.setOnClickListener(null);
    viewIds8 = null;
  }
}

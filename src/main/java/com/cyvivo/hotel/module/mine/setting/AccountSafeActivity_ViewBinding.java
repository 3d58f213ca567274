/*
 * Wires AccountSafeActivity to its layout. Each of the six SettingItemView rows is looked up once,
 * stored in its field, kept in a private view field, and given a debounced click that calls
 * onViewClick. The two bind-state strings are read from the source view's resources at bind time.
 * unbind nulls the target first, then the row fields, then removes each click listener, and throws
 * if called twice.
 */
package com.cyvivo.hotel.module.mine.setting;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.library.widget.SettingItemView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View viewPhone;

  private View viewPwd;

  private View viewWxNumber;

  private View viewQqNumber;

  private View viewXlWeibo;

  private View viewAlipay;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Binding against the decor view lets the rows be found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. findRequiredView fails if the id is absent,
    // and castView checks that the view is a SettingItemView.
    view = Utils.findRequiredView(source, R.id.siv_phone, "field 'mSivPhone' and method 'onViewClick'");
    target.mSivPhone = Utils.castView(view, R.id.siv_phone, "field 'mSivPhone'", SettingItemView.class);
    viewPhone = view;
    // Every row routes to the same onViewClick, which tells rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_pwd, "field 'mSivPwd' and method 'onViewClick'");
    target.mSivPwd = Utils.castView(view, R.id.siv_pwd, "field 'mSivPwd'", SettingItemView.class);
    viewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_wx_number, "field 'mSivWxNumber' and method 'onViewClick'");
    target.mSivWxNumber = Utils.castView(view, R.id.siv_wx_number, "field 'mSivWxNumber'", SettingItemView.class);
    viewWxNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_qq_number, "field 'mSivQQNumber' and method 'onViewClick'");
    target.mSivQQNumber = Utils.castView(view, R.id.siv_qq_number, "field 'mSivQQNumber'", SettingItemView.class);
    viewQqNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_xl_weibo, "field 'mSivXlWeibo' and method 'onViewClick'");
    target.mSivXlWeibo = Utils.castView(view, R.id.siv_xl_weibo, "field 'mSivXlWeibo'", SettingItemView.class);
    viewXlWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_alipay, "field 'mSivAlipay' and method 'onViewClick'");
    target.mSivAlipay = Utils.castView(view, R.id.siv_alipay, "field 'mSivAlipay'", SettingItemView.class);
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The strings come from the context of source, so they follow that view's resources and
    // configuration.
    Resources res = source.getContext().getResources();
    target.bindedStr = res.getString(R.string.binded);
    target.unBindStr = res.getString(R.string.no_binded);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivPhone = null;
    target.mSivPwd = null;
    target.mSivWxNumber = null;
    target.mSivQQNumber = null;
    target.mSivXlWeibo = null;
    target.mSivAlipay = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewPwd.setOnClickListener(null);
    viewPwd = null;
    viewWxNumber.setOnClickListener(null);
    viewWxNumber = null;
    viewQqNumber.setOnClickListener(null);
    viewQqNumber = null;
    viewXlWeibo.setOnClickListener(null);
    viewXlWeibo = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
  }
}

/*
 * Connects WithDrawActivity's annotated fields to views under a source view, forwards clicks and
 * checkbox changes to its onViewClick and onCheckedChange handlers, and fills its three format
 * strings from resources. The activity's readIntentExtras reads these fields and strings, so
 * binding has to run before it. unbind clears the fields and detaches each listener this class
 * set.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

/**
 * <p><strong>FileName：</strong>WithDrawActivity_ViewBinding<br>
 */
public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * The four views with listeners are kept so unbind can detach those listeners after the target
   * is gone.
   */
  private View viewNoBindAccount;
  private View viewWxPay;
  private View viewAlipay;
  private View viewWithdraw;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or has the wrong
    // type.
    target.mTvBalance = Utils.findRequiredViewAsType(source,
            R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source,
            R.id.tv_withdraw_money, "field 'mTvWithdrawMoney'", TextView.class);
    target.mEtWithdrawMoney = Utils.findRequiredViewAsType(source,
            R.id.et_withdraw_money, "field 'mEtWithdrawMoney'", EditText.class);
    target.mTvWithdrawBalance = Utils.findRequiredViewAsType(source,
            R.id.tv_withdraw_balance, "field 'mTvWithdrawBalance'", TextView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source,
            R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mTvWxPay = Utils.findRequiredViewAsType(source,
            R.id.tv_wx_pay, "field 'mTvWxPay'", TextView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_no_bind_account, "field 'mTvNoBindAccount' and method 'onViewClick'");
    target.mTvNoBindAccount = Utils.castView(view,
            R.id.tv_no_bind_account, "field 'mTvNoBindAccount'", TextView.class);
    viewNoBindAccount = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source,
            R.id.cb_wx, "field 'mCbWxPay' and method 'onCheckedChange'");
    target.mCbWxPay = Utils.castView(view, R.id.cb_wx, "field 'mCbWxPay'", CheckBox.class);
    viewWxPay = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source,
            R.id.cb_alipay, "field 'mCbAlipay' and method 'onCheckedChange'");
    target.mCbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
    viewAlipay = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source,
            R.id.tv_withdraw, "field 'mBtnWithDraw' and method 'onViewClick'");
    target.mBtnWithDraw = Utils.castView(view, R.id.tv_withdraw, "field 'mBtnWithDraw'", TextView.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here; the activity then uses them as format patterns and highlight
    // sources.
    target.mWithdrawMoneyFormat = res.getString(R.string.withdraw_format);
    target.mWithdrawBalanceFormat = res.getString(R.string.after_withdraw_balance);
    target.mNoBindStrFormat = res.getString(R.string.no_bind_account);
  }

  @CallSuper
  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mTvWithdrawMoney = null;
    target.mEtWithdrawMoney = null;
    target.mTvWithdrawBalance = null;
    target.mTvAlipay = null;
    target.mTvWxPay = null;
    target.mTvNoBindAccount = null;
    target.mCbWxPay = null;
    target.mCbAlipay = null;
    target.mBtnWithDraw = null;

    // Listeners are removed so the views no longer call into the released activity.
    viewNoBindAccount.setOnClickListener(null);
    viewNoBindAccount = null;
    ((CompoundButton) viewWxPay).setOnCheckedChangeListener(null);
    viewWxPay = null;
    ((CompoundButton) viewAlipay).setOnCheckedChangeListener(null);
    viewAlipay = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}

/*
 * Connects RechargeActivity to its layout. It looks up each required view, stores it in the
 * activity's fields, and loads the amount template string. It routes both payment check boxes to
 * onCheckedPayWay and the recharge button to toRecharge. unbind reverses this: it clears the
 * fields, detaches the listeners and refuses a second call.
 */
package com.cyvivo.hotel.module.mine.wallet;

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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Views kept only so unbind can remove the listeners attached in the constructor.
   */
  private View cbWxPayView;
  private View cbAlipayView;
  private View toRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, and the quoted description names the
    // field in the error.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvMoney'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    View view;
    // One lookup serves both the field and the listener, so the same view object gets both.
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'mCbWxPay' and method 'onCheckedPayWay'");
    target.mCbWxPay = Utils.castView(view, R.id.cb_wx, "field 'mCbWxPay'", CheckBox.class);
    cbWxPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both check boxes forward to the same handler, which tells them apart by view id.
        target.onCheckedPayWay(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'mCbAlipay' and method 'onCheckedPayWay'");
    target.mCbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
    cbAlipayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPayWay(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'toRecharge'");
    toRechargeView = view;
    // The debouncing listener drops a repeat click that comes in before the first one finishes,
    // which keeps a quick double tap from starting two recharges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge(p0);
      }
    });

    // Read straight from resources rather than from a view, so it does not depend on the layout.
    target.mMoneyFormat = source.getContext().getResources().getString(R.string.money_format);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Nulling target right after this check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mEtMoney = null;
    target.mCbWxPay = null;
    target.mCbAlipay = null;

    ((CompoundButton) cbWxPayView).setOnCheckedChangeListener(null);
    // After the listeners are detached, the views no longer call back into the cleared activity.
    cbWxPayView = null;
    ((CompoundButton) cbAlipayView).setOnCheckedChangeListener(null);
    cbAlipayView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
  }
}

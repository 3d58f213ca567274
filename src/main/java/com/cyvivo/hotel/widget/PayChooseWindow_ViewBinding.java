/*
 * Generated view binding for PayChooseWindow. It looks up the required views in the popup's
 * content, stores the wallet text view into the window, and routes clicks on the three payment
 * rows to onViewClicked. unbind reverses every assignment and listener and may run only once.
 */
package com.cyvivo.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class PayChooseWindow_ViewBinding implements Unbinder {
    private PayChooseWindow target;

    private View linWalletPayView;
    private View linWxPayView;
    private View linAlipayPayView;

    @UiThread
    public PayChooseWindow_ViewBinding(final PayChooseWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout missing one of these ids fails at bind time rather
        // than on first use.
        target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_wallet_pay, "method 'onViewClicked'");
        linWalletPayView = view;
        // A debouncing listener filters out rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_wx_pay, "method 'onViewClicked'");
        linWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_alipay_pay, "method 'onViewClicked'");
        linAlipayPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayChooseWindow target = this.target;
        // A second unbind throws; PayChooseWindow.release sets its unbinder to null to avoid that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletMoney = null;

        // Removing the listeners drops the references the rows hold to the window.
        linWalletPayView.setOnClickListener(null);
        linWalletPayView = null;
        linWxPayView.setOnClickListener(null);
        linWxPayView = null;
        linAlipayPayView.setOnClickListener(null);
        linAlipayPayView = null;
    }
}

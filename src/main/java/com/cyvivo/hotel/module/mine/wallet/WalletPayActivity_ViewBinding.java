/*
 * Binds WalletPayActivity's four display fields, its send-code button and the send-code format
 * string, and routes clicks on the send-code and pay buttons to onViewClicked, which tells them
 * apart by id. unbind must be called once afterwards: it nulls the fields and detaches both
 * listeners.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class WalletPayActivity_ViewBinding implements Unbinder {
    private WalletPayActivity target;

    private View sendCodeView;
    private View payView;

    @UiThread
    public WalletPayActivity_ViewBinding(WalletPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletPayActivity_ViewBinding(final WalletPayActivity target, View source) {
        this.target = target;


        target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.tvSendcodeHint = Utils.findRequiredViewAsType(source, R.id.tv_sendcode_hint, "field 'tvSendcodeHint'", TextView.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);

        // The send-code view is both a field and a click source, so it is looked up once and then
        // cast. castView throws if the view is not a TextView.
        sendCodeView = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
        target.btnSendCode = Utils.castView(sendCodeView, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The pay button has no field on the activity; the binding keeps this view only so unbind
        // can detach its listener.
        payView = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        Resources res = source.getContext().getResources();
        // Fills the @BindString field, which the activity uses as the template for the sent-code
        // hint.
        target.sendFormat = res.getString(R.string.have_send_phone_code);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletPayActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletMoney = null;
        target.tvPayPrice = null;
        target.tvSendcodeHint = null;
        target.edtCode = null;
        target.btnSendCode = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}

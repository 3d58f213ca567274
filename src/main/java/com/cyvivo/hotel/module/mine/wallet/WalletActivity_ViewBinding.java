/*
 * Binds a WalletActivity's views, click handlers and one string resource, and undoes that binding.
 * The constructor fills three view fields on the target, attaches a debounced listener to seven
 * other views that all forward to the target's onViewClick, and reads the balance format string.
 * unbind must then be called once: it clears the target's fields and detaches every listener so
 * the views stop holding the activity.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how a second unbind call
     * is detected.
     */
    private WalletActivity target;

    /**
     * These views are kept only so unbind can detach their listeners; the activity tells them
     * apart by the clicked view's id.
     */
    private View ivReturn;
    private View tvRecharge;
    private View tvWithdraw;
    private View sivTradingRecord;
    private View sivDiscountCoupon;
    private View sivInvoiceAddress;
    private View ivWalletInfo;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must exist
        // somewhere in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source and puts the quoted
        // description in the message. A layout that drops the id therefore fails here, at bind
        // time, rather than later with a null field.
        target.mTitleView = Utils.findRequiredView(source, R.id.rl_title_view, "field 'mTitleView'");
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvDouezi = Utils.findRequiredViewAsType(source, R.id.tv_douzi_count, "field 'mTvDouezi'", TextView.class);

        ivReturn = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a double tap reaches onViewClick once.
        ivReturn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        tvRecharge = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClick'");
        tvRecharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        tvWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClick'");
        tvWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        sivTradingRecord = Utils.findRequiredView(source, R.id.siv_trading_record, "method 'onViewClick'");
        sivTradingRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        sivDiscountCoupon = Utils.findRequiredView(source, R.id.siv_discount_coupon, "method 'onViewClick'");
        sivDiscountCoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        sivInvoiceAddress = Utils.findRequiredView(source, R.id.siv_invoice_address, "method 'onViewClick'");
        sivInvoiceAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        ivWalletInfo = Utils.findRequiredView(source, R.id.iv_wallet_info, "method 'onViewClick'");
        ivWalletInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // Read once at bind time; mBalanceFormat keeps this value for the life of the binding.
        Resources res = source.getContext().getResources();
        target.mBalanceFormat = res.getString(R.string.balance_format);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // A second call finds target already null and throws, so unbind can run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTvBalance = null;
        target.mTvDouezi = null;

        // Detaching each listener drops the anonymous listener's reference to target, which would
        // otherwise keep the activity reachable from its views.
        ivReturn.setOnClickListener(null);
        ivReturn = null;
        tvRecharge.setOnClickListener(null);
        tvRecharge = null;
        tvWithdraw.setOnClickListener(null);
        tvWithdraw = null;
        sivTradingRecord.setOnClickListener(null);
        sivTradingRecord = null;
        sivDiscountCoupon.setOnClickListener(null);
        sivDiscountCoupon = null;
        sivInvoiceAddress.setOnClickListener(null);
        sivInvoiceAddress = null;
        ivWalletInfo.setOnClickListener(null);
        ivWalletInfo = null;
    }
}

/*
 * Generated view binding for PriceChooseView. It assigns the view's label, seek bar and rating
 * group fields from the inflated layout and sends clicks on the clear and OK buttons to
 * onViewClick. unbind clears those fields and listeners and throws if run twice, which
 * PriceChooseView avoids by setting its unbinder to null after use.
 */
package com.cyvivo.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class PriceChooseView_ViewBinding implements Unbinder {
    private PriceChooseView target;

    private View tvClearView;
    private View tvPriceOkView;

    @UiThread
    public PriceChooseView_ViewBinding(PriceChooseView target) {
        // The view itself serves as the lookup root, matching how PriceChooseView binds after
        // inflating into itself.
        this(target, target);
    }

    @UiThread
    public PriceChooseView_ViewBinding(final PriceChooseView target, View source) {
        this.target = target;

        View view;
        // Every lookup is required and typed, so a missing id or a view of another class fails
        // here rather than later in use.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.rgPrice = Utils.findRequiredViewAsType(source, R.id.rg_price, "field 'rgPrice'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClick'");
        tvClearView = view;
        // Both buttons share one method, and onViewClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price_ok, "method 'onViewClick'");
        tvPriceOkView = view;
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
        PriceChooseView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, no PriceChooseView method that touches these views may
        // run.
        target.tvContent = null;
        target.tvMin = null;
        target.seekbar = null;
        target.tvMax = null;
        target.rgPrice = null;

        // Removing the listeners drops the references the buttons hold to the target view.
        tvClearView.setOnClickListener(null);
        tvClearView = null;
        tvPriceOkView.setOnClickListener(null);
        tvPriceOkView = null;
    }
}

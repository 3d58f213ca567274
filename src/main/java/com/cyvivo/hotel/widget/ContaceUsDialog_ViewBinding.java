/*
 * Binds ContaceUsDialog's two TextViews and routes clicks on telephone, email and cancel to
 * onViewClicked. Each lookup throws IllegalStateException when the id is missing from source. The
 * three views are kept so unbind can detach their listeners after nulling the target's fields.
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

public class ContaceUsDialog_ViewBinding implements Unbinder {
    private ContaceUsDialog target;

    private View telephoneView;
    private View emailView;
    private View cancelView;

    @UiThread
    public ContaceUsDialog_ViewBinding(ContaceUsDialog target) {
        // Without a source view the dialog window's decor view is searched, so the content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContaceUsDialog_ViewBinding(final ContaceUsDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone' and method 'onViewClicked'");
        target.tvTelephone = Utils.castView(view, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
        telephoneView = view;
        // DebouncingOnClickListener drops further clicks until the next main-loop pass after one
        // is handled, so a quick double tap opens the dialer or email screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
        target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Cancel has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContaceUsDialog target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTelephone = null;
        target.tvEmail = null;

        telephoneView.setOnClickListener(null);
        telephoneView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

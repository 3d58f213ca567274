/*
 * Wires the four category buttons of HotelLocationActivity to its onViewClicked, each through a
 * DebouncingOnClickListener. The constructor looks up each view in the source view and keeps it in
 * a field. unbind then uses these fields to detach the listeners. unbind may run once per binding;
 * a second call throws.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class HotelLocationActivity_ViewBinding implements Unbinder {
    private HotelLocationActivity target;

    private View foodView;
    private View spotView;
    private View amusementView;
    private View shoppingView;

    @UiThread
    public HotelLocationActivity_ViewBinding(HotelLocationActivity target) {
        // Binding against the window's decor view covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelLocationActivity_ViewBinding(final HotelLocationActivity target, View source) {
        this.target = target;

        // findRequiredView fails if the id is missing from the layout; the view is kept so unbind
        // can clear its listener.
        foodView = Utils.findRequiredView(source, R.id.tv_food, "method 'onViewClicked'");
        foodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        spotView = Utils.findRequiredView(source, R.id.tv_view_spot, "method 'onViewClicked'");
        spotView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        amusementView = Utils.findRequiredView(source, R.id.tv_amusement, "method 'onViewClicked'");
        amusementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        shoppingView = Utils.findRequiredView(source, R.id.tv_shopping, "method 'onViewClicked'");
        shoppingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled first, so a repeated unbind hits the check above and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        foodView.setOnClickListener(null);
        foodView = null;
        spotView.setOnClickListener(null);
        spotView = null;
        amusementView.setOnClickListener(null);
        amusementView = null;
        shoppingView.setOnClickListener(null);
        shoppingView = null;
    }
}

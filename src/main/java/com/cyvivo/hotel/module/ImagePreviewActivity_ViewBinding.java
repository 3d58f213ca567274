/*
 * Binds ImagePreviewActivity's pager, indicator and title layout from a root view, which defaults
 * to the window's decor view. It also routes clicks on the return and delete views to the
 * activity's onViewClick. Each lookup requires a view with the given id, and the quoted text names
 * the field or method in the error when the view is missing. The two clicked views are kept so
 * unbind can remove their listeners.
 */
package com.cyvivo.hotel.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.IndicationPointView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    private View returnButtonView;
    private View deleteButtonView;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        this.target = target;

        target.mVpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'mVpImages'",
                ViewPager.class);
        target.mIndicationView = Utils.findRequiredViewAsType(source, R.id.indicator_point,
                "field 'mIndicationView'", IndicationPointView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'",
                RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClick'");
        returnButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails the check above instead of
        // reaching views that are already null.
        this.target = null;

        target.mVpImages = null;
        target.mIndicationView = null;
        target.mRlTitle = null;

        // Removing the listeners drops the views' references back to the activity, which the
        // anonymous listeners hold through target.
        returnButtonView.setOnClickListener(null);
        returnButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}

/*
 * Fills HotelThemeActivity's view fields from the layout and wires six clickable views to its
 * onViewClick through debouncing listeners. It also loads the sort labels, two arrow drawables and
 * the check-in text format into the activity. Each clickable view is also kept in a private field
 * so that unbind can detach its listener. unbind nulls the activity's view fields but leaves the
 * loaded resources in place, and it may run only once.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.androidkun.xtablayout.XTabLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HotelThemeActivity_ViewBinding implements Unbinder {
    private HotelThemeActivity target;

    private View mapView;
    private View sortTypeView;
    private View dateView;
    private View gradePriceView;
    private View moreView;
    private View backView;

    @UiThread
    public HotelThemeActivity_ViewBinding(HotelThemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelThemeActivity_ViewBinding(final HotelThemeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found with findRequiredView, checked and cast with
        // castView, kept in a private field, then given a listener.
        View view;
        target.llHotelTop = Utils.findRequiredViewAsType(source, R.id.ll_hotel_top, "field 'llHotelTop'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClick'");
        target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
        mapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Stored as a plain View with no cast and no click listener.
        target.mLlSortType = Utils.findRequiredView(source, R.id.ll_sort_type, "field 'mLlSortType'");
        view = Utils.findRequiredView(source, R.id.tv_sort_type, "field 'mTvSortType' and method 'onViewClick'");
        target.mTvSortType = Utils.castView(view, R.id.tv_sort_type, "field 'mTvSortType'", TextView.class);
        sortTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_grade_price, "field 'tvGradePriceView' and method 'onViewClick'");
        target.tvGradePriceView = Utils.castView(view, R.id.tv_grade_price, "field 'tvGradePriceView'", TextView.class);
        gradePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The views that are not clicked are found and type-checked in one step with
        // findRequiredViewAsType.
        target.mXtblThemeList = Utils.findRequiredViewAsType(source, R.id.xtbl_search_list_top, "field 'mXtblThemeList'", XTabLayout.class);
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerView'", FrameLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmoothRefreshLayout.class);
        // The back button has no activity field; only a listener is set, and backView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // Resources come from the source view's context, so they match the bound layout's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.sorts = res.getStringArray(R.array.hotel_sorts);
        target.mGrayArrowUp = ContextCompat.getDrawable(context, R.mipmap.ic_gray_arrow_up);
        target.mGrayArrowDown = ContextCompat.getDrawable(context, R.mipmap.ic_gray_arrow_down);
        target.checkInTextFormat = res.getString(R.string.check_in_text_format);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is nulled, which
        // makes a second unbind throw.
        HotelThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only view fields are nulled; sorts, mGrayArrowUp, mGrayArrowDown and checkInTextFormat
        // keep their values.
        target.llHotelTop = null;
        target.edtSearch = null;
        target.mIvMap = null;
        target.mLlSortType = null;
        target.mTvSortType = null;
        target.tvDate = null;
        target.tvGradePriceView = null;
        target.tvMore = null;
        target.mXtblThemeList = null;
        target.mContainerView = null;
        target.recyclerview = null;
        target.srlRefresh = null;


        // Detaching the listeners stops them from calling onViewClick on the activity after
        // unbind.
        mapView.setOnClickListener(null);
        mapView = null;
        sortTypeView.setOnClickListener(null);
        sortTypeView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        gradePriceView.setOnClickListener(null);
        gradePriceView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

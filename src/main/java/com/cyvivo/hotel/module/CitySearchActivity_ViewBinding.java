/*
 * Binds CitySearchActivity's tab layout, view pager and title array from a root view, which
 * defaults to the window's decor view. Each view lookup requires a view of the stated type with
 * the given id, so a missing or mistyped view fails when binding rather than at first use. unbind
 * clears the two view fields, leaves the string array in place, and may run only once.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.androidkun.xtablayout.XTabLayout;

public class CitySearchActivity_ViewBinding implements Unbinder {
    private CitySearchActivity target;

    @UiThread
    public CitySearchActivity_ViewBinding(CitySearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySearchActivity_ViewBinding(CitySearchActivity target, View source) {
        this.target = target;

        target.mXtblSearchTop = Utils.findRequiredViewAsType(source, R.id.xtbl_search_top,
                "field 'mXtblSearchTop'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'",
                ViewPager.class);
        Context context = source.getContext();
        // The array comes from resources rather than the view tree, so it needs only the source's
        // context.
        target.mHotelTitles = context.getResources().getStringArray(R.array.hotel_classify_array);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind hits the check above.
        this.target = null;

        target.mXtblSearchTop = null;
        target.mViewPager = null;
    }
}

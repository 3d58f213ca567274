/*
 * Binds HotelRoomsPicActivity's pager, label row and horizontal scroll view from a root view,
 * which defaults to the window's decor view. Each lookup requires a view of the stated type with
 * the given id, and the quoted field name identifies the failing binding in the error. unbind
 * nulls all three fields and throws IllegalStateException on a second call, because the target
 * reference is cleared first.
 */
package com.cyvivo.hotel.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class HotelRoomsPicActivity_ViewBinding implements Unbinder {
    private HotelRoomsPicActivity target;

    @UiThread
    public HotelRoomsPicActivity_ViewBinding(HotelRoomsPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelRoomsPicActivity_ViewBinding(HotelRoomsPicActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'",
                ViewPager.class);
        target.linBottomRoomName = Utils.findRequiredViewAsType(source, R.id.lin_bottom_room_name,
                "field 'linBottomRoomName'", LinearLayout.class);
        target.hrlSrlView = Utils.findRequiredViewAsType(source, R.id.hrl_srlview, "field 'hrlSrlView'",
                HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelRoomsPicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.linBottomRoomName = null;
        target.hrlSrlView = null;
    }
}

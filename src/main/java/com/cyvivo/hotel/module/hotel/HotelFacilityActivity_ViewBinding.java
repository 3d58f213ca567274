/*
 * Binds the five view fields of HotelFacilityActivity from the given source view and reads the
 * grid item margin from resources; unbind clears those view fields. unbind can run only once, and
 * a second call throws IllegalStateException because the activity reference is already null.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class HotelFacilityActivity_ViewBinding implements Unbinder {
    private HotelFacilityActivity activity;

    @UiThread
    public HotelFacilityActivity_ViewBinding(HotelFacilityActivity activity) {
        // Uses the window's decor view, so the content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HotelFacilityActivity_ViewBinding(HotelFacilityActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different class, naming the
        // field in the message.
        activity.rcyRoomfacility = Utils.findRequiredViewAsType(source,
            R.id.rcy_roomfacility, "field 'rcyRoomfacility'", RecyclerView.class);
        activity.tvHotelPhone = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_phone, "field 'tvHotelPhone'", TextView.class);
        activity.ivHotelBg = Utils.findRequiredViewAsType(source,
            R.id.iv_hotel_bg, "field 'ivHotelBg'", ImageView.class);
        activity.tvHotelName = Utils.findRequiredViewAsType(source,
            R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
        activity.tvDesc = Utils.findRequiredViewAsType(source,
            R.id.tv_desc, "field 'tvDesc'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // Fills the field marked with @BindDimen, converting the dimension to whole pixels.
        activity.mFacilityItemMargin = res.getDimensionPixelSize(R.dimen.dp_5);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelFacilityActivity activity = this.activity;
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // mFacilityItemMargin is an int and is left as it is; only the view references are
        // cleared.
        activity.rcyRoomfacility = null;
        activity.tvHotelPhone = null;
        activity.ivHotelBg = null;
        activity.tvHotelName = null;
        activity.tvDesc = null;
    }
}

/*
 * Binds InlandHotelFragment's two RecyclerViews and its divider dimension from the inflated
 * layout, and clears the view fields again on unbind.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class InlandHotelFragment_ViewBinding implements Unbinder {
    private InlandHotelFragment target;

    @UiThread
    public InlandHotelFragment_ViewBinding(InlandHotelFragment target, View source) {
        this.target = target;

        target.mRvInlandRecomHotel = Utils.findRequiredViewAsType(source, R.id.rv_inland_hotel_recom, "field 'mRvInlandRecomHotel'", RecyclerView.class);
        target.mRvInlandSpecialHotel = Utils.findRequiredViewAsType(source, R.id.rv_inland_hotel_special, "field 'mRvInlandSpecialHotel'", RecyclerView.class);
        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel
        // for a non-zero value.
        target.dividerHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp_14);
    }

    @CallSuper
    @Override
    public void unbind() {
        InlandHotelFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvInlandRecomHotel = null;
        target.mRvInlandSpecialHotel = null;
    }
}

/*
 * Binds the fragment's two RecyclerViews by id under the fragment's root view and clears them
 * again in unbind; no click handlers are involved.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class ForeignHotelFragment_ViewBinding implements Unbinder {
    private ForeignHotelFragment target;

    /**
     * Only the two-argument form exists, because a fragment has no window; the caller passes the
     * inflated root view.
     */
    @UiThread

    public ForeignHotelFragment_ViewBinding(ForeignHotelFragment target, View source) {
        this.target = target;

        target.rcyHotelHotList = Utils.findRequiredViewAsType(source, R.id.rv_hotel_hot_list, "field 'rcyHotelHotList'", RecyclerView.class);
        target.rcyhotelSpeList = Utils.findRequiredViewAsType(source, R.id.rv_hotel_foreign_list, "field 'rcyhotelSpeList'", RecyclerView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        ForeignHotelFragment target = this.target;
        // Throws on a second unbind, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyHotelHotList = null;
        target.rcyhotelSpeList = null;
    }
}

/*
 * Looks up the letter side bar and the area-code RecyclerView of an AreaCodeActivity by id and
 * stores them in its fields, then sets both back to null in unbind. The one-argument constructor
 * searches under the window's decor view.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.sortview.SideBar;

public class AreaCodeActivity_ViewBinding implements Unbinder {
    private AreaCodeActivity target;

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target, View source) {
        this.target = target;

        target.mLetterSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mLetterSideBar'", SideBar.class);
        target.mRcyAreaCodeList = Utils.findRequiredViewAsType(source, R.id.rcy_area_code_list, "field 'mRcyAreaCodeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCodeActivity target = this.target;
        // unbind works only once: it clears target first, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLetterSideBar = null;
        target.mRcyAreaCodeList = null;
    }
}

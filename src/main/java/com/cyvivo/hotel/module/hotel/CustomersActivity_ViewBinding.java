/*
 * Fills CustomersActivity.headViewHeight with the pixel size of R.dimen.dp_39, read from the
 * activity's or the view's context. The other two constructors both end in the Context one, and
 * unbind has nothing to clear because only a dimension is bound.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.cyvivo.hotel.R;

public class CustomersActivity_ViewBinding implements Unbinder {
    @UiThread
    public CustomersActivity_ViewBinding(CustomersActivity target) {
        this(target, target);
    }

    @Deprecated
    @UiThread
    public CustomersActivity_ViewBinding(CustomersActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public CustomersActivity_ViewBinding(CustomersActivity target, Context context) {
        target.headViewHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_39);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}

/*
 * Fills AddInsuranceInfoActivity's name and ID-card fields by id under a root view, which is the
 * window's decor view unless another root is given. Clicks on the add button and the
 * insurance-notice view go to onViewClicked through debouncing listeners. Those two views are kept
 * only in this class, so unbind() can detach their listeners; it can succeed only once.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class AddInsuranceInfoActivity_ViewBinding implements Unbinder {
    private AddInsuranceInfoActivity target;

    private View addButtonView;
    private View descView;

    @UiThread
    public AddInsuranceInfoActivity_ViewBinding(AddInsuranceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddInsuranceInfoActivity_ViewBinding(final AddInsuranceInfoActivity target, View source) {
        this.target = target;

        View view;
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", TextView.class);
        target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_idcard, "field 'edtIdCard'", TextView.class);
        // The add button has no field on the activity and is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_insurance_desc, "method 'onViewClicked'");
        descView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddInsuranceInfoActivity target = this.target;
        // A second unbind() call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.edtIdCard = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
        descView.setOnClickListener(null);
        descView = null;
    }
}

/*
 * Fills AddCustomerActivity's six view fields by id under a root view, which is the window's decor
 * view unless another root is given. Clicks on the area-code view and the save button both go to
 * onViewClicked. Both listeners are ButterKnife DebouncingOnClickListeners, which ignore a further
 * click that arrives before the previous one has been handled. The two clickable views are kept in
 * fields so unbind() can detach their listeners. unbind() can succeed only once.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class AddCustomerActivity_ViewBinding implements Unbinder {
    private AddCustomerActivity target;

    private View areaCodeView;
    private View saveView;

    @UiThread
    public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
        // castView checks that the view found is a TextView before it is stored.
        target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtChineseName = Utils.findRequiredViewAsType(source, R.id.edt_chinese_name, "field 'edtChineseName'", EditText.class);
        target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'edtLastName'", EditText.class);
        target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edtFirstName'", EditText.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        saveView = view;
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
        AddCustomerActivity target = this.target;
        // A second unbind() call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreaCode = null;
        target.edtChineseName = null;
        target.edtLastName = null;
        target.edtFirstName = null;
        target.edtPhoneNumber = null;
        target.btnSave = null;

        // The listeners are removed through the saved view references, because the activity's
        // fields have already been set to null above.
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}

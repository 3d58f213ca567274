/*
 * Binds the views of DestineRoomInfoActivity's layout to its fields and routes six clickable views
 * to its single onViewClick handler. The constructor looks up each id under the source view, casts
 * it to the field's type and stores it on the target. For clickable ids it keeps the view in a
 * private field so unbind can detach the listener later. unbind reverses all of this and may run
 * only once per binding.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.AddInsuranceView;

public class DestineRoomInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, and a null here marks the binding as already
     * cleared.
     */
    private DestineRoomInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners; unbind uses them without null checks, so
     * they must be set by the constructor.
     */
    private View viewChooseCoupon;
    private View viewChooseInvoice;
    private View viewReserve;
    private View viewTransactionDetail;
    private View viewAddPerson;
    private View viewRoomDetail;

    @UiThread

    public DestineRoomInfoActivity_ViewBinding(DestineRoomInfoActivity target) {
        // Without an explicit root, the activity's whole window decor view is searched, so any id
        // in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread

    public DestineRoomInfoActivity_ViewBinding(final DestineRoomInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that quotes the given description
        // when the id is absent under source, so a missing layout id fails at bind time rather
        // than later as a null field.
        target.imgRoom = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'imgRoom'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
        target.edtLivingName = Utils.findRequiredViewAsType(source, R.id.edt_living_name, "field 'edtLivingName'", TextView.class);
        target.edtLivingPhone = Utils.findRequiredViewAsType(source, R.id.edt_living_phone, "field 'edtLivingPhone'", TextView.class);
        // Clickable ids are looked up as a plain View first, because the same view is needed both
        // for the cast field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.tv_choose_coupon, "field 'tvChooseCoupon' and method 'onViewClick'");
        target.tvChooseCoupon = Utils.castView(view, R.id.tv_choose_coupon, "field 'tvChooseCoupon'", TextView.class);
        viewChooseCoupon = view;
        // The debouncing listener drops further clicks until it re-arms on the next main-thread
        // pass, so a fast double tap reaches onViewClick once. Every clickable view here calls the
        // same onViewClick, which must tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_invoice, "field 'tvChooseInvoice' and method 'onViewClick'");
        target.tvChooseInvoice = Utils.castView(view, R.id.tv_choose_invoice, "field 'tvChooseInvoice'", TextView.class);
        viewChooseInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.cbxService = Utils.findRequiredViewAsType(source, R.id.cbx_sevcice, "field 'cbxService'", CheckBox.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvRoomPrice = Utils.findRequiredViewAsType(source, R.id.tv_room_price, "field 'tvRoomPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btnReserve' and method 'onViewClick'");
        target.btnReserve = Utils.castView(view, R.id.btn_reserve, "field 'btnReserve'", Button.class);
        viewReserve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.llBottomRoomOrder = Utils.findRequiredViewAsType(source, R.id.ll_bottom_room_order, "field 'llBottomRoomOrder'", LinearLayout.class);
        target.tvCancelInvoice = Utils.findRequiredViewAsType(source, R.id.tv_cancel_invoice, "field 'tvCancelInvoice'", TextView.class);
        target.tvLifeAccidentInvoice = Utils.findRequiredViewAsType(source, R.id.tv_life_accident_invoice, "field 'tvLifeAccidentInvoice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_transaction_detail, "field 'tvTransactionDetail' and method 'onViewClick'");
        target.tvTransactionDetail = Utils.castView(view, R.id.tv_transaction_detail, "field 'tvTransactionDetail'", TextView.class);
        viewTransactionDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.cbxInsuranceAdd = Utils.findRequiredViewAsType(source, R.id.cbx_insurance_add, "field 'cbxInsuranceAdd'", CheckBox.class);
        target.llPersonInfoList = Utils.findRequiredViewAsType(source, R.id.ll_person_info_list, "field 'llPersonInfoList'", LinearLayout.class);
        target.addInsuranceView = Utils.findRequiredViewAsType(source, R.id.aiv_insurance_list, "field 'addInsuranceView'", AddInsuranceView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.whiteBg = Utils.findRequiredView(source, R.id.vw_float, "field 'whiteBg'");
        // This id gets a click listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.img_add_person, "method 'onViewClick'");
        viewAddPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_detail, "method 'onViewClick'");
        viewRoomDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper

    public void unbind() {
        DestineRoomInfoActivity target = this.target;
        // A second unbind on the same binding fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later unbind call hits the
        // check above.
        this.target = null;

        target.imgRoom = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvDate = null;
        target.tvDayCount = null;
        target.edtLivingName = null;
        target.edtLivingPhone = null;
        target.tvChooseCoupon = null;
        target.tvChooseInvoice = null;
        target.cbxService = null;
        target.tvService = null;
        target.tvRoomPrice = null;
        target.btnReserve = null;
        target.llBottomRoomOrder = null;
        target.tvCancelInvoice = null;
        target.tvLifeAccidentInvoice = null;
        target.tvTransactionDetail = null;
        target.cbxInsuranceAdd = null;
        target.llPersonInfoList = null;
        target.addInsuranceView = null;
        target.whiteBg = null;

        // Removing the listeners matters because each anonymous listener holds the final target
        // captured in the constructor. Leaving them attached would keep the activity reachable
        // from its views after unbind.
        viewChooseCoupon.setOnClickListener(null);
        viewChooseCoupon = null;
        viewChooseInvoice.setOnClickListener(null);
        viewChooseInvoice = null;
        viewReserve.setOnClickListener(null);
        viewReserve = null;
        viewTransactionDetail.setOnClickListener(null);
        viewTransactionDetail = null;
        viewAddPerson.setOnClickListener(null);
        viewAddPerson = null;
        viewRoomDetail.setOnClickListener(null);
        viewRoomDetail = null;
    }
}

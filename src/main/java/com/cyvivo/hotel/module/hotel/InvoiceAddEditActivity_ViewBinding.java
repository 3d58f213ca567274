/*
 * Connects views in an InvoiceAddEditActivity layout to the activity's fields, and sends clicks on
 * three of those views to its onViewClicked method. The constructor looks up each view by id, in
 * the order shown, and stores it in the activity. It also keeps its own reference to each
 * clickable view, so that unbind can remove the listeners later. unbind reverses all of this
 * exactly once; a second call throws.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class InvoiceAddEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private InvoiceAddEditActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewLlInvoiceType;

  private View viewBtnSubmit;

  private View viewImgQuestion;

  @UiThread
  public InvoiceAddEditActivity_ViewBinding(InvoiceAddEditActivity target) {
    // Searches from the window's decor view, so any id in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAddEditActivity_ViewBinding(final InvoiceAddEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType' and method 'onViewClicked'");
    // The same view becomes both a field and a click source, so it is cast to LinearLayout and
    // also remembered for unbind.
    target.llInvoiceType = Utils.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'", LinearLayout.class);
    viewLlInvoiceType = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.edtInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.edt_invoice_title, "field 'edtInvoiceTitle'", EditText.class);
    target.edtTaxNumber = Utils.findRequiredViewAsType(source, R.id.edt_tax_number, "field 'edtTaxNumber'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.llTaxNumber = Utils.findRequiredViewAsType(source, R.id.ll_tax_number, "field 'llTaxNumber'", LinearLayout.class);
    // The submit button and the question icon have no field on the activity; they are bound only
    // for their click listeners.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_question, "method 'onViewClicked'");
    viewImgQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAddEditActivity target = this.target;
    // Reading, checking and clearing target first means a repeated unbind fails before it touches
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInvoiceType = null;
    target.tvInvoiceType = null;
    target.edtInvoiceTitle = null;
    target.edtTaxNumber = null;
    target.edtEmail = null;
    target.llTaxNumber = null;

    // Each listener captures the activity, so clearing it stops the view from keeping the activity
    // alive.
    viewLlInvoiceType.setOnClickListener(null);
    viewLlInvoiceType = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewImgQuestion.setOnClickListener(null);
    viewImgQuestion = null;
  }
}

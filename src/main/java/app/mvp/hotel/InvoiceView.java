/*
 * Extends DataView with a callback that receives a list of invoices and an isLocal flag.
 */
package app.mvp.hotel;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.order.Invoice;

import java.util.List;

public interface InvoiceView<T> extends DataView<T> {

    public void showInvoices(List<Invoice> invoices, boolean isLocal);
}

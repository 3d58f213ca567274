/*
 * Invoice address operations that InvoiceAddressPresenter implements: save, update, and paged
 * loading by user id.
 */
package app.account;

import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;

public interface InvoiceAddressView {
    void saveInvoiceAddress(String userId, InvoiceAddress invoiceAddress);

    void updateInvoiceAddress(String userId, InvoiceAddress invoiceAddress);

    void loadInvoiceAddresses(String userId, int page, int size);
}

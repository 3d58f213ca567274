/*
 * Invoice operations implemented by InvoicePresenter: creating an invoice, saving its details and
 * loading invoices page by page.
 */
package app.account;

public interface InvoiceView {
    void saveInvoice(String userId, String carNumber, String licenseNumber, String phone, String balance, int gas);

    void saveInvoiceDetail(String userId, String cost_money, String pay_money, String pay_money_type, String money, String end_time);

    void loadInvoices(String userId, int page, int size);
}

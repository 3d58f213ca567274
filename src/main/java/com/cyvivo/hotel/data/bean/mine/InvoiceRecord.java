package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 开票记录
 * </pre>
 */

public class InvoiceRecord {
    /**
     * Fields are private and filled by Gson by name. An empty taxNumber means a personal invoice.
     * createTime is epoch milliseconds as text.
     */
    private String aiaiOrderId;
    private String invoiceTitle;
    private String taxNumber;
    private String email;
    private String createTime;

    public InvoiceRecord() {
    }

    public String getAiaiOrderId() {
        return aiaiOrderId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getCreateTime() {
        return createTime;
    }
}

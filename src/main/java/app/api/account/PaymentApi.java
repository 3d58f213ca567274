/*
 * Wraps api.InvoiceAddressApi. Add and edit take a string map built by the caller, while the list
 * and record loads take plain arguments. Each call is enqueued with the callback.
 */
package app.api.account;

import api.InvoiceAddressApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import java.util.Map;

public class PaymentApi extends ServiceHolder {
    private InvoiceAddressApi service;

    public PaymentApi() {
        service = requestManager.create(InvoiceAddressApi.class);
    }

    public <T> void addInvoiceAddress(Map<String, String> options, ResultCallback<T> callback) {
        // The map is passed as given, and no keys are added or checked here. The caller must
        // therefore supply every field the request needs.
        requestManager.enqueue(service.addInvoiceAddress(options), callback);
    }

    public <T> void editInvoiceAddress(Map<String, String> renewal, ResultCallback<T> callback) {
        // renewal is passed as given, the same way options is in addInvoiceAddress.
        requestManager.enqueue(service.editInvoiceAddress(renewal), callback);
    }

    public <T> void loadInvoiceAddresses(String userId, int sidebar, int position, ResultCallback<T> callback) {
        // sidebar and position are the int arguments after userId.
        requestManager.enqueue(service.getInvoiceAddressList(userId, sidebar, position), callback);
    }

    public <T> void loadInvoiceRecords(String insuranceId, ResultCallback<T> callback) {
        requestManager.enqueue(service.getInvoiceRecord(insuranceId), callback);
    }
}

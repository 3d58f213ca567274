/*
 * Wraps api.InvoiceApi with add, edit and list calls for invoice addresses. Each is enqueued on
 * requestManager with the callback and the arguments unchanged.
 */
package app.api.account;

import api.InvoiceApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class OrderListApi extends ServiceHolder {
    private InvoiceApi service;

    public OrderListApi() {
        service = requestManager.create(InvoiceApi.class);
    }

    public <T> void addInvoiceAddress(String params, String phone, String name, String pictureId, String message, int pageNumber, ResultCallback<T> callback) {
        // Five strings and the int pageNumber go to addInvoiceAddress in parameter order.
        requestManager.enqueue(service.addInvoiceAddress(params, phone, name, pictureId, message, pageNumber), callback);
    }

    public <T> void editInvoiceAddress(String pageNumber, String pageSize, String startTime, String endTime, String groupId, String id, ResultCallback<T> callback) {
        // All six arguments are strings, pageNumber and pageSize included.
        requestManager.enqueue(service.editInvoiceAddress(pageNumber, pageSize, startTime, endTime, groupId, id), callback);
    }

    public <T> void loadInvoiceAddresses(String nickName, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // nickName comes first, then the two paging ints.
        requestManager.enqueue(service.getInvoiceAddressList(nickName, pageNumber, pageSize), callback);
    }
}

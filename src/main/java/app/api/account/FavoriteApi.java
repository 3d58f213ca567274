/*
 * Wraps api.CustomerApi with add, delete and list calls for customers and insurance records. Each
 * method hands one service call and the callback to requestManager.enqueue without changing its
 * arguments.
 */
package app.api.account;

import api.CustomerApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class FavoriteApi extends ServiceHolder {
    private CustomerApi service;

    public FavoriteApi() {
        service = requestManager.create(CustomerApi.class);
    }

    public <T> void addCustomer(String baseSource, String phone, String name, String mobile, String customerName, ResultCallback<T> callback) {
        // Five strings go in parameter order, from baseSource first to customerName last.
        requestManager.enqueue(service.addMyCustomer(baseSource, phone, name, mobile, customerName), callback);
    }

    public <T> void addInsurance(String customerId, String phone, String note, ResultCallback<T> callback) {
        // customerId, phone and note fill addMyInsuranceInfo in that order.
        requestManager.enqueue(service.addMyInsuranceInfo(customerId, phone, note), callback);
    }

    public <T> void deleteCustomer(String baseSource, ResultCallback<T> callback) {
        requestManager.enqueue(service.deleteMyCustomer(baseSource), callback);
    }

    public <T> void deleteInsurance(String params, ResultCallback<T> callback) {
        // params is the only value deleteMyInsurance receives.
        requestManager.enqueue(service.deleteMyInsurance(params), callback);
    }

    public <T> void loadCustomers(String phone, ResultCallback<T> callback) {
        // phone is the only argument of getMyCustomerList.
        requestManager.enqueue(service.getMyCustomerList(phone), callback);
    }

    public <T> void loadInsurances(String id, ResultCallback<T> callback) {
        requestManager.enqueue(service.getMyInsuranceList(id), callback);
    }
}

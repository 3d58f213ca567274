/*
 * Wraps api.SystemMessageApi with two calls. Each is enqueued with the callback and the arguments
 * unchanged.
 */
package app.api.account;

import api.SystemMessageApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class SearchApi extends ServiceHolder {
    private SystemMessageApi service;

    public SearchApi() {
        service = requestManager.create(SystemMessageApi.class);
    }

    public <T> void searchHotels(String mobile, ResultCallback<T> callback) {
        // The service call is getNewFunsForMe, with mobile as its only argument.
        requestManager.enqueue(service.getNewFunsForMe(mobile), callback);
    }

    public <T> void searchHotelsByPage(String userId, int pageNumber, int pageSize, int hotelId, ResultCallback<T> callback) {
        // Four arguments go in order: userId, pageNumber, pageSize, then hotelId.
        requestManager.enqueue(service.getSystemMessageForMe(userId, pageNumber, pageSize, hotelId), callback);
    }
}

/*
 * Wraps api.FootprintApi with two delete calls and two list loads, each enqueued on requestManager
 * with the callback and the arguments unchanged.
 */
package app.api.account;

import api.FootprintApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class CommentApi extends ServiceHolder {
    private FootprintApi service;

    public CommentApi() {
        service = requestManager.create(FootprintApi.class);
    }

    /**
     * Deletes article footprints for type. clearHotelFootprints deletes hotel footprints for memberId.
     */
    public <T> void clearArticleFootprints(String type, ResultCallback<T> callback) {
        requestManager.enqueue(service.deleteUcenterFootprintArticleList(type), callback);
    }

    public <T> void clearHotelFootprints(String memberId, ResultCallback<T> callback) {
        // memberId is the only argument sent.
        requestManager.enqueue(service.deleteUcenterFootprintHotelList(memberId), callback);
    }

    public <T> void loadArticleFootprints(String population, int params, int applicableScope, ResultCallback<T> callback) {
        // population is the string slot, followed by the two ints params and applicableScope.
        requestManager.enqueue(service.getUcenterFootprintArticleList(population, params, applicableScope), callback);
    }

    public <T> void loadHotelFootprints(String applicableScope, int typeId, int categoryId, ResultCallback<T> callback) {
        // In this call applicableScope is the string argument, and typeId and categoryId are the
        // ints.
        requestManager.enqueue(service.getUcenterFootprintHotelList(applicableScope, typeId, categoryId), callback);
    }
}

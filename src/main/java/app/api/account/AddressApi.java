/*
 * Wraps api.CollectionApi with four delete calls and four list loads, each passed with the
 * callback to requestManager.enqueue. No method checks or reorders its arguments. Argument
 * position alone decides what the service receives, not the parameter names used here.
 */
package app.api.account;

import api.CollectionApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class AddressApi extends ServiceHolder {
    private CollectionApi service;

    public AddressApi() {
        service = requestManager.create(CollectionApi.class);
    }

    public <T> void uncollectArticle(String collectionId, String userId, ResultCallback<T> callback) {
        // collectionId fills the first slot of deleteCollectionArticle and userId the second.
        requestManager.enqueue(service.deleteCollectionArticle(collectionId, userId), callback);
    }

    public <T> void uncollectTrend(String params, String articleId, ResultCallback<T> callback) {
        // The service call is deleteCollectionCircle, with params first and articleId second.
        requestManager.enqueue(service.deleteCollectionCircle(params, articleId), callback);
    }

    public <T> void uncollectHotel(String userId, String params, ResultCallback<T> callback) {
        requestManager.enqueue(service.deleteCollectionHotel(userId, params), callback);
    }

    public <T> void uncollectRoom(String params, String userId, String title, ResultCallback<T> callback) {
        // Three strings go in order: params, userId, title.
        requestManager.enqueue(service.deleteCollectionHotelRoom(params, userId, title), callback);
    }

    public <T> void loadCollectedArticles(String params, int userId, int pageNumber, ResultCallback<T> callback) {
        // userId and pageNumber are the two int slots, after params.
        requestManager.enqueue(service.getCollectionArticleList(params, userId, pageNumber), callback);
    }

    public <T> void loadCollectedHotels(String pictureId, int maxLength, int pictureSourceId, ResultCallback<T> callback) {
        // pictureId, maxLength and pictureSourceId fill getCollectionHotelList in that order.
        requestManager.enqueue(service.getCollectionHotelList(pictureId, maxLength, pictureSourceId), callback);
    }

    public <T> void loadCollectedRooms(String roomId, int guestCount, int pageIndex, ResultCallback<T> callback) {
        requestManager.enqueue(service.getCollectionHotelRoomList(roomId, guestCount, pageIndex), callback);
    }

    public <T> void loadCollectedTrends(String id, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // pageNumber comes before pageSize.
        requestManager.enqueue(service.getCollectionTrendList(id, pageNumber, pageSize), callback);
    }
}

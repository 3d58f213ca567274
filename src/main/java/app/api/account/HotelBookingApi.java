/*
 * Wraps api.ArticleApi with one publish, one collect, one delete and one load call. Each is
 * enqueued on requestManager with the callback and the arguments unchanged.
 */
package app.api.account;

import api.ArticleApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class HotelBookingApi extends ServiceHolder {
    private ArticleApi service;

    public HotelBookingApi() {
        service = requestManager.create(ArticleApi.class);
    }

    public <T> void publishArticle(String userId, int roomNights, String checkInDate, String checkOutDate, String totalPrice,
                              String phoneNumber, String guestName, ResultCallback<T> callback) {
        // Seven values go to addArticle in parameter order. roomNights is the only int among them.
        requestManager.enqueue(service.addArticle(userId, roomNights, checkInDate,
                checkOutDate, totalPrice, phoneNumber, guestName), callback);
    }

    public <T> void collectArticle(String articleId, String collectionId, ResultCallback<T> callback) {
        // articleId fills the first slot of addCollectionArticle and collectionId the second.
        requestManager.enqueue(service.addCollectionArticle(articleId, collectionId), callback);
    }

    public <T> void deleteArticle(String userId, String collectionId, ResultCallback<T> callback) {
        // userId goes before collectionId.
        requestManager.enqueue(service.deleteMyArticle(userId, collectionId), callback);
    }

    public <T> void loadMyArticles(String phoneNumber, int roomNights, int longitude, ResultCallback<T> callback) {
        // The service call is getMyArticleInfo. roomNights and longitude are its two int slots.
        requestManager.enqueue(service.getMyArticleInfo(phoneNumber, roomNights, longitude), callback);
    }
}

/*
 * Wraps app.api2.CommunityMessageApi with two paged message loads. Each is enqueued with the
 * callback and the arguments unchanged.
 */
package app.api.account;

import app.api2.CommunityMessageApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class InvoiceApi extends ServiceHolder {
    private CommunityMessageApi service;

    public InvoiceApi() {
        service = requestManager.create(CommunityMessageApi.class);
    }

    public <T> void loadCommentMessages(String id, int rows, int pageNumber, ResultCallback<T> callback) {
        // id, rows and pageNumber go to getCommentsForMe in that order, so rows comes before the
        // page number.
        requestManager.enqueue(service.getCommentsForMe(id, rows, pageNumber), callback);
    }

    public <T> void loadGratuityMessages(String id, int rows, int pageNumber, ResultCallback<T> callback) {
        // Same arguments as loadCommentMessages, but sends getGratuitiesForMe.
        requestManager.enqueue(service.getGratuitiesForMe(id, rows, pageNumber), callback);
    }
}

/*
 * Wraps api.BlacklistApi. Each method enqueues one service call with the callback and passes its
 * arguments unchanged.
 */
package app.api.account;

import api.BlacklistApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class CouponApi extends ServiceHolder {

    private BlacklistApi service;

    public CouponApi() {
        service = requestManager.create(BlacklistApi.class);
    }

    public <T> void loadCoupon(String parentId, ResultCallback callback) {
        // The service call is deleteBlacklist, with parentId as its only argument.
        requestManager.enqueue(service.deleteBlacklist(parentId), callback);
    }

    public <T> void loadCouponsByPage(String userId, int page, int pageSize, ResultCallback callback) {
        // page comes before pageSize.
        requestManager.enqueue(service.getBlacklistWithUser(userId, page, pageSize), callback);
    }

    public <T> void submitFeedback(String phone, String phoneNumber, String originId, ResultCallback callback) {
        // phone, phoneNumber and originId fill submitFeedback in order.
        requestManager.enqueue(service.submitFeedback(phone, phoneNumber, originId), callback);
    }

    public <T> void loadAllCoupons(ResultCallback callback) {
        // getQuestion takes no arguments.
        requestManager.enqueue(service.getQuestion(), callback);
    }
}

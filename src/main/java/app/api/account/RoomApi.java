/*
 * Wraps api.AttentionApi with follow, unfollow and three loads. Each is enqueued on requestManager
 * with the callback and the arguments unchanged.
 */
package app.api.account;

import api.AttentionApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class RoomApi extends ServiceHolder {
    private AttentionApi service;

    public RoomApi() {
        service = requestManager.create(AttentionApi.class);
    }

    public <T> void followUser(String checkOutDate, String totalPrice, ResultCallback<T> callback) {
        // The service call is addAttentionInfo. checkOutDate and totalPrice are its two string
        // arguments.
        requestManager.enqueue(service.addAttentionInfo(checkOutDate, totalPrice), callback);
    }

    public <T> void unfollowUser(String userId, String mobile, ResultCallback<T> callback) {
        // userId comes first, then mobile.
        requestManager.enqueue(service.cancelAttentionInfo(userId, mobile), callback);
    }

    public <T> void loadFollowings(String userId, int leftMemberCount, int rightMemberCount, ResultCallback<T> callback) {
        // leftMemberCount and rightMemberCount are the two int slots.
        requestManager.enqueue(service.getMyAttentionInfo(userId, leftMemberCount, rightMemberCount), callback);
    }

    public <T> void loadFans(String id, int nickName, int mobile, ResultCallback<T> callback) {
        // The service call is getMyFunsInfo. In this call nickName and mobile are ints.
        requestManager.enqueue(service.getMyFunsInfo(id, nickName, mobile), callback);
    }

    public <T> void loadUserInfos(String id, ResultCallback<T> callback) {
        requestManager.enqueue(service.getUserinfo(id), callback);
    }
}

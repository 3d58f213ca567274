/*
 * Wraps social.PersonalHomePageApi with one block call and five reads of a user's home-page data.
 * Each is enqueued on requestManager with the callback and the arguments unchanged.
 */
package app.api.feed;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import social.PersonalHomePageApi;

public class ReportApi extends ServiceHolder {
    private PersonalHomePageApi service;

    public ReportApi() {
        service = requestManager.create(PersonalHomePageApi.class);
    }

    public <T> void blockUser(String userId, String reason, ResultCallback<T> callback) {
        // The service call is addBlacklistWithUser, with userId and reason.
        requestManager.enqueue(service.addBlacklistWithUser(userId, reason), callback);
    }

    public <T> void loadReportSummary(String userId, String targetId, ResultCallback<T> callback) {
        // The service call is getCurrentUserInfo, with userId and targetId.
        requestManager.enqueue(service.getCurrentUserInfo(userId, targetId), callback);
    }

    public <T> void loadPagedReport(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getPersonalApplyArticalList. pageNumber comes before pageSize.
        requestManager.enqueue(service.getPersonalApplyArticalList(userId, pageNumber, pageSize), callback);
    }

    public <T> void loadTimedReport(String userId, String personId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getPersonalAttentionInfoList. personId is the second string, before
        // the paging ints.
        requestManager.enqueue(service.getPersonalAttentionInfoList(userId, personId, pageNumber, pageSize), callback);
    }

    public <T> void loadTimedReportSummary(String userId, String targetId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getPersonalFunsInfoList, with the same argument shape.
        requestManager.enqueue(service.getPersonalFunsInfoList(userId, targetId, pageNumber, pageSize), callback);
    }

    public <T> void loadPagedReportSummary(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getPersonalTrandInfoList.
        requestManager.enqueue(service.getPersonalTrandInfoList(userId, pageNumber, pageSize), callback);
    }
}

package app.api.feed;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import social.TalroLinApi;

/**
 * Wraps TalroLinApi with two paged reads. Arguments go through unchanged.
 */
public class StatsReportApi extends ServiceHolder {
    private TalroLinApi service;

    public StatsReportApi() {
        service = requestManager.create(TalroLinApi.class);
    }

    /**
     * lastPage fills the second slot of getTalroLinDetailInfo, ahead of pageSize.
     */
    public <T> void loadStats(String userId, int lastPage, int pageSize, ResultCallback<T> callback) {
        requestManager.enqueue(service.getTalroLinDetailInfo(userId, lastPage, pageSize), callback);
    }

    public <T> void loadStatsSummary(String personId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        requestManager.enqueue(service.getTalroLinLastInfo(personId, pageNumber, pageSize), callback);
    }
}

/*
 * Wraps the community endpoints of CommunityApi: each public method builds one call from its
 * arguments and hands that call and the caller's callback to the inherited service's request
 * method, so results reach the caller only through the callback. One CommunityApi proxy is created
 * per instance from that same service and reused by every method; no other state is kept here.
 */
package app.api.circle;

import app.api.callback.ResultCallback;
import app.api2.CommunityApi;
import app.cache.ServiceHolder;

public class ServiceRequester extends ServiceHolder {

    /**
     * Field initializers run after the ServiceHolder constructor, so service must already be set
     * by then or building this object fails on this line.
     */
    private CommunityApi api = service.createService(CommunityApi.class);

    /**
     * T is not tied to what the endpoint returns, so the caller must choose a T that matches the
     * response. This method goes to addCollection, and uncollectTrend undoes it through
     * deleteCollection.
     */
    public <T> void collectTrend(String s1, int i1, ResultCallback<T> callback) {
        service.request(api.addCollection(s1, i1), callback);
    }

    public <T> void likeTrend(String s1, String s2, ResultCallback<T> callback) {
        service.request(api.likeTrend(s1,s2), callback);
    }

    public <T> void likeTrendComment(String s1, String s2, String s3, ResultCallback<T> callback) {
        service.request(api.likeTrendComment(s1,s2,s3), callback);
    }

    public <T> void reportTrend(String s1, String s2, String s3, String s4, ResultCallback<T> callback) {
        service.request(api.reportTrend(s1,s2,s3,s4), callback);
    }

    public <T> void reportTrendComment(String s1, String s2, String s3, String s4, ResultCallback<T> callback) {
        // Goes to reportTrendReply; the four strings pass through in the same order they are
        // received.
        service.request(api.reportTrendReply(s1,s2,s3,s4), callback);
    }

    public <T> void addTrendComment(String s1, String s2, String s3, String s4, ResultCallback<T> callback) {
        service.request(api.addTrendComment(s1,s2,s3,s4), callback);
    }

    public <T> void uncollectTrend(String s1, int i1, ResultCallback<T> callback) {
        service.request(api.deleteCollection(s1,i1), callback);
    }

    public <T> void unlikeTrend(String s1, int i1, ResultCallback<T> callback) {
        // Unlike likeTrend, which takes two strings, this undo call takes a string and an int and
        // goes to deleteInformationLike.
        service.request(api.deleteInformationLike(s1,i1), callback);
    }

    public <T> void unlikeTrendComment(String s1, String s2, String s3, ResultCallback<T> callback) {
        service.request(api.deleteTrendCommentLike(s1,s2,s3), callback);
    }

    public <T> void getCommentReplies(String s1, String s2, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getCommentReplies(s1,s2,i1,i2), callback);
    }

    public <T> void deleteComment(int i1, int i2, ResultCallback<T> callback) {
        service.request(api.deleteInformationCommentReply(i1,i2), callback);
    }

    public <T> void getTrendComments(String s1, String s2, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getTrendComments(s1,s2,i1,i2), callback);
    }

    public <T> void getComment(String s1, int i1, String s2, ResultCallback<T> callback) {
        service.request(api.getComment(s1,i1,s2), callback);
    }

    public <T> void getTrendDetailComments(String s1, String s2, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getTrendDetailComments(s1,s2,i1,i2), callback);
    }

    public <T> void getAttentionTrends(String s, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getAttentionTrends(s,i1,i2), callback);
    }

    public <T> void getLatestTrends(String s, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getLatestTrends(s,i1,i2), callback);
    }

    public <T> void getCarSexSpotsNearby(String s1, String s2, int i1, int i2, ResultCallback<T> callback) {
        service.request(api.getCarSexSpotsNearby(s1,s2,i1,i2), callback);
    }
}

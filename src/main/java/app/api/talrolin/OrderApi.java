/*
 * Wraps api.information.InformationApi for likes, comments, reports, topics and several paged or
 * keyed reads. Each method hands one service call, built from its arguments unchanged and in
 * order, with the callback to requestManager.enqueue. Many method names speak of orders, while the
 * calls they send are information, topic, user or category reads. The call on each line decides
 * the request.
 */
package app.api.talrolin;

import api.information.InformationApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class OrderApi extends ServiceHolder {
    private InformationApi service;

    public OrderApi() {
        service = requestManager.create(InformationApi.class);
    }

    public <T> void likeArticle(String userId, int articleId, ResultCallback<T> callback) {
        // articleId goes to the service as an int.
        requestManager.enqueue(service.addThumbsUpForInformation(userId, articleId), callback);
    }

    public <T> void commentArticle(String userId, String params, String productId, String type, ResultCallback<T> callback) {
        // userId, params, productId and type fill addInformationComment in that order.
        requestManager.enqueue(service.addInformationComment(userId, params, productId, type), callback);
    }

    public <T> void likeComment(String userId, String articleId, String price, ResultCallback<T> callback) {
        // The service call is addInformationCommentLike. price is the third string argument.
        requestManager.enqueue(service.addInformationCommentLike(userId, articleId, price), callback);
    }

    public <T> void reportArticle(String userId, String params, String orderId, String title, ResultCallback<T> callback) {
        // userId, params, orderId and title fill addReportInformation in that order.
        requestManager.enqueue(service.addReportInformation(userId, params, orderId, title), callback);
    }

    public <T> void reportComment(String userId, String params, String content, String location, ResultCallback<T> callback) {
        // The service call is addReportInformationReply. content and location follow params.
        requestManager.enqueue(service.addReportInformationReply(userId, params, content, location), callback);
    }

    public <T> void addTopic(String topicId, ResultCallback<T> callback) {
        // topicId is the only argument.
        requestManager.enqueue(service.addTopic(topicId), callback);
    }

    /**
     * Sends deleteThumbsUpForInformation. Here articleId is a string, while likeArticle takes an
     * int.
     */
    public <T> void unlikeArticle(String articleId, int articleType, ResultCallback<T> callback) {
        // articleType is the int second argument.
        requestManager.enqueue(service.deleteThumbsUpForInformation(articleId, articleType), callback);
    }

    public <T> void unlikeComment(String userId, String code, String orderId, ResultCallback<T> callback) {
        // userId, code and orderId fill deleteInformationCommentLike in that order.
        requestManager.enqueue(service.deleteInformationCommentLike(userId, code, orderId), callback);
    }

    public <T> void getHotList(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getHotInformationList. pageNumber comes before pageSize.
        requestManager.enqueue(service.getHotInformationList(userId, pageNumber, pageSize), callback);
    }

    public <T> void createPagedOrderWithItem(String userId, String keyword, String type, int pageSize, int pageNumber, ResultCallback<T> callback) {
        // The service call is getInformationByCondition. Here pageSize comes before pageNumber,
        // the reverse of the other paged calls in this class.
        requestManager.enqueue(service.getInformationByCondition(userId, keyword, type, pageSize, pageNumber), callback);
    }

    public <T> void loadArticleDetail(String userId, String topicId, ResultCallback<T> callback) {
        // userId comes first, then topicId.
        requestManager.enqueue(service.getInformationDetail(userId, topicId), callback);
    }

    public <T> void createTimedOrder(String userId, String articleId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getInformationCommentList, a paged read keyed by articleId.
        requestManager.enqueue(service.getInformationCommentList(userId, articleId, pageNumber, pageSize), callback);
    }

    public <T> void queryTimedOrder(String userId, String articleId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getInformationCommentReplyList, with the same argument shape as
        // createTimedOrder.
        requestManager.enqueue(service.getInformationCommentReplyList(userId, articleId, pageNumber, pageSize), callback);
    }

    public <T> void queryPagedOrder(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getTopicByFuzzySearch.
        requestManager.enqueue(service.getTopicByFuzzySearch(userId, pageNumber, pageSize), callback);
    }

    public <T> void cancelPagedOrder(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getUserByFuzzySearch.
        requestManager.enqueue(service.getUserByFuzzySearch(userId, pageNumber, pageSize), callback);
    }

    public <T> void queryOrder(String code, ResultCallback<T> callback) {
        // The service call is getCategoryHotelDetail, with code.
        requestManager.enqueue(service.getCategoryHotelDetail(code), callback);
    }

    public <T> void createOrderByIds(int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getCategoryHotelList. It carries only the two paging ints and no
        // user id.
        requestManager.enqueue(service.getCategoryHotelList(pageNumber, pageSize), callback);
    }

    public <T> void queryOrderByIds(int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getCategorySextoyList. It also carries only the two paging ints.
        requestManager.enqueue(service.getCategorySextoyList(pageNumber, pageSize), callback);
    }
}

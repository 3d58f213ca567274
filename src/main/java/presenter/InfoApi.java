/*
 * Declares the seventeen view-triggered requests that InfoPresenter implements; each returns void,
 * and results reach the view through callbacks rather than return values.
 */
package presenter;

public interface InfoApi {
    void loadCategoryHotels(int categoryId,int type);
    void loadTopic(String cityName);
    void saveStatus(String add,int categoryId);
    /**
     * Parameter names here differ from InfoPresenter's: there the two ints are named type and sex,
     * and they are forwarded in that order.
     */
    void loadLoveCircles(String role,int page,int pageSize);
    void loadInformation(String add,String uid);
    void loadComments(String add,String uid,int page,int pageSize);

    void postComment(String extraInfo,String comment,String add);
    void loadLoveCirclesByPage(String add,String role,String extraInfo,int page,int pageSize);
    void submitComment(String extraInfo,String comment,String categoryId,String peopleId);
    void loadCategorySextoys(int categoryId,int type);
    void loadCategoryHotelsByName(String name);
    void removeStatus(String categoryId,int states);
    void loadTopics(String specialId,int page,int pageSize);
    void getArticleCommentReplies(String add,String uid,int page,int pageSize);
    void cancelLike(String extraInfo,String comment,String categoryId);
    void deleteComment(String extraInfo,String comment,String categoryId,String peopleId);
    void reportComment(String extraInfo,String comment,String categoryId,String peopleId);
}

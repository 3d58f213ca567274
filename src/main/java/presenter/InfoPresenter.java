/*
 * Turns each view request into one OrderApi call and delivers the reply to the same view. Every
 * method follows the same sequence: showMessage("") starts loading, and the request runs with a
 * LifecycleResultCallback bound to the view. On failure, loading is hidden and the message shown;
 * on success, loading is hidden and the data goes to showData. loadComments alone sends its list
 * to PaymentCommentView.showComments when the view implements it, and untyped callbacks cast the
 * reply to String.
 */
package presenter;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.mvp.comment.PaymentCommentView;

import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.hotel.data.bean.info.CategorySextoy;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import java.util.List;

public class InfoPresenter extends BasePresenter implements InfoApi {

    /**
     * One OrderApi is created in the constructor and shared by every request; the presenter keeps
     * no per-request state, so overlapping calls all report to the same view.
     */
    private OrderApi infoModel;

    public InfoPresenter(DataView view) {
        super(view);
        infoModel = new OrderApi();
    }

    @Override
    public void loadTopics(String specialId,int page,int pageSize){
        showMessage("");
        // page and pageSize pass straight through; the TopicBean list is shown before loading is
        // hidden, the reverse of most methods here.
        infoModel.queryPagedOrder(specialId,page,pageSize,new LifecycleResultCallback<List<TopicBean>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<TopicBean> topicBeen) {
                // Because showData runs first, an exception from the view leaves loading shown.
                view.showData(topicBeen);
                hideLoading();
            }
        });
    }

    @Override
    public void loadTopic(String topicId){
        showMessage("");
        // Sends a single id and shows one TopicBean rather than a list.
        infoModel.addTopic(topicId, new LifecycleResultCallback<TopicBean>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(TopicBean topicBeen) {
                view.showData(topicBeen);
                hideLoading();
            }
        });
    }

    @Override
    public void loadInformation(String infoId, String categoryId) {
        showMessage("");
        // Both ids go to loadArticleDetail in the order received; the view gets one
        // InformationDetail.
        infoModel.loadArticleDetail(infoId, categoryId, new LifecycleResultCallback<InformationDetail>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(InformationDetail data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadCategoryHotels(int categoryId, int type) {
        showMessage("");
        // categoryId and type select the list; the view receives a List of CategoryHotelDetail.
        infoModel.createOrderByIds(categoryId,type, new LifecycleResultCallback<List<CategoryHotelDetail>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<CategoryHotelDetail> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadCategoryHotelsByName(String name) {
        showMessage("");
        // Same result type as loadCategoryHotels, but the list is selected by a name string.
        infoModel.queryOrder(name, new LifecycleResultCallback<List<CategoryHotelDetail>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<CategoryHotelDetail> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadCategorySextoys(int categoryId, int type) {
        showMessage("");
        // Shaped like loadCategoryHotels, with CategorySextoy items instead.
        infoModel.queryOrderByIds(categoryId,type, new LifecycleResultCallback<List<CategorySextoy>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<CategorySextoy> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadLoveCirclesByPage(String areaCode,String role,String peopleId,int sex,int page) {
        showMessage("");
        // All five arguments are forwarded in this order, with the int sex before the int page.
        infoModel.createPagedOrderWithItem(areaCode, role, peopleId, sex, page, new LifecycleResultCallback<List<TalroLinLastInfo>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<TalroLinLastInfo> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadLoveCircles(String role, int type,int sex) {
        showMessage("");
        // Forwards role, type and sex; the reply is a TalroLinLastInfo list, like the paged
        // variant.
        infoModel.getHotList(role, type, sex, new LifecycleResultCallback<List<TalroLinLastInfo>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<TalroLinLastInfo> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void loadComments(String articleId, String role,int type,int sex) {
        showMessage("");
        infoModel.createTimedOrder(articleId, role, type, sex, new LifecycleResultCallback<List<CommunityComment>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<CommunityComment> data) {
                hideLoading();
                // A PaymentCommentView gets the list through showComments and any other view
                // through showData, so one presenter serves both kinds of screen; the instanceof
                // guard keeps the cast from failing.
                if (view instanceof PaymentCommentView){//评论数据
                    PaymentCommentView commentView = (PaymentCommentView) view;
                    commentView.showComments(data);
                }else{
                    view.showData(data);
                }

            }
        });
    }

    @Override
    public void getArticleCommentReplies(String articleId, String role,int type,int sex) {
        showMessage("");
        // Same arguments and result type as loadComments, but the list always goes to showData.
        infoModel.queryTimedOrder(articleId, role, type, sex, new LifecycleResultCallback<List<CommunityComment>>(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(List<CommunityComment> data) {
                hideLoading();
                view.showData(data);
            }
        });
    }

    @Override
    public void postComment(String articleId,String comment,String role) {
        showMessage("");
        // The untyped callback receives Object and onSuccess casts it to String. A reply of
        // another type throws ClassCastException before the view is updated, and loading is never
        // hidden; null passes through to showData.
        infoModel.likeComment(articleId, comment, role, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void submitComment(String articleId, String role, String comment,String levelComment) {
        showMessage("");
        // Arguments are forwarded as articleId, role, comment, levelComment; the reply gets the
        // same String handling as postComment.
        infoModel.commentArticle(articleId, role,comment, levelComment, new LifecycleResultCallback(view) {

            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void saveStatus(String articleId, int type) {
        showMessage("");
        // Sends articleId with an int type; the reply gets the same String handling as
        // postComment.
        infoModel.likeArticle(articleId, type, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void removeStatus(String articleId, int type) {
        showMessage("");
        // Mirrors saveStatus through unlikeArticle, with identical reply handling.
        infoModel.unlikeArticle(articleId, type, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void cancelLike(String articleId,String role,String type) {
        showMessage("");
        // All three strings are passed in order; reply handling matches postComment.
        infoModel.unlikeComment(articleId, role, type, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void deleteComment(String articleId, String role, String type,String cmtId) {
        showMessage("");
        // Forwards four strings, including cmtId, through reportArticle; reply handling matches
        // postComment.
        infoModel.reportArticle(articleId, role, type, cmtId, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }

    @Override
    public void reportComment(String articleId, String role, String type,String cmtId) {
        showMessage("");
        // Same four arguments as deleteComment, sent through reportComment instead.
        infoModel.reportComment(articleId, role, type, cmtId, new LifecycleResultCallback(view) {
            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String data){
                view.showData(data);
                hideLoading();
            }
        });
    }
}

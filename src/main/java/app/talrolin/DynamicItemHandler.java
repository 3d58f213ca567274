/*
 * Carries out the network side of actions on feed posts (TalroLinLastInfo). The base class maps a
 * click to a TalroLinActionListener method; the overrides here cast the item and route it to a
 * request method, and each success notifies the ArticleCallback. Follows go through a RoomApi,
 * deletion through a HotelApi created per call, and likes, collects, reports and comments through
 * a ServiceRequester. Most success paths check callback for null and isContextGone before calling
 * back. release nulls the request models, so requests that use them must not be made afterwards.
 */
package app.talrolin;

import android.content.Context;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import app.api.account.HotelApi;
import app.api.account.RoomApi;
import app.api.callback.LifecycleResultCallback;
import app.api.circle.ServiceRequester;
import app.base.view.DataView;

/**
 * 循环圈item点击事件
 *
 */
public class DynamicItemHandler extends TalroLinItemHandler {
    /**
     * Used only by followUser and unfollowUser.
     */
    private RoomApi articleModel = new RoomApi();
    private ServiceRequester commentModel = new ServiceRequester();
    /**
     * Holds the same object as the inherited listener, typed as ArticleCallback so the four
     * per-item notifications can be called. It is set in the constructor and in setListener, and
     * cleared in release.
     */
    protected ArticleCallback callback;

    /**
     * The share hook deletes the post through deleteItem; the author's delete entry in the base
     * more menu reaches here through onShare.
     */
    @Override
    public void onShare(int position, Object item) {
        deleteItem(position, (TalroLinLastInfo) item);
    }

    @Override
    public void onUnlike(String type, int targetId, int position, Object item) {
        unlikeItem(type, targetId, position, (TalroLinLastInfo) item);
    }

    /**
     * The base class calls onFollow when the post is already followed, so this sends the unfollow
     * request; onUnfollow below likewise sends the follow request.
     */
    @Override
    public void onFollow(String type, String targetId, int position, Object item) {
        unfollowUser(type, targetId, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onLike(String type, int targetId, int position, Object item) {
        likeItem(type, targetId, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onUnfollow(String type, String targetId, int position, Object item) {
        followUser(type, targetId, position, (TalroLinLastInfo) item);
    }

    /**
     * Repeats the base class's routing of the delete hook to share.
     */
    @Override
    public void onDelete(int position, Object item) {
        share(position, (TalroLinLastInfo) item);
    }

    /**
     * The cast selects the TalroLinLastInfo overload below; without it the call would resolve to
     * this same method and recurse.
     */
    @Override
    public void onReport(int position, int reason, Object item) {
        onReport(position, reason, (TalroLinLastInfo) item);
    }

    /**
     * Both collect hooks use the post id: onCancelLike removes the collect and onLikeComment adds
     * it.
     */
    @Override
    public void onCancelLike(String type, int id, int position, Object item) {
        uncollectItem(type, id, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onLikeComment(String type, int id, int position, Object item) {
        collectItem(type, id, position, (TalroLinLastInfo) item);
    }

    /**
     * The listener must be an ArticleCallback or null; any other type makes this cast throw
     * ClassCastException.
     */
    public DynamicItemHandler(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
        callback = (ArticleCallback) listener;
    }

    /**
     * Success and server error code -1020 both end in onArticleShare, each guarded by the callback
     * and isContextGone checks. Other error codes get only the superclass handling.
     */
    public void followUser(String type, String targetId, final int position, final TalroLinLastInfo item) {
        showMessage("");
        articleModel.followUser(type, String.valueOf(targetId), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onErrorCode(int code, String message) {
                super.onErrorCode(code, message);
                // super.onErrorCode has already run at this point, so the default error handling
                // also happens for -1020 before the callback.
                if (code == -1020) {
                    if (callback != null && !isContextGone()) {
                        callback.onArticleShare(position, item);
                    }
                }
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onArticleShare(position, item);
                }
            }
        });
    }

    /**
     * Passes targetId through unchanged and reports success through onArticleLike.
     */
    public void unfollowUser(String type, String targetId, final int position, final TalroLinLastInfo item) {
        showMessage("");
        articleModel.unfollowUser(type, targetId, new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onArticleLike(position, item);
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    /**
     * Success reports onItemChanged, the same hook CommentItemHandler uses after a comment like.
     */
    public void likeItem(String type, int targetId, final int position, final TalroLinLastInfo item) {
        showMessage("");
        commentModel.likeTrend(type, String.valueOf(targetId), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onItemChanged(position, item);
                }
            }
        });
    }

    /**
     * Success reports onItemRemoved. Here the target id is passed as an int, while likeItem passes
     * it as a string.
     */
    public void unlikeItem(String type, int targetId, final int position, final TalroLinLastInfo item) {
        // 取消点赞
        showMessage("");
        commentModel.unlikeTrend(type, targetId, new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onItemRemoved(position, item);
                }
            }
        });
    }

    /**
     * Success reports onArticleAction.
     */
    public void collectItem(String type, int targetId, final int position, final TalroLinLastInfo item) {
        showMessage("");
        commentModel.collectTrend(type, targetId, new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onArticleAction(position, item);
                }
            }
        });
    }

    /**
     * Success reports onArticleReport.
     */
    public void uncollectItem(String type, int targetId, final int position, final TalroLinLastInfo item) {
        showMessage("");
        commentModel.uncollectTrend(type, targetId, new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                hideLoading();
                if (callback != null && !isContextGone()) {
                    callback.onArticleReport(position, item);
                }
            }
        });
    }

    /**
     * Only delegates; the sharing logic is in TalroLinItemHandler.share.
     */
    @Override
    public void share(int position, TalroLinLastInfo item) {
        super.share(position, item);
    }

    @Override
    public void showMoreMenu(int position, TalroLinLastInfo item) {
        super.showMoreMenu(position, item);
    }

    /**
     * Sends the author's user id and the post id; success reports onItemDeleted through the
     * ArticleCallback.
     */
    public void deleteItem(final int position, final TalroLinLastInfo item) {
        showMessage("");
        new HotelApi().deleteTrend(item.getUserId(), item.getId(),
                new LifecycleResultCallback(view) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((String) result);
                    }

                    public void handleResult(String result) {
                        hideLoading();
                        if (callback != null && !isContextGone()) {
                            callback.onItemDeleted(position, item);// 删除
                        }
                    }


                    @Override
                    public void onFailure(String error) {
                        hideLoadingAndShowError(error);
                    }
                });
    }

    /**
     * The reason is the 1-based choice from the base report menu, so the first listed reason gives
     * 1. Success shows a confirmation and passes the reason on through onItemChangedAt on the
     * inherited listener, without the isContextGone check used elsewhere.
     */
    public void onReport(final int position, final int reason, final TalroLinLastInfo item) {
        // 举报
        commentModel.reportTrend(String.valueOf(item.getId()), String.valueOf(reason), MyApplication.getInstance().getCurrentUserId(), item.getUserId(), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                showErrorMessage("举报成功");
                if (listener != null) {
                    listener.onItemChangedAt(position, item,reason);
                }
            }
        });
    }

    /**
     * Unlike CommentItemHandler.onComment, this has no empty-content check and always converts
     * replyToId to a string, so -1 is sent as "-1" rather than an empty value. type is unused.
     */
    @Override
    public void onComment(String type, String targetId, String content, int replyToId) {
        showMessage("");
        commentModel.addTrendComment(MyApplication.getInstance().getCurrentUserId(), String.valueOf(targetId), content, String.valueOf(replyToId), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                showErrorMessage("评论成功");
                hideLoading();
                if (listener != null) {
                    listener.onCommentSuccess();
                }
            }
        });
    }

    /**
     * After this, the request models are null, so any later call that uses them throws
     * NullPointerException. The factory's clearHandlers releases handlers and also drops them from
     * its cache.
     */
    @Override
    public void release() {
        super.release();
        callback = null;
        articleModel = null;
        commentModel = null;
    }

    /**
     * Keeps callback pointing at the same object as the inherited listener; the factory calls this
     * when it rebinds a cached handler.
     */
    @Override
    public void setListener(ItemCallback listener) {
        super.setListener(listener);
        this.callback = (ArticleCallback) listener;
    }
}

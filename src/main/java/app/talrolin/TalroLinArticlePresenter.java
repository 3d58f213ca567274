/*
 * Carries out article-level actions on TalroLinLastInfo items: like, unlike, follow, unfollow,
 * collect, uncollect, report, comment and the owner menu. Each overridden handler is mapped onto a
 * request through one of several API objects. Each request runs with a LifecycleResultCallback on
 * the view, and on success it notifies either the base ItemCallback listener or the same object
 * cast to ArticleCallback, held in listener2. The constructor and setListener both set the two
 * references from the same argument, and release() clears them along with the API objects, so no
 * action may start after it.
 */
package app.talrolin;

import android.content.Context;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;
import app.api.circle.ServiceRequester;
import app.api.account.AddressApi;
import app.api.account.HotelBookingApi;
import app.api.account.RoomApi;

public class TalroLinArticlePresenter extends TalroLinItemHandler {
    private OrderApi commentApi = new OrderApi();
    private RoomApi attentionApi = new RoomApi();
    private HotelBookingApi articleApi = new HotelBookingApi();
    private ServiceRequester reportApi = new ServiceRequester();
    /**
     * The same object as listener, typed as ArticleCallback; constructing with a listener of
     * another type throws ClassCastException, while a null listener stays null.
     */
    protected ArticleCallback listener2;

    public TalroLinArticlePresenter(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
        this.listener2 = (ArticleCallback) listener;
        // Replaces the report-reason array set by the superclass chain with the article list.
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_artical);
    }

    /**
     * Each handler below casts item to TalroLinLastInfo, so any other item type throws
     * ClassCastException; the first argument is passed on as the user id.
     */
    @Override
    public void onLike(String type, int targetId, int position, Object item) {
        likeArticle(type, targetId, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onUnlike(String type, int targetId, int position, Object item) {
        unlikeArticle(type, targetId, position, (TalroLinLastInfo) item);
    }

    /**
     * onFollow is routed to unfollowUser, and onUnfollow to followUser.
     */
    @Override
    public void onFollow(String type, String targetId, int position, Object item) {
        unfollowUser(type, targetId, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onUnfollow(String type, String targetId, int position, Object item) {
        followUser(type, targetId, position, (TalroLinLastInfo) item);
    }

    /**
     * onCancelLike maps to uncollectArticle, and onLikeComment to collectArticle.
     */
    @Override
    public void onCancelLike(String type, int id, int position, Object item) {
        uncollectArticle(type, id, position, (TalroLinLastInfo) item);
    }

    @Override
    public void onLikeComment(String type, int id, int position, Object item) {
        collectArticle(type, id, position, (TalroLinLastInfo) item);
    }

    /**
     * Share opens no sheet: it goes to showOwnerMenu, which reports the item to listener2 as
     * deleted.
     */
    @Override
    public void onShare(int position, Object item) {
        showOwnerMenu(position, (TalroLinLastInfo) item);
    }

    @Override
    public void onReport(int position, int reason, Object item) {
        reportArticle(position, reason, (TalroLinLastInfo) item);
    }

    /**
     * Sends userId and followid as the follow request; on success listener2.onArticleShare
     * receives the position and item.
     */
    public void followUser(final String userId, String followid, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        attentionApi.followUser(userId, String.valueOf(followid), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("");
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener2.onArticleShare(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }

            @Override
            public void onErrorCode(int code, String err) {
                super.onErrorCode(code, err);
                // error code -1020 is reported to the listener like a success
                if (code == -1020 && listener2 != null && !isContextGone()) {
                    listener2.onArticleShare(position, hotelInfo);
                }
            }
        });
    }

    /**
     * On success it calls listener2.onArticleLike; unlike followUser, no error code is treated as
     * a success here.
     */
    public void unfollowUser(final String userId, String followid, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        attentionApi.unfollowUser(userId, followid, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("取消关注成功");
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener2.onArticleLike(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Checks listener2 but notifies the base listener; both are always set from the same argument,
     * so either check covers the other.
     */
    public void likeArticle(String userId, int id, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        commentApi.likeArticle(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener.onItemChanged(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Mirrors likeArticle, but success goes to onItemRemoved instead of onItemChanged.
     */
    public void unlikeArticle(String userId, int id, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        commentApi.unlikeArticle(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener.onItemRemoved(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Uses HotelBookingApi with the id as a string; on success it calls listener2.onArticleAction.
     */
    public void collectArticle(String userId, int id, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        articleApi.collectArticle(userId, String.valueOf(id), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("");
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener2.onArticleAction(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Creates a fresh AddressApi for each call instead of using a field; on success it calls
     * listener2.onArticleReport.
     */
    public void uncollectArticle(String userId, int id, final int position, final TalroLinLastInfo hotelInfo) {
        showMessage("");
        new AddressApi().uncollectArticle(userId, String.valueOf(id), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("");
                hideLoading();
                if (listener2 != null && !isContextGone()) {
                    listener2.onArticleReport(position, hotelInfo);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * This override and showMoreMenu below only forward to the superclass.
     */
    @Override
    public void share(int position, TalroLinLastInfo hotelInfo) {
        super.share(position, hotelInfo);
    }

    @Override
    public void showMoreMenu(int position, TalroLinLastInfo hotelInfo) {
        super.showMoreMenu(position, hotelInfo);
    }

    /**
     * Runs synchronously: showMessage and hideLoading bracket a direct onItemDeleted call, which
     * is skipped while the Activity is finishing.
     */
    public void showOwnerMenu(int position, TalroLinLastInfo item) {
        showMessage("");
        if (listener2 != null && !isActivityFinishing()) {
            listener2.onItemDeleted(position, item);
        }
        hideLoading();
    }

    /**
     * Sends the article id, reason index, current user and article author; on success the same
     * reason index reaches onItemChangedAt, so reason 2 arrives as 2.
     */
    public void reportArticle(final int position, final int type, final TalroLinLastInfo item) {
        commentApi.reportArticle(String.valueOf(item.getId()), String.valueOf(type), MyApplication.getInstance().getCurrentUserId(), item.getUserId(), new LifecycleResultCallback<String>(view) {

            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("");
                if (listener != null) {
                    listener.onItemChangedAt(position, item, type);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Unlike the comment presenter, this one does not check content for emptiness, runs no
     * showMessage first and always sends replyTo as its number, so -1 goes out as "-1".
     */
    @Override
    public void onComment(String targetUserId, String articleId, String content, final int replyTo) {
        commentApi.commentArticle(
                MyApplication.getInstance().getCurrentUserId(),
                String.valueOf(articleId),
                content,
                String.valueOf(replyTo), new LifecycleResultCallback<String>(view) {
                    @Override
                    public void onSuccess(String responseData) {
                        hideLoading();
                        if (listener != null) {
                            listener.onCommentSuccess();
                        }

                    }

                    @Override
                    public void onFailure(String err) {
                        hideLoadingAndShowError(err);
                    }
                });
    }

    /**
     * The base release runs first; once the API fields are null, any later like, collect, follow,
     * report or comment call here throws NullPointerException.
     */
    @Override
    public void release() {
        super.release();
        listener2 = null;
        articleApi = null;
        commentApi = null;
        attentionApi = null;
        reportApi = null;
    }

    /**
     * Keeps listener2 in step with listener; a listener that is not an ArticleCallback throws
     * ClassCastException after listener has already been replaced.
     */
    @Override
    public void setListener(ItemCallback listener) {
        super.setListener(listener);
        this.listener2 = (ArticleCallback) listener;
    }
}

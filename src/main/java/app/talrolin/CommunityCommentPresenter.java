/*
 * Handles user actions on community comments: like, unlike, delete, report, reply and the
 * per-comment options sheet. Each request goes through OrderApi or ServiceRequester with a
 * LifecycleResultCallback built on the view. Results go back to the shared ItemCallback listener
 * (onItemChanged, onItemRemoved, onItemDeleted, onCommentSuccess), and one menu option goes to the
 * same listener cast to CommentCallback. It builds on CommunityPresenter, which checks the session
 * and routes like and more clicks here, and it swaps in a comment-specific report-reason array.
 */
package app.talrolin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.module.talrolin.CommentDetailActivity;
import com.cyvivo.hotel.widget.ActionSheet;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;
import app.api.circle.ServiceRequester;

public class CommunityCommentPresenter extends CommunityPresenter {
    /**
     * A single OrderApi instance serves the like, unlike, report and comment requests.
     */
    private OrderApi commentApi = new OrderApi();

    public CommunityCommentPresenter(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
        // This runs after both superclass constructors, so the comment array replaces the arrays
        // they set.
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_comment);
    }

    @Override
    public boolean onItemAction(View v, final String id, final int position, final CommunityComment item) {
        // Delegates wholly to CommunityPresenter, so the result is true only when that class
        // consumed the click.
        if (super.onItemAction(v, id, position, item)) {
            return true;
        }
        return false;
    }

    /**
     * When called from CommunityPresenter.onItemAction, type is item.getContentId() and position
     * is that method's type argument; both are sent as strings together with the comment id, and
     * on success onItemChanged receives the position.
     */
    @Override
    public void onLike(final String userId, final int type, final int position, final CommunityComment item) {
        showMessage("");
        commentApi.likeComment(userId, String.valueOf(type), String.valueOf(item.getId()), new LifecycleResultCallback<String>(view) {

            @Override
            public void onSuccess(String responseData) {
                hideLoading();
                // The listener is skipped when release() has cleared it or when isContextGone()
                // returns true.
                if (listener != null && !isContextGone()) {
                    listener.onItemChanged(position, item);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Mirrors onLike but calls unlikeComment, and on success it reports through onItemRemoved
     * instead of onItemChanged.
     */
    @Override
    public void onUnlike(final String userId, final int type, final int position, final CommunityComment item) {
        showMessage("");
        commentApi.unlikeComment(userId, String.valueOf(type), String.valueOf(item.getId()), new LifecycleResultCallback<String>(
                view) {
            @Override
            public void onSuccess(String responseData) {
                hideLoading();
                if (listener != null && !isContextGone()) {
                    listener.onItemRemoved(position, item);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    @Override
    public void onMore(int position, CommunityComment item) {
        showCommentOptions(position, item);
    }

    /**
     * The share action goes straight to deleteComment, with no options sheet first.
     */
    @Override
    public void onShare(int position, CommunityComment item) {
        deleteComment(position, item);
    }

    /**
     * Overrides the CommunityPresenter version, so iv_more clicks reach this three-way choice: the
     * current user's own comment, a view that is a CommentDetailActivity, or any other view.
     */
    @Override
    public void showCommentOptions(final int position, final CommunityComment item) {
        // item.getUserId() must be non-null, because equals is called on it.
        if (item.getUserId().equals(MyApplication.getInstance().getCurrentUserId())) {
            showActionSheet(new String[]{}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    if (index == 0) {
                        deleteComment(position, item);
                    }
                }
            });
            return;
        }
        // The view itself is tested, so a detail screen that serves as the view gets a sheet whose
        // index 0 opens the report reasons.
        if (view instanceof CommentDetailActivity) {
            showActionSheet(new String[]{}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    if (index == 0) {
                        showReportMenu(position, item);
                    }
                }
            });
        } else {
            // Elsewhere the entries come from the more_comment_action array: index 0 forwards the
            // item to the listener, and index 1 opens the report reasons.
            showActionSheet(context.getResources().getStringArray(R.array.array_talrolin_more_comment_action), new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            // The cast requires the listener to implement CommentCallback; any
                            // other ItemCallback throws ClassCastException here.
                            if (listener != null && !isActivityFinishing()) {
                                ((CommentCallback) listener).onCommentMore(item);
                            }
                            break;

                        case 1:
                            showReportMenu(position, item);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The request passes 1 and the comment id; on success only a null listener is checked before
     * onItemDeleted runs.
     */
    public void deleteComment(final int position, final CommunityComment item) {
        new ServiceRequester().deleteComment(1, item.getId(), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String responseData) {
                showErrorMessage("");
                if (listener != null) {
                    listener.onItemDeleted(position, item);
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Reached from showReportMenu, where type is the index chosen in reportReasons; picking the
     * third reason sends "2" along with the comment id, the current user and the comment's author.
     */
    @Override
    public void onReport(int position, int type, CommunityComment item) {
        commentApi.reportComment(String.valueOf(item.getId()), String.valueOf(type), MyApplication.getInstance().getCurrentUserId(), item.getUserId(), new LifecycleResultCallback<String>(view) {

            @Override
            public void onSuccess(String responseData) {
                // The listener check only gates the message; the listener itself is not called.
                if (listener != null && !isContextGone()) {
                    showErrorMessage("");
                }
            }

            @Override
            public void onFailure(String err) {
                hideLoadingAndShowError(err);
            }
        });
    }

    /**
     * Null or empty content is rejected before any request is made. A replyTo above zero is sent
     * as its number, while zero or a negative value is sent as an empty string, for example the -1
     * that onCommentAction passes when there is no item.
     */
    @Override
    public void onComment(String targetUserId, String articleId, String content, final int replyTo) {
        if (TextUtils.isEmpty(content)) {
            showErrorMessage("评论不能为空哟~");
            return;
        }
        showMessage("");
        String userId = MyApplication.getInstance().getCurrentUserId();
        commentApi.commentArticle(
                userId,
                String.valueOf(articleId),
                content,
                replyTo > 0 ? String.valueOf(replyTo) : "", new LifecycleResultCallback<String>(view) {

                    @Override
                    public void onSuccess(String responseData) {
                        showErrorMessage("");
                        hideLoading();
                        if (listener != null && !isContextGone()) {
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
     * v must be a TextView, and its current text becomes the comment body; a null item gives
     * replyTo -1.
     */
    @Override
    public void onCommentAction(View v, String userId, int type, CommunityComment item, int articleId) {
        TextView tv = ((TextView) v);
        onComment(userId, String.valueOf(articleId), tv.getText().toString(), item == null ? -1 : item.getId());
    }

}

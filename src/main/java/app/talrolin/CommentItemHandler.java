/*
 * Carries out actions on comments by mapping the generic ItemActionListener hooks onto comment
 * requests sent through a ServiceRequester. Each request's failure goes to
 * hideLoadingAndShowError. Each success either notifies the ItemCallback listener inherited from
 * the presenter base or only shows a message. The options sheet depends on who wrote the comment
 * and on whether the view is a CommentDetailActivity. Report choices use the comment report-reason
 * array loaded in the constructor. Replies typed into a TextView enter through onCommentAction,
 * which reuses onComment's empty-text check and parent-id handling.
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
import app.api.circle.ServiceRequester;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;

public class CommentItemHandler extends CommunityPresenter {
    private OrderApi dataModel = new OrderApi();
    /**
     * Sends every comment request made in this class: like, unlike, delete, report and add.
     */
    private ServiceRequester commentModel = new ServiceRequester();

    /**
     * The share hook runs deleteComment for the given comment.
     */
    @Override
    public void onShare(int position, CommunityComment item) {
        deleteComment(position, (CommunityComment) item);
    }

    @Override
    public void onUnlike(String type, int targetId, int position, CommunityComment item) {
        unlikeComment(type, targetId, position, (CommunityComment) item);
    }

    @Override
    public void onMore(int position, CommunityComment item) {
        showCommentOptions(position, (CommunityComment) item);
    }

    @Override
    public void onLike(String type, int targetId, int position, CommunityComment item) {
        likeComment(type, targetId, position, (CommunityComment) item);
    }

    @Override
    public boolean onItemAction(View v, String type, int position, CommunityComment item) {
        return super.onItemAction(v, type, position, item);
    }

    /**
     * The listener is kept by the superclass. It must implement CommentCallback if the "more"
     * entry of the default options sheet is tapped, because that path casts it.
     */
    public CommentItemHandler(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
        // Overwrites reportReasons, after the super constructor has run, with the comment
        // report-reason strings from resources.
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_comment);
    }

    /**
     * Sends the type, target id and comment id, all as strings. On success the listener gets
     * onItemChanged with the position and item captured here.
     */
    public void likeComment(String type, int targetId, final int position, final CommunityComment item) {
        showMessage("");
        commentModel.likeTrendComment(type, String.valueOf(targetId), String.valueOf(item.getId()), new LifecycleResultCallback(view) {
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
                if (listener != null) {
                    listener.onItemChanged(position, item);
                }
            }
        });
    }

    /**
     * Mirrors likeComment, but success is reported through onItemRemoved instead of onItemChanged.
     */
    public void unlikeComment(String type, int targetId, final int position, final CommunityComment item) {
        showMessage("");
        commentModel.unlikeTrendComment(type, String.valueOf(targetId), String.valueOf(item.getId()), new LifecycleResultCallback(view) {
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
                if (listener != null) {
                    listener.onItemRemoved(position, item);
                }
            }
        });
    }

    /**
     * Picks the sheet in this order: the author sees only a delete entry and returns early. Others
     * get a single report entry inside CommentDetailActivity, or the more/report pair from
     * resources elsewhere. getUserId() must not be null, because equals is called on it.
     */
    @Override
    public void showCommentOptions(final int position, final CommunityComment item) {
        // 删除
        if (item.getUserId().equals(MyApplication.getInstance().getCurrentUserId())) {
            showActionSheet(new String[]{"删除"}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            deleteComment(position, item);
                            break;
                    }
                }
            });
            return;
        }
        // 举报
        if (view instanceof CommentDetailActivity) {// 评论详情
            // Offers only the first inherited moreActions label; index 0 opens the report reasons.
            showActionSheet(new String[]{moreActions[0]}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            showReportMenu(position, item);
                            break;
                    }
                }
            });
        } else {
            // The entry order in array_talrolin_more_comment_action must match the switch: index 0
            // is more, index 1 is report.
            showActionSheet(context.getResources().getStringArray(R.array.array_talrolin_more_comment_action), new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:// 更多
                            // The cast throws ClassCastException if the listener is not a
                            // CommentCallback; a null listener skips the call.
                            if (listener != null) {
                                ((CommentCallback) listener).onCommentMore(item);
                            }
                            break;
                        case 1:
                            // 举报
                            showReportMenu(position, item);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Unlike the like and unlike paths, no loading message is raised before this request. Success
     * shows a confirmation and reports onItemDeleted.
     */
    public void deleteComment(final int position, final CommunityComment item) {
        commentModel.deleteComment(2, item.getId(), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                showErrorMessage("删除成功");
                if (listener != null) {
                    listener.onItemDeleted(position, item);
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    /**
     * Sends the comment id, the reason number, the reporting user (the current user) and the
     * comment's author. Success only shows a confirmation and notifies no listener.
     */
    @Override
    public void onReport(final int position, final int reason, final CommunityComment item) {
        // 举报评论
        commentModel.reportTrendComment(String.valueOf(item.getId()), String.valueOf(reason), MyApplication.getInstance().getCurrentUserId(), item.getUserId(), new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                showErrorMessage("举报成功");
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    /**
     * The type argument is not used. Null or empty content stops here with a message and no
     * request. A parentId of zero or less is sent as an empty string, so 0 and -1 both send no
     * parent value, while 42 is sent as "42".
     */
    @Override
    public void onComment(String type, String targetId, String content, final int parentId) {
        if (TextUtils.isEmpty(content)) {
            showErrorMessage("评论不能为空哟~");
            return;
        }
        showMessage("");
        commentModel.addTrendComment(MyApplication.getInstance().getCurrentUserId(), String.valueOf(targetId), content, parentId > 0 ? String.valueOf(parentId) : "", new LifecycleResultCallback(view) {
            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            public void handleResult(String result) {
                showMessage("评论成功");
                hideLoading();
                if (listener != null) {
                    listener.onCommentSuccess();
                }
            }
        });
    }

    /**
     * The view must be a TextView, and its text becomes the content. The parentId argument is used
     * as the target id, and the item's id becomes the parent; a null item gives -1, which
     * onComment turns into an empty parent. Example: parentId 15 and item id 42 give target "15"
     * and parent "42".
     */
    @Override
    public void onCommentAction(View v, String type, int position, CommunityComment item, int parentId) {
        // 回复评论
        onComment(type, String.valueOf(parentId), ((TextView) v).getText().toString(), item == null ? -1 : item.getId());
    }
}

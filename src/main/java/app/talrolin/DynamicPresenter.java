/*
 * Turns taps on dynamic posts and their comments into RoomApi or ServiceRequester requests. Each
 * success calls an empty hook that gets back the row position and data, and each failure goes to
 * hideLoadingAndShowError. The more, comment-more and report taps all open the same two-step
 * sheet. It first shows the more-action list and then the report reasons, and the index tapped in
 * the reason list is sent to the server. Both sheets read string arrays that the constructor
 * fills, so the constructor has to run before any of these taps.
 */
package app.talrolin;

import android.content.Context;

import app.api.callback.LifecycleResultCallback;
import app.api.circle.ServiceRequester;
import app.api.account.RoomApi;
import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.widget.ActionSheet;

/**
 * Same flow as TalroLinPresenter2, except that posts, likes, collects, comments and reports go
 * through ServiceRequester. Follow and collect show no success message, and the report sheet uses
 * the dynamic reason list.
 */
public class DynamicPresenter extends TalroLinPresenter {

    // 关注
    private RoomApi followApi = new RoomApi();
    // 点赞
    private ServiceRequester likeApi = new ServiceRequester();
    /**
     * Labels of the first sheet. The index tapped here is the which value that showMoreActions
     * tests.
     */
    final String[] moreActions;
    /**
     * Labels of the report sheet. The tapped index, not the label text, is what gets sent with a
     * report.
     */
    final String[] reportReasons;

    public DynamicPresenter(DataView view, Context context) {
        super(view, context);
        // Both arrays are read from the context's resources at construction and are final, so they
        // keep the strings loaded at that moment for the presenter's whole life.
        moreActions = context.getResources().getStringArray(R.array.array_talrolin_more_action);
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_dynamic);
    }

    @Override
    public void onFollow(String userC, String  userP, final int position, final TalroLinLastInfo data){
        // userP is already a String, so String.valueOf passes it through unchanged, and a null
        // userP becomes the text "null".
        followApi.followUser(userC, String.valueOf(userP), new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {
                // position and data were captured as finals above, so the hook gets the same row
                // that started the request.
                onFollowed(position, data);
            }
        }
        );
    }

    /**
     * Empty here. An override receives the same position and data that were passed to onFollow.
     */
    public void onFollowed(int position, TalroLinLastInfo data){

    }

    @Override
    public void onUnfollow(String userC, String userP, final int position, final TalroLinLastInfo data){
        followApi.unfollowUser(userC, userP, new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);

            }

            @Override
            public void onSuccess(String s) {
                onUnfollowed(position, data);
            }
        }
        );
    }

    public void onUnfollowed(int position, TalroLinLastInfo data){

    }

    @Override
    public void onCollect(String userId, int id, final int position, final TalroLinLastInfo data) {
        // onCollect sends likeTrend and answers through onLiked. The int id is sent as text, so 42
        // becomes "42".
        likeApi.likeTrend(userId, id+"", new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String ret) {
                onLiked(position, data);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void onLiked(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onUncollect(String userId, int id, final int position, final TalroLinLastInfo data) {
        // unlikeTrend takes the id as an int, while likeTrend above takes it as text.
        likeApi.unlikeTrend(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String ret) {
                onUnliked(position,data);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void onUnliked(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onLike(String userId, int id, final int position, final TalroLinLastInfo data) {
        // onLike sends collectTrend and answers through onCollected, the reverse of the pairing in
        // onCollect.
        likeApi.collectTrend(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String response) {
                onCollected(position,data);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void onCollected(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onUnlike(String userId, int order, final int position, final TalroLinLastInfo data) {
        // The int named order here fills the same slot that onLike fills with id.
        likeApi.uncollectTrend(userId, order, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String response) {
                onUncollected(position,data);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void onUncollected(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onShare(int position, TalroLinLastInfo data) {

    }

    @Override
    public boolean isReady() {
        // Always false here, whatever state the presenter is in.
        return false;
    }

    @Override
    public void onInfoAction(TalroLinLastInfo data, String text, String image) {
        showErrorMessage("comment");
        // The comment is posted as the signed-in user taken from MyApplication, not as a user
        // given by the caller.
        final String userId = MyApplication.getInstance().getCurrentUserId();
        // data must be non-null, because its id is read before the request is built.
        likeApi.addTrendComment(userId, String.valueOf(data.getId()), text, image, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String ret) {
                // onCommentPosted takes no arguments, so an override cannot tell from this call
                // which entry got the comment.
                onCommentPosted();
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void onCommentPosted(){

    }

    @Override
    public void onMore(int position, TalroLinLastInfo data) {

        showMoreActions(position, data);
    }

    @Override
    public void onCommentLike(String userId, int order, int item, final int position, final CommunityComment data) {
        // order and item are sent as text in that order, so 7 and 3 become "7" and "3".
        likeApi.likeTrendComment(userId, order + "", item + "", new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {
                onCommentLiked(position, data);
            }
        });
    }

    public void onCommentLiked(int position, CommunityComment data) {
    }

    @Override
    public void onCommentUnlike(String userId, int order, int item, final int position, final CommunityComment data) {
        likeApi.unlikeTrendComment(userId, order + "", item + "", new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {
                onCommentUnliked(position, data);
            }
        });
    }

    public void onCommentUnliked(int position, CommunityComment data) {
    }

    @Override
    public void onCommentMore(int position, CommunityComment data) {
        // A comment and a post share one sheet. The Object parameter lets showReportReasons tell
        // them apart later by instanceof.
        showMoreActions(position, data);
    }

    @Override
    public void onReport(int position, TalroLinLastInfo data) {
        // Report opens the more-action sheet rather than the reason list, so a report takes two
        // taps: index 1 first, then a reason.
        showMoreActions(position, data);
    }

    public void reportCircle(final int position, final TalroLinLastInfo comment, int which) {

        // Arguments in order: the entry id as text, the tapped reason index as text (the third
        // reason gives "2"), the signed-in user, then the entry's author.
        likeApi.reportTrend(String.valueOf(comment.getId()), which + "", MyApplication.getInstance().getCurrentUserId(),comment.getUserId(), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String response) {
                // The response text is not read, and any success shows the same confirmation.
                showErrorMessage("举报成功");
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    public void reportComment(final int position, final CommunityComment comment, int which) {
        // Same argument order as reportCircle, with the id and author taken from the comment.
        likeApi.reportTrendComment(String.valueOf(comment.getId()), which + "", MyApplication.getInstance().getCurrentUserId(),comment.getUserId(), new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String response) {
                showErrorMessage("举报成功");
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }

    /**
     * Shared by the post, comment and report taps. item is a TalroLinLastInfo or a
     * CommunityComment.
     */
    private void showMoreActions(final int position, final Object item) {

        // Only index 1 leads anywhere. A tap on any other entry runs no code in this listener and
        // sends no request.
        showActionSheet(moreActions, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int which) {

                switch (which) {
                    // the second entry opens the report reasons
                    case 1:
                        // position and item pass through unchanged, so the report targets the row
                        // that opened the sheet.
                        showReportReasons(position, item);
                        break;
                }
            }

        });
    }

    private void showReportReasons(final int position, final Object item) {
        // which here is the index in reportReasons and has nothing to do with the index tapped in
        // the first sheet.
        showActionSheet(reportReasons, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int which) {

                // Anything that is not a CommunityComment is cast to TalroLinLastInfo, so any
                // other item type throws ClassCastException here.
                if (item instanceof CommunityComment) {
                    reportComment(position, (CommunityComment) item, which);
                } else {
                    reportCircle(position, (TalroLinLastInfo) item, which);
                }
            }

        });
    }
}

/*
 * Turns taps on article entries and their comments into requests spread over four helpers. RoomApi
 * handles follow and OrderApi handles likes, comment posts and reports. HotelBookingApi handles
 * collect and ServiceRequester handles uncollect. Each success calls an empty hook with the row
 * position and data, and follow and collect first show a confirmation. Each failure goes to
 * hideLoadingAndShowError. The more, comment-more and report taps share a two-step sheet built
 * from string arrays that the constructor loads, and the index tapped in the article reason list
 * is sent as the report reason. Share passes the entry to ShareHelper.
 */
package app.talrolin;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import app.api.account.HotelBookingApi;
import app.api.account.RoomApi;
import app.api.callback.LifecycleResultCallback;
import app.api.circle.ServiceRequester;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;
import app.share.ShareHelper;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.widget.ActionSheet;

public class TalroLinPresenter2 extends TalroLinPresenter {

    /**
     * Article likes, comment likes, comment posts and both report calls all go through this one
     * helper.
     */
    private OrderApi commentApi = new OrderApi();
    // 关注
    private RoomApi followApi = new RoomApi();
    // 收藏
    private HotelBookingApi collectApi = new HotelBookingApi();
    // 点赞
    private ServiceRequester likeApi = new ServiceRequester();
    /**
     * Labels of the first sheet. The index tapped here is the which value that showMoreActions
     * tests.
     */
    final String[] moreActions;
    /**
     * Labels of the report sheet. Only the tapped index is sent, never the label text.
     */
    final String[] reportReasons;

    public TalroLinPresenter2(DataView view, Context context) {
        super(view, context);
        moreActions = context.getResources().getStringArray(R.array.array_talrolin_more_action);
        // The article reason list is loaded here, so every report index refers to a position in
        // that array.
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_artical);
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
                // The confirmation is shown before the hook runs, and the hook still gets the
                // position and data captured at the call.
                showErrorMessage("关注成功");
                onFollowed(position, data);
            }
        }
        );
    }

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
        // onCollect maps to likeArticle and answers through onLiked. The id goes over as an int.
        commentApi.likeArticle(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {
                onLiked(position, data);
            }
        });
    }

    public void onLiked(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onUncollect(String userId, int id, final int position, final TalroLinLastInfo data) {
        // Mirrors onCollect: unlikeArticle with the same int id, answered through onUnliked.
        commentApi.unlikeArticle(userId, id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {
                onUnliked(position, data);
            }
        });
    }

    public void onUnliked(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onCommentLike(String userId, int order, int item, final int position, final CommunityComment data) {
        // order and item are sent as text in that order, so 7 and 3 become "7" and "3".
        commentApi.likeComment(userId, order + "", item + "", new LifecycleResultCallback<String>(view) {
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
        commentApi.unlikeComment(userId, order + "", item + "", new LifecycleResultCallback<String>(view) {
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
    public void onLike(String userId, int id, final int position, final TalroLinLastInfo data) {
        // onLike maps to collectArticle, the only call on HotelBookingApi. The id is sent as text,
        // so 42 becomes "42".
        collectApi.collectArticle(userId, id + "", new LifecycleResultCallback<String>(view) {
            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }

            @Override
            public void onSuccess(String s) {

                showErrorMessage("收藏成功");
                onCollected(position, data);
            }
        });
    }

    public void onCollected(int position, TalroLinLastInfo data) {
    }

    @Override
    public void onUnlike(String userId, int order, final int position, final TalroLinLastInfo data) {
        // Undoing a collect goes through ServiceRequester.uncollectTrend rather than
        // HotelBookingApi, with order passed as an int.
        likeApi.uncollectTrend(userId, order, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String response) {
                onUncollected(position, data);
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

        showErrorMessage("share");

        // acti stays null when context is neither a support Fragment nor an Activity, and that
        // null goes on to ShareHelper.from.
        Activity acti = null;
        // The cast through Object lets the Fragment test compile, because the support Fragment
        // class is not a Context type.
        if ((Object) context instanceof Fragment) {
            acti = ((Fragment) (Object) context).getActivity();
        } else if (context instanceof Activity) {
            acti = (Activity) context;
        }

        // A flag of 1 picks the image share. Any other value, 0 included, uses the plain share of
        // the same data.
        if (data.getFlag() == 1) {
            ShareHelper.from(acti).shareWithImages(data);
        } else {
            ShareHelper.from(acti).share(data);
        }

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onInfoAction(TalroLinLastInfo data, String text, String image) {
        showErrorMessage("comment");
        // The comment is posted as the signed-in user taken from MyApplication, not as a user
        // given by the caller.
        final String userId = MyApplication.getInstance().getCurrentUserId();
        // data must be non-null, because its id is turned into text before the request starts.
        commentApi.commentArticle(userId, data.getId() + "", text, image, new LifecycleResultCallback<String>(view) {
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

    public void onCommentPosted() {
    }

    @Override
    public void onMore(int position, TalroLinLastInfo data) {

        showMoreActions(position, data);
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
        // taps.
        showMoreActions(position, data);
    }

    public void reportCircle(final int position, final TalroLinLastInfo comment, int which) {

        // Arguments in order: the entry id as text, the tapped reason index as text (the third
        // reason gives "2"), the signed-in user, then the entry's author.
        commentApi.reportArticle(String.valueOf(comment.getId()), which + "", MyApplication.getInstance().getCurrentUserId(), comment.getUserId(), new LifecycleResultCallback<String>(view) {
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
        commentApi.reportComment(String.valueOf(comment.getId()), which + "", MyApplication.getInstance().getCurrentUserId(), comment.getUserId(), new LifecycleResultCallback<String>(view) {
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
     * CommunityComment and is passed on unchanged.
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
        // which here is the index in the article reason list, so the same tap can send a different
        // reason than in the dynamic presenter.
        showActionSheet(reportReasons, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int which) {

                // Anything that is not a CommunityComment is cast to TalroLinLastInfo, so any
                // other item type throws ClassCastException on tap.
                if (item instanceof CommunityComment) {
                    reportComment(position, (CommunityComment) item, which);
                } else {
                    reportCircle(position, (TalroLinLastInfo) item, which);
                }
            }

        });
    }

}

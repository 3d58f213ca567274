/*
 * Abstract presenter for community comment items that turns view clicks into like, unlike and
 * options actions, and builds the action sheets for comment options and report reasons.
 * onItemAction checks the session first; with no session it schedules LoginActivity and consumes
 * the click. The hooks onLike, onUnlike and onReport are left to subclasses and are reached from
 * the click handling and the menus here. Menu results go to the shared listener, and every sheet
 * is stored in actionSheet so that release() can hide it.
 */
package app.talrolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.widget.ActionSheet;

import app.base.view.DataView;

public abstract class CommunityPresenter extends BasePresenter<CommunityComment> implements CommentActionListener<CommunityComment> {

    public CommunityPresenter(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
        // Replaces the dynamic reasons set by BasePresenter with the article array;
        // CommunityCommentPresenter overwrites it once more.
        reportReasons = context.getResources().getStringArray(R.array.array_talrolin_report_reason_artical);
    }

    /**
     * Returns true when the click is handled, and false for other view ids so the caller can
     * handle them.
     */
    @Override
    public boolean onItemAction(View v, final String userId, final int type, final CommunityComment item) {
        boolean isRegistered = MyApplication.getInstance().isSessionReady();
        v.getId();
        if (!isRegistered) {
            showErrorMessage("");
            // Opens the login screen 500 ms later through the clicked view; context must be an
            // Activity or the cast throws ClassCastException.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }, 500);
            return true;
        }
        // Both like ids toggle on the item's likeFlag, false leading to onLike and true to
        // onUnlike. The arguments are reordered: item.getContentId() fills the type slot and this
        // method's type fills the position slot.
        switch (v.getId()) {
            case R.id.tv_like_num:
            case R.id.tv_like:
                if (!item.isLikeFlag()) {
                    onLike(userId, item.getContentId(), type, item);
                } else {
                    onUnlike(userId, item.getContentId(), type, item);
                }
                return true;
            case R.id.iv_more:
                showCommentOptions(type, item);
                return true;
            default:
                return false;
        }
    }

    /**
     * Applies the action-sheet theme to the context before building, titles the sheet with the
     * cancel string and builds it non-cancelable.
     */
    protected void showActionSheet(String[] items, ActionSheet.ActionSheetListener l) {
        context.setTheme(R.style.ActionSheetStyleiOS7);
        actionSheet = ActionSheet.createBuilder(context).setTitle(R.string.cancel).setItems(items).setListener(l).setCancelable(false).prepareViews();
    }

    /**
     * Subclasses override this to supply their own menu; by default it shows showCommentMenu.
     */
    public void showCommentOptions(int type, CommunityComment commentItem) {
        showCommentMenu(type, commentItem);
    }

    /**
     * For the current user's own comment, a single-entry sheet whose index 0 reports
     * onItemDeleted. For others, the moreActions sheet, where index 0 also reports onItemDeleted
     * and index 1 opens the report reasons.
     */
    protected void showCommentMenu(final int position, final CommunityComment item) {
        if (item.getUserId().equals(MyApplication.getInstance().getCurrentUserId())) {
            showActionSheet(new String[]{""}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            // The listener call is skipped after release() or while the Activity
                            // is finishing.
                            if (listener != null && !isActivityFinishing()) {
                                listener.onItemDeleted(position, item);
                            }
                            break;
                    }
                }
            });
        } else {
            showActionSheet(moreActions, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            if (listener != null && !isActivityFinishing()) {
                                listener.onItemDeleted(position, item);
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
     * Whatever index is picked from reportReasons is passed straight to onReport as the reason
     * type, so the first reason gives 0.
     */
    protected void showReportMenu(final int position, final CommunityComment item) {
        showActionSheet(reportReasons, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                onReport(position, index, item);
            }

        });
    }

}

/*
 * Abstract presenter that maps clicks on the views of a TalroLinLastInfo item to abstract action
 * hooks (report, like, collect, follow, share, more) and builds an action sheet on the stored
 * context. handleClick reads the item's current flags to choose between paired do and undo hooks,
 * and it returns whether the click was consumed. Subclasses implement every hook, including the
 * comment-level ones that handleClick never calls, as well as isReady.
 */
package app.talrolin;

import android.content.Context;
import android.view.View;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.widget.ActionSheet;

import app.base.view.DataView;

public abstract class TalroLinPresenter extends app.base.BasePresenter {
    protected Context context;
    private ActionSheet actionSheet;

    public TalroLinPresenter(DataView view, Context context) {
        super(view);
        this.context = context;
    }
    public abstract boolean isReady();

    public boolean handleClick(View v, final String userId, final int type, final TalroLinLastInfo item) {
        int id = v.getId();
        switch (id) {
            // tv_report calls onReport but then breaks out of the switch, so handleClick still
            // returns false for it.
            case R.id.tv_report:
                onReport(type, item);
                break;
            // tv_like tests likeFlag and calls the collect pair, while iv_collect tests
            // collectionFlag and calls the like pair; in both, item.getId() is the id and the
            // caller's type is passed along.
            case R.id.tv_like:
                if (item.isLikeFlag()) {
                    onUncollect(userId, item.getId(), type, item);
                } else {
                    onCollect(userId, item.getId(), type, item);
                }
                return true;
            case R.id.iv_collect:
                if (item.isCollectionFlag()) {
                    onUnlike(userId, item.getId(), type, item);
                } else {
                    onLike(userId, item.getId(), type, item);
                }
                return true;
            // The follow hooks get the author's id from item.getUserId() as followid.
            case R.id.tv_attention:
                if (item.isFollowFlag()) {
                    onUnfollow(userId, item.getUserId(), type, item);
                } else {
                    onFollow(userId, item.getUserId(), type, item);
                }
                return true;

            case R.id.iv_share:
                onShare(type, item);
                return true;
            // iv_msg is consumed with no action.
            case R.id.iv_msg:
                return true;
            case R.id.iv_more:
                onMore(type, item);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Applies the action-sheet theme to context before building, so context must be non-null; the
     * sheet is kept in a private field.
     */
    protected void showActionSheet(String[] items, ActionSheet.ActionSheetListener l) {
        context.setTheme(R.style.ActionSheetStyleiOS7);
        actionSheet = ActionSheet.createBuilder(context).setTitle(R.string.cancel).setCancelable(false).setItems(items).setListener(l).prepareViews();
    }

    abstract public void onReport(int type, TalroLinLastInfo item);

    abstract public void onLike(String userId, int id, int type, TalroLinLastInfo item);

    abstract public void onUnlike(String userId, int id, int type, TalroLinLastInfo item);

    abstract public void onUncollect(String userId, int id, int type, TalroLinLastInfo item);

    abstract public void onCollect(String userId, int id, int type, TalroLinLastInfo item);

    abstract public void onFollow(String userId, String followid, int type, TalroLinLastInfo item);

    abstract public void onUnfollow(String userId, String followid, int type, TalroLinLastInfo item);

    abstract public void onMore(int type, TalroLinLastInfo item);

    abstract public void onShare(int type, TalroLinLastInfo item);

    public abstract void onInfoAction(TalroLinLastInfo hotelInfo, String userId, String intId);

    abstract public void onCommentMore(int position, CommunityComment item);


    abstract public void onCommentLike(String userId, int id, int type, int position, CommunityComment cmt);

    abstract public void onCommentUnlike(String userId, int id, int type, int position, CommunityComment cmt);
}

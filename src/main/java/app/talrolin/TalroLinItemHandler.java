/*
 * Base handler for feed posts. onItemAction turns a click into an action chosen by the clicked
 * view's id and by the post's like, follow and collect flags, then calls the
 * TalroLinActionListener methods that a subclass implements. It also builds the action sheets: the
 * more menu (delete for the author, report for others) and the report menu, whose 1-based choice
 * goes to onReport. Sharing and opening the detail, profile and search screens happen here
 * directly.
 */
package app.talrolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.module.talrolin.ArticleDetailActivity;
import com.cyvivo.hotel.module.talrolin.DynamicDetailActivity;
import com.cyvivo.hotel.module.talrolin.TalroLinSearchActivity;
import com.cyvivo.hotel.module.talrolin.PersonalHomePageActivity;
import com.cyvivo.hotel.widget.ActionSheet;

import app.base.view.DataView;
import app.share.ShareHelper;

/**
 * 情侣圈项目事件处理器基类
 *
 */
public abstract class TalroLinItemHandler extends BasePresenter<TalroLinLastInfo> implements TalroLinActionListener {
    /**
     * Every more-menu request, whether from onMore or from a click, goes to showMoreMenu.
     */
    @Override
    public void onMore(int position, Object item) {
        showMoreMenu(position, (TalroLinLastInfo) item);
    }

    /**
     * The delete hook is routed to share; DynamicItemHandler repeats this routing.
     */
    @Override
    public void onDelete(int position, Object item) {
        share(position, (TalroLinLastInfo) item);
    }

    public TalroLinItemHandler(DataView view, Context context, ItemCallback listener) {
        super(view, context, listener);
    }

    /**
     * Returns true when the click is consumed; topic clicks and unknown ids return false.
     */
    @Override
    public boolean onItemAction(View v, String type, int position, TalroLinLastInfo item) {
        final boolean isLogin = MyApplication.getInstance().isSessionReady();
        // Like, follow, more and collect need a session. Without one, the click is consumed, a
        // message is shown, and after 500 ms the login screen opens for result with request code
        // 0. context must be an Activity for that cast.
        if ((v.getId() == R.id.tv_like || v.getId() == R.id.tv_attention || v.getId() == R.id.iv_more || v.getId() == R.id.iv_collect) && !isLogin) {
            showErrorMessage("您还未登录,请先登录");
            // 转到登录界面
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(context!=null)
                        ((Activity)context).startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
            }, 500);
            return true;
        }
        switch (v.getId()) {
            case R.id.iv_avator: // 头像
                // When isAnonymous() returns 2, no profile is opened, yet the click still counts
                // as handled.
                if(item.isAnonymous()!=2) {
                    PersonalHomePageActivity.start(context, item.getUserId());
                }
                return true;
            case R.id.tv_like: // 点赞
                // Toggles: a liked post sends onUnlike and an unliked one sends onLike.
                if (item.isLikeFlag())
                    onUnlike(type, item.getId(), position, item);
                else
                    onLike(type, item.getId(), position, item);
                return true;
            case R.id.tv_attention: // 关注
                // A followed post calls onFollow and an unfollowed one calls onUnfollow;
                // DynamicItemHandler maps these to the unfollow and follow requests respectively.
                if (item.isFollowFlag())
                    onFollow(type, item.getUserId(), position, item);
                else
                    onUnfollow(type, item.getUserId(), position, item);
                return true;
            case R.id.tv_topic:
                TalroLinSearchActivity.start(context,item.getTopic());
                // Uses break rather than return, so a topic click ends in return false after the
                // search screen starts.
                break;
            case R.id.iv_collect: // 收藏
                if (item.isCollectionFlag())
                    onCancelLike(type, item.getId(), position, item);
                else
                    onLikeComment(type, item.getId(), position, item);
                return true;
            case R.id.iv_msg:
                // Flag 1 opens article detail with auto focus on; every other flag opens dynamic
                // detail.
                if(item.getFlag()==1)
                    ArticleDetailActivity.startArticleAutoFocus(context, String.valueOf(item.getId()),true);
                else
                    DynamicDetailActivity.launch(context, String.valueOf(item.getId()));
                return true;
            case R.id.iv_share: // 分享
                share(position, item);
                return true;
            case R.id.tv_report:
                showReportMenu(position, item);
                return true;
            case R.id.iv_more:
                showMoreMenu(position, item);
                return true;
        }
        return false;
    }

    /**
     * Sets the action-sheet theme on the shared context before the builder is created from it. The
     * sheet is stored in the inherited actionSheet field, and each call replaces the previous
     * reference.
     */
    protected void showActionSheet(String[] items, ActionSheet.ActionSheetListener listener) {
        this.context.setTheme(R.style.ActionSheetStyleiOS7);
        this.actionSheet = ActionSheet.createBuilder(context)
                .setTitle(R.string.cancel).setCancelable(false)
                .setItems(items)
                .setListener(listener).prepareViews();
    }

    // 显示更多菜单
    public void showMoreMenu(final int position, final TalroLinLastInfo item) {
        showOwnerMenu(position, item);
    }

    // 分享
    public void share(int position, TalroLinLastInfo item) {
        // ShareHelper gets the hosting Activity: the Fragment's activity, the view itself if it is
        // an Activity, or null otherwise.
        Activity activity = null;
        if(view instanceof Fragment){
            activity = ((Fragment)view).getActivity();
        }else if(view instanceof Activity){
            activity = (Activity) view;
        }
        // Flag 1 shares the post as an article; any other flag shares it as a dynamic post.
        if(item.getFlag()==1){
            ShareHelper.with(activity).shareArticle(item);
        }else{
            ShareHelper.with(activity).shareDynamic(item);
        }
    }

    // 显示所有者菜单
    private void showOwnerMenu(final int position, final TalroLinLastInfo item) {
        // 删除
        if (item.getUserId().equals(MyApplication.getInstance().getCurrentUserId())) {
            // The author sees a single delete entry, handled by onShare, which DynamicItemHandler
            // routes to deleteItem. getUserId() must not be null, because equals is called on it.
            showActionSheet(new String[]{"删除"}, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            onShare(position, item);
                            break;
                        case 1:
                            // 举报
                            showReportMenu(position, item);
                            break;
                    }
                }
            });
        } else {
            // Non-authors get the inherited moreActions labels; index 0 opens the report menu.
            showActionSheet(this.moreActions, new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int index) {
                    switch (index) {
                        case 0:
                            // 举报
                            showReportMenu(position, item);
                            break;
                    }
                }
            });
        }
    }

    // 显示举报菜单
    private void showReportMenu(final int position, final TalroLinLastInfo item) {
        // reportReasons entries map to 1-based reasons: tapping the first sends reason 1 and
        // tapping the third sends 3.
        showActionSheet(reportReasons, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                onReport(position, index + 1, item);
            }
        });
    }

    protected void release2() {
    }
}

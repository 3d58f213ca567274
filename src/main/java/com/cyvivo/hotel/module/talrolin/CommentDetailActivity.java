/*
 * Shows one comment in a header above a paged list of its replies, with an input bar at the bottom
 * for replying, and returns the comment to the caller as the activity result. It is opened either
 * with the full comment parcel or with only ids, in which case loadDetail fetches the comment and
 * onSuccess runs initService again once commentDetail is set. Reply pages are requested from
 * InfoPresenter for article comments or CommunityPresenter otherwise, with this activity passed as
 * the DataView. Likes, deletes, menus and sends are handed to the shared TalroLinHandlerFactory,
 * and their outcomes come back through the CommentCallback methods, which patch counts, visible
 * rows or finish the screen.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import app.api.CommunityPresenter;

import app.base.view.DataView;

import com.cyvivo.hotel.util.ImageLoader;

import presenter.InfoPresenter;

import app.talrolin.CommentCallback;
import app.talrolin.TalroLinHandlerFactory;

import adapter.CommunityCommentAdapter;

import app.api.circle.ServiceRequester;

import app.share.ShareHelper;

import transform.AvatarTransformation;

import java.util.List;

public class CommentDetailActivity extends BaseRefreshRecyclerActivity implements View.OnClickListener,
        DataView<List<CommunityComment>>, CommentCallback<CommunityComment> {

    /**
     * Parcelable comment key used in the launching intent and again in both result intents, from
     * finishWithResult and from onItemDeleted.
     */
    public final static String EXTRA_COMMENT = "COMMENT_EXTRA";
    /**
     * Set to the string "true" only when the header comment itself was deleted.
     */
    public final static String KEY_IS_DELETE = "key_is_delete";
    public static final String EXTRA_IS_ARTICLE = "ISARTICLE_EXTRA";
    /**
     * Int extra that createAdapter reads into commentId, which onClick passes along with every
     * send.
     */
    public static final String EXTRA_ARTICLE = "ARTICLE_EXTRA";
    public static final String EXTRA_COMMENT_ID = "COMMENT_ID";
    /**
     * loadDetail treats a flag of 1 as an article comment and any other value as not.
     */
    public static final String EXTRA_COMMENT_FLAG = "COMMENT_FLAG";
    CommunityCommentAdapter commentAdapter;
    EditText commentEdit;
    TextView sendView;
    TextView titleView;
    TextView likeCountView;
    CommunityPresenter replyPresenter;

    InfoPresenter articleCommentPresenter;

    HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    View headerView;
    /**
     * Comment shown in the header. It stays null in the id path until loadDetail succeeds, and the
     * header, input bar and reply loading all read it.
     */
    private CommunityComment commentDetail;
    /**
     * Comment a send replies to. When null, onClick replies to commentDetail instead, and
     * onCommentSuccess resets it to null.
     */
    private CommunityComment replyTarget;
    private boolean isArticle;
    /**
     * Filled from EXTRA_ARTICLE in createAdapter; loadDetail then overwrites it with
     * EXTRA_COMMENT_ID.
     */
    private int commentId;

    /**
     * Request code 100 lets the caller pick up the comment in onActivityResult.
     */
    public static void start(Activity activity, CommunityComment comment, boolean isArticle, int articleId) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT, comment);
        intent.putExtra(EXTRA_IS_ARTICLE, isArticle);
        intent.putExtra(EXTRA_ARTICLE, articleId);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Opens the screen with ids only. initService sees no comment and fetches it through
     * loadDetail first.
     */
    public static void startById(Activity activity, int commentFlag, int commentId, boolean isArticle) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_COMMENT_FLAG, commentFlag);
        intent.putExtra(EXTRA_IS_ARTICLE, isArticle);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * createAdapter also reads the intent extras and binds the header, so the fields it sets are
     * ready once the adapter exists.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        return createAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are reached through static accessors, so their state is released when this
        // screen is destroyed.
        ShareHelper.get(this).release();
        TalroLinHandlerFactory.getInstance().clearHandlers();
    }

    @Override
    protected int initLocation() {
        // Pull-to-refresh is off, and the first page is loaded from initService instead.
        return MODE_FOOTER_ONLY;
    }

    /**
     * The header draws its own title bar, so the base one is hidden.
     */
    @Override
    protected void initData() {
        setTitleVisible(false);
    }

    /**
     * The first page is requested from initService once a comment is available.
     */
    protected boolean shouldAutoRefresh() {
        return false;
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        // In the id path this extra is absent, so commentDetail is null and isArticle falls back
        // to true until loadDetail sets it.
        commentDetail = getIntent().getParcelableExtra(EXTRA_COMMENT);
        isArticle = getIntent().getBooleanExtra(EXTRA_IS_ARTICLE, true);
        commentId = getIntent().getIntExtra(EXTRA_ARTICLE, -1);
        headerView = getLayoutInflater().inflate(R.layout.header_comment_detail, recyclerView, false);
        // Binds to the header view, not the activity layout; the unbinder is kept in the inherited
        // field.
        unbinder = ButterKnife.bind(this, headerView);
        commentAdapter = new CommunityCommentAdapter(this, false);
        commentAdapter.setActionListener(new ItemClickListener<CommunityComment>() {

            @Override
            public void onItemClick(View view, int position, CommunityComment item) {
                // Tapping a row's reply button makes that row the reply target; any other view
                // goes to the factory, always with position 0.
                if (view.getId() != R.id.tv_reply)
                    TalroLinHandlerFactory.getInstance().dispatchCommentAction(CommentDetailActivity.this, CommentDetailActivity.this,
                            CommentDetailActivity.this, view, 0, isArticle, item);
                else {
                    commentEdit.setHint(String.format("回复%s:", item.getNickname()));
                    commentEdit.requestFocus();
                    replyTarget = item;
                    showKeyboard(commentEdit);
                }
            }
        });
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        wrapperAdapter.setHeadersAndFootersEnabled(false);
        wrapperAdapter.addHeaderView(headerView);
        return wrapperAdapter;
    }

    @Override
    protected void initService() {
        // When opened by id there is nothing to show yet. onSuccess calls initService again once
        // commentDetail is set.
        if (commentDetail == null) {
            setState(STATE_LOADING);
            loadDetail();
            return;
        }
        // The input bar must exist before any row reply or onCommentMore, since those set the hint
        // on commentEdit.
        addInputBar();
        bindHeader(headerView);
        onLoadData(true, 1, pageSize);
    }

    private void bindHeader(View headerView) {
        ((TextView) headerView.findViewById(R.id.tv_middle_title_name)).setText(R.string.comment_detail);
        ImageView avatraImage = (ImageView) headerView.findViewById(R.id.iv_avator);
        ImageLoader.loadUrl(this, commentDetail.getAvatar(), R.mipmap.ic_headphoto_default, avatraImage, new AvatarTransformation());
        ((TextView) headerView.findViewById(R.id.tv_name)).setText(commentDetail.getNickname());
        ((TextView) headerView.findViewById(R.id.tv_publish_time))
                .setText(DateUtils2.friendlyTime(Long.parseLong(commentDetail.getCreateTime())));
        ((TextView) headerView.findViewById(R.id.tv_like_num)).setText(commentDetail.getCommentLikeCount() + "");
        headerView.findViewById(R.id.iv_more).setOnClickListener(this);
        // Kept so the like callbacks can update the header count and its selected state without
        // looking the view up again.
        likeCountView = (TextView) headerView.findViewById(R.id.tv_like_num);
        likeCountView.setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.tv_comment_text)).setText(commentDetail.getContent());
        headerView.findViewById(R.id.divider_line).setVisibility(View.GONE);
        headerView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void addInputBar() {
        // Inflated without a parent, so its layout params come from addView below.
        View bottomLayout = getLayoutInflater().inflate(R.layout.bottom_input_comment_edt, null);
        // The cast requires the refresh layout to sit directly inside a FrameLayout; otherwise it
        // throws ClassCastException.
        FrameLayout parent = (FrameLayout) refreshLayout.getParent();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        commentEdit = (EditText) bottomLayout.findViewById(R.id.et_comment);
        commentEdit.setHint(String.format("回复%s:", commentDetail.getNickname()));
        sendView = (TextView) bottomLayout.findViewById(R.id.tv_send);
        sendView.setOnClickListener(this);
        parent.addView(bottomLayout, params);
        // Measuring with spec 0 (UNSPECIFIED) yields the bar's natural height before layout. For
        // example, a 48dp bar gives 58dp of bottom padding with the extra 10dp.
        bottomLayout.measure(0, 0);
        // keep the list content above the input bar
        recyclerView.setPadding(0, 0, 0, bottomLayout.getMeasuredHeight() + DensityUtils.dp2px(this, 10.0F));
    }


    /**
     * Reads the ids from the intent. When they are absent, as in the start path, both read as -1,
     * so isArticle becomes false.
     */
    private void loadDetail() {
        int commentFlag = getIntent().getIntExtra(EXTRA_COMMENT_FLAG, -1);
        int commentId = getIntent().getIntExtra(EXTRA_COMMENT_ID, -1);
        isArticle = commentFlag == 1;
        this.commentId = commentId;
        new ServiceRequester().getComment(MyApplication.getInstance().getCurrentUserId(), commentFlag,
                String.valueOf(commentId), new LifecycleResultCallback<CommunityComment>(this) {
                    @Override
                    public void onFailure(String error) {
                        setState(STATE_ERROR);
                        showMessage(error);
                    }

                    @Override
                    public void onSuccess(CommunityComment result) {
                        // A null result leaves the screen in the error state with no content
                        // bound.
                        if (result == null) {
                            setState(STATE_ERROR);
                            return;
                        }
                        commentDetail = result;
                        // Runs initService again now that commentDetail is set, then switches from
                        // loading to content.
                        initService();
                        setState(STATE_CONTENT);
                    }
                });
    }

    @Override
    protected void finishLoading() {
        // Each call refetches the comment, and on success onSuccess reruns initService, which adds
        // the input bar, binds the header and reloads page 1.
        super.finishLoading();
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        // The more icon and like count act on the header comment; send replies to replyTarget when
        // set, otherwise to the header comment.
        switch (v.getId()) {
            case R.id.iv_more:
            case R.id.tv_like_num:
                TalroLinHandlerFactory.getInstance().dispatchCommentAction(this, this, CommentDetailActivity.this, v, 0,
                        isArticle, commentDetail);
                break;
            case R.id.tv_send:
                TalroLinHandlerFactory.getInstance().dispatchCommentItemAction(this, this, CommentDetailActivity.this, commentEdit, 0,
                        isArticle, commentId, replyTarget == null ? commentDetail : replyTarget);
                break;
            case R.id.iv_close:
                finishWithResult();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Returns commentDetail with its reply count as adjusted by onCommentSuccess and
     * removeComment.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_COMMENT, commentDetail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCommentMore(CommunityComment item) {
        commentEdit.setHint(String.format("回复%s:", item.getNickname()));
        commentEdit.requestFocus();
        replyTarget = item;
        showKeyboard(commentEdit);
    }

    @Override
    public void onItemChanged(int likeCount, CommunityComment item) {
        item.setLikeFlag(true);
        item.setCommentLikeCount(item.getCommentLikeCount() + 1);
        if (item.getId() == commentDetail.getId()) {
            likeCountView.setText(String.valueOf(item.getCommentLikeCount()));
            likeCountView.setSelected(true);
        } else
            updateComment(item);
    }

    @Override
    public void onItemRemoved(int unlikeCount, CommunityComment item) {
        item.setLikeFlag(false);
        item.setCommentLikeCount(item.getCommentLikeCount() - 1);
        if (item.getId() == commentDetail.getId()) {
            likeCountView.setText(String.valueOf(item.getCommentLikeCount()));
            likeCountView.setSelected(false);
        } else
            updateComment(item);
    }

    @Override
    public void onItemDeleted(int type, CommunityComment comment) {
        if (comment.getId() != commentDetail.getId())
            removeComment(comment);
        else {
            showMessage("删除成功");
            Intent intent = new Intent();
            intent.putExtra(KEY_IS_DELETE, "true");
            intent.putExtra(EXTRA_COMMENT, comment);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onCommentSuccess() {
        showMessage("评论成功");
        commentDetail.setCommentReplyCount(commentDetail.getCommentReplyCount() + 1);
        hideKeyboard();
        commentEdit.getText().clear();
        replyTarget = null;
        onLoadData(true, 1, pageSize);
    }

    /**
     * Layout positions include the header rows, so they are shifted by the header count. For
     * example, with one header and visible positions 0 to 5, start is max(0, -1) = 0 and end is 4,
     * so items 0 through 4 are searched. The "update" payload allows a partial rebind.
     */
    private void updateComment(CommunityComment item) {
        // Only item indices from startPosition up to and including endPosition are searched. An
        // item outside that range is left as is.
        int startPosition = Math.max(0, layoutManager.findFirstVisibleItemPosition() - wrapperAdapter.getHeaderCount());
        int endPosition = layoutManager.findLastVisibleItemPosition() - wrapperAdapter.getHeaderCount();
        for (int index = startPosition; index <= endPosition; index++) {
            if (((CommunityComment) commentAdapter.getItem(index)).getId() == item.getId()) {
                commentAdapter.getItems().set(index, item);
                wrapperAdapter.notifyItemChanged(index + wrapperAdapter.getHeaderCount(), "update");
                break;
            }
        }
    }

    @Override
    public void onItemChangedAt(int type, CommunityComment item, int position) {

    }

    @Override
    protected void onLoadData(boolean isPullDown, int curPageNum, int pageSize) {
        // Recorded so showData can tell a first page, which replaces the list, from a later one,
        // which appends.
        page = curPageNum;
        // Each presenter is created on first use and reused for later pages.
        if (isArticle) {
            if (articleCommentPresenter == null)
                articleCommentPresenter = new InfoPresenter(this);
            articleCommentPresenter.getArticleCommentReplies(MyApplication.getInstance().getCurrentUserId(),
                    String.valueOf(commentDetail.getId()), curPageNum, pageSize);
        } else {
            if (replyPresenter == null)
                replyPresenter = new CommunityPresenter(this);
            replyPresenter.getCommentReplies(MyApplication.getInstance().getCurrentUserId(),
                    String.valueOf(commentDetail.getId()), curPageNum, pageSize);
        }
    }

    @Override
    public void showData(List<CommunityComment> users) {
        // Example with pageSize 10: 7 replies disable load more and show the no-more-data footer,
        // while 10 keep load more on. A null list is treated like a short page.
        if (refreshLayout.isRefreshing() || page == 1)
            commentAdapter.replaceAll(users);
        else commentAdapter.addAll(users);
        refreshLayout.setDisableLoadMore(users == null || users.size() < pageSize);
        refreshLayout.setEnableLoadMoreNoMoreData(users != null && users.size() >= pageSize ? false : true);
        refreshLayout.finishLoading();
    }

    private void removeComment(CommunityComment comment) {
        int startPosition, endPosition;
        if (comment == null)
            return;
        // Position 0 is the header row, so the search starts at item 0. Otherwise the header count
        // is subtracted, as in updateComment.
        if (layoutManager.findFirstVisibleItemPosition() == 0)
            startPosition = 0;
        else startPosition = layoutManager.findFirstVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
        endPosition = layoutManager.findLastVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
        for (int index = startPosition; index <= endPosition; index++) {
            if (((CommunityComment) commentAdapter.getItem(index)).getId() == comment.getId()) {
                // The rows after the removed index are re-notified so their bindings refresh, and
                // the header's reply count drops by one.
                commentAdapter.removeAt(index);
                if (index < commentAdapter.getItems().size())
                    commentAdapter.notifyItemRangeChanged(index, commentAdapter.getItems().size() - index);
                commentDetail.setCommentReplyCount(commentDetail.getCommentReplyCount() - 1);
                break;
            }
        }
    }
}

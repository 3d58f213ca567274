/*
 * Shows one community post with its paged comment list and a bottom comment box, and hands the
 * updated post back to the screen that launched it. initService reads the id extra and loads the
 * post through HotelApi. showDetail then fills the header views bound by ButterKnife, starts
 * comment page 1 through CommunityPresenter and attaches the input bar. Taps on the header go
 * through TalroLinHandlerFactory, which reports back to talroLinListener, and taps on comments
 * report back to this activity's callback methods. Each callback edits trendDetail or the comment
 * list in place and then rebinds the affected views. Leaving returns trendDetail as the result,
 * and deleting the post returns it with a delete flag.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.CommunityCommentAdapter;

import app.api.CommunityPresenter;
import app.api.account.HotelApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.hotel.adapter.TrendImageAdapter;
import log.Logger;
import app.talrolin.ArticleCallback;
import app.talrolin.CommentCallback;
import app.talrolin.TalroLinHandlerFactory;
import com.cyvivo.hotel.util.ImageLoader;
import transform.AvatarTransformation;
import app.widget.OnItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.talrolin.TrendDetail;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives comment pages from CommunityPresenter through showData, and comment like, delete, reply
 * and send results through the CommentCallback methods.
 */
public class DynamicDetailActivity
        extends BaseRefreshRecyclerActivity
        implements DataView<List<CommunityComment>>, CommentCallback<CommunityComment> {

  private static final String dynamicExtraKey = "dynamic_extra";
  /**
   * Intent extra that carries the post id as a string; initService parses it with
   * Integer.parseInt, so it must hold a decimal integer.
   */
  private static final String dynamicIdExtra = "dynamic_id_extre";
  /**
   * Created on the first onLoadData and reused for every later page.
   */
  private CommunityPresenter presenter;
  /**
   * Null until loadTrendDetail succeeds with a non-null post; click handlers, listeners and
   * onLoadData read it without a null check, and finishWithResult returns a result only when it is
   * set.
   */
  private TrendDetail trendDetail;
  /**
   * Inner list wrapped by the header adapter, so its indices sit getHeaderCount positions below
   * the recyclerView positions.
   */
  private CommunityCommentAdapter commentAdapter;
  /**
   * Created in setupCommentInput, so it stays null until the post has loaded.
   */
  private EditText commentEdit;
  /**
   * Comment being replied to; null means the next send comments on the post itself. onCommentMore
   * sets it, and the message button and a successful send clear it.
   */
  private CommunityComment replyComment;
  /**
   * These fields are bound from the header inflated in createHeaderView, not from the activity
   * layout.
   */
  @BindView(R.id.iv_avator)
  ImageView mIvAvator;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_date)
  TextView mTvDate;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.rv_pic)
  RecyclerView mRvPic;
  @BindView(R.id.iv_collect)
  ImageView mIvCollect;
  @BindView(R.id.tv_like)
  TextView mTvLike;
  @BindView(R.id.tv_attention)
  TextView tvAttention;
  /**
   * Shared by both launch methods so the caller can match the result that carries
   * extraDynamicDetail and keyIsDelete.
   */
  public static final int requestCode = 10000;
  public static final String extraDynamicDetail ="extra_dynamic_detail";
  public static final String keyIsDelete ="key_is_delete";
  /**
   * The cast means context must be an Activity, which then receives the result.
   */
  public static void launch(Context context, String dynamicId) {
    Intent intent = new Intent(context, DynamicDetailActivity.class);
    intent.putExtra(dynamicIdExtra, dynamicId);
    ((Activity)context).startActivityForResult(intent,requestCode);
  }

  /**
   * Starts through the parent fragment so that fragment gets onActivityResult; with no parent
   * fragment, nothing is started.
   */
  public static void launchFromFragment(Fragment fragment,String dynamicId){
    Intent intent = new Intent(fragment.getActivity(),DynamicDetailActivity.class);
    intent.putExtra(dynamicIdExtra, dynamicId);
    if (fragment.getParentFragment()!=null){
      fragment.getParentFragment().startActivityForResult(intent,requestCode);
    }
  }


  @Override
  protected int initLocation() {
    return 3;
  }

  @Override
  protected void initData() {
    // The title action goes through onBackPressed so the result is set the same way as with the
    // back key.
    setLeftAction(getResources().getString(R.string.dynamic), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  /**
   * Replaces the default back handling so the post, with any changed like and collect state, is
   * returned.
   */
  @Override
  public void onBackPressed() {
    finishWithResult();
  }

  /**
   * Without a loaded post it finishes with no result set, so the caller sees RESULT_CANCELED.
   */
  private void finishWithResult(){
    if (trendDetail!=null){
      Intent intent = new Intent();
      intent.putExtra(extraDynamicDetail,trendDetail);
      setResult(RESULT_OK,intent);
    }
    finish();
  }

  protected RecyclerView.Adapter initAdapter() {
    return createAdapter();
  }

  /**
   * Reuses adapter2 when it already exists, so the header view and item listener are built only
   * once.
   */
  protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
    if (adapter2 != null) {
      return (HeaderAndFooterRecyclerViewAdapter)adapter2;
    }
    commentAdapter = new CommunityCommentAdapter(this);
    commentAdapter.setActionListener(new ItemClickListener<CommunityComment>() {
      @Override
      public void onItemClick(View v, int position, CommunityComment data) {
        // The factory handles the tap first; only when it returns false does the activity handle
        // reply and more-comments itself.
        if (!TalroLinHandlerFactory.getInstance()
            .dispatchCommentAction(DynamicDetailActivity.this, DynamicDetailActivity.this, DynamicDetailActivity.this, v, 0, false,
                data)) {
          switch (v.getId()) {
            case R.id.tv_reply:
              onCommentMore(data);
              break;
            case R.id.tv_more_comment:
              // The reply thread's result comes back to onActivityResult under COMMENT_EXTRA.
              CommentDetailActivity.start(DynamicDetailActivity.this,data,false,trendDetail.getContentId());
              break;
          }
        }
      }
    });
    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
        commentAdapter);
    headerAndFooterRecyclerViewAdapter.resetEmptyLayout();
    headerAndFooterRecyclerViewAdapter.addHeaderView(createHeaderView());
    return headerAndFooterRecyclerViewAdapter;
  }

  /**
   * Binding is skipped for the activity root because the bound views live in the header, which is
   * bound later in createHeaderView.
   */
  @Override
  protected boolean shouldBindButterKnife() {
    return false;
  }

  private View createHeaderView() {
    View headerView = getLayoutInflater().inflate(
        R.layout.item_love_circle_dynamic, recyclerView, false);
    headerView.findViewById(R.id.tv_attention).setVisibility(View.GONE);
    // The returned binder is kept in the inherited unbinder field.
    unbinder = ButterKnife.bind(this, headerView);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)headerView.getLayoutParams();
    headerView.setLayoutParams(layoutParams);
    return headerView;
  }


  /**
   * Overlays the input bar at the bottom of the FrameLayout that holds refreshLayout; the cast
   * fails if that parent is not a FrameLayout.
   */
  private void setupCommentInput(){
    View footer = getLayoutInflater().inflate(R.layout.bottom_input_comment_edt,null);
    FrameLayout parentLayout = (FrameLayout)refreshLayout.getParent();
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM;
    commentEdit = (EditText)footer.findViewById(R.id.et_comment);
    parentLayout.addView(footer,layoutParams);
    parentLayout.setBackgroundColor(Color.WHITE);
    // measure(0,0) measures with unspecified specs and gives the bar's natural height, used as
    // bottom padding so the last comments can scroll clear of the bar.
    footer.measure(0,0);
    recyclerView.setPadding(0,0,0,footer.getMeasuredHeight());
    footer.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // TextUtils.isEmpty checks length only, so text made only of spaces passes.
        if (TextUtils.isEmpty(commentEdit.getText().toString())){
          showMessage("评论不能为空哟~");
        }else {
          // Sends the text with the post id and replyComment, which is null for a top-level
          // comment; success arrives at onCommentSuccess.
          TalroLinHandlerFactory.getInstance().dispatchCommentItemAction(DynamicDetailActivity.this, DynamicDetailActivity.this, DynamicDetailActivity.this,
              commentEdit, 0, false, trendDetail.getId(), replyComment);
        }
      }
    });
  }

  /**
   * Handles post-level results from dispatchTalroLinItem. Collect state is set in onArticleAction
   * and onArticleReport, like state in onItemChanged and onItemRemoved, and attention in
   * onArticleShare and onArticleLike. trendDetail is updated before the view, so finishWithResult
   * returns what the screen shows.
   */
  ArticleCallback<TalroLinLastInfo> talroLinListener = new ArticleCallback<TalroLinLastInfo>() {
    @Override
    public void onArticleAction(int position, TalroLinLastInfo itemEntity) {
      trendDetail.setCollectionFlag(true);
      mIvCollect.setSelected(trendDetail.isCollectionFlag());
    }

    @Override
    public void onArticleReport(int position, TalroLinLastInfo itemEntity) {
      trendDetail.setCollectionFlag(false);
      mIvCollect.setSelected(trendDetail.isCollectionFlag());
    }

    @Override
    public void onItemChanged(int position, TalroLinLastInfo itemEntity) {
      trendDetail.setLikeFlag(true);
      // Count and label move together, for example a count of 5 becomes 6 and the label shows "6".
      trendDetail.setLikeCount(trendDetail.getLikeCount()+1);
      mTvLike.setSelected(trendDetail.isLikeFlag());
      mTvLike.setText(""+trendDetail.getLikeCount());
    }

    @Override
    public void onItemRemoved(int position, TalroLinLastInfo itemEntity) {
      trendDetail.setLikeFlag(false);
      trendDetail.setLikeCount(trendDetail.getLikeCount()-1);
      mTvLike.setSelected(trendDetail.isLikeFlag());
      mTvLike.setText(""+trendDetail.getLikeCount());
    }

    @Override
    public void onArticleShare(int position, TalroLinLastInfo itemEntity) {
      tvAttention.setSelected(true);
    }

    @Override
    public void onArticleLike(int position, TalroLinLastInfo itemEntity) {
      tvAttention.setSelected(true);
    }

    @Override
    public void onItemChangedAt(int position, TalroLinLastInfo toBeReportParam, int reportFlag) {
      showMessage("举报成功,感谢您的支持");
    }

    @Override
    public void onItemDeleted(int position, TalroLinLastInfo itemEntity) {
      // Finishes only when the deleted item is this post, returning it with the string "true"
      // under keyIsDelete.
      if (itemEntity.getId() == trendDetail.getId()) {
        showMessage("删除成功");
        Intent intent = new Intent();
        intent.putExtra(keyIsDelete, "true");
        intent.putExtra(extraDynamicDetail,trendDetail);
        setResult(RESULT_OK, intent);
        finish();
      }
    }

    @Override
    public void onCommentSuccess() {
      showMessage("评论成功");
      hideKeyboard();
      commentEdit.setHint("");
      commentEdit.getText().clear();
      replyComment = null;
      // Reloads page 1 so the new comment appears in the list.
      onLoadData(true,1,PAGE_SIZE);
    }
  };

  @OnClick({ R.id.iv_avator, R.id.iv_collect, R.id.iv_share, R.id.tv_like, R.id.iv_more, R.id.iv_msg })
  protected void onViewClick(View view) {
    // Every click first builds a snapshot of the post with flag 2, including the avatar and
    // message buttons, which do not use all of it.
    TalroLinLastInfo param = new TalroLinLastInfo();
    param.setFlag(2);
    param.setId(trendDetail.getId());
    param.setUserId(trendDetail.getUserId());
    param.setCollectionFlag(trendDetail.isCollectionFlag());
    param.setLikeCount(trendDetail.getLikeCount());
    param.setLikeFlag(trendDetail.isLikeFlag());
    switch (view.getId()) {
      case R.id.iv_msg:
        // Clearing replyComment makes the next send a comment on the post rather than a reply.
        replyComment = null;
        commentEdit.requestFocus();
        showKeyboard(commentEdit);
        break;
      case R.id.iv_avator:
        PersonalHomePageActivity.start(this,param.getUserId());
        break;
      default:
        TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(this, this, talroLinListener, view, 0, param);
    }
  }

  @Override
  protected void initService() {
    // Without an id the screen closes at once.
    String extraValue = getIntent().getStringExtra(dynamicIdExtra);
    if (TextUtils.isEmpty(extraValue)) {
      finish();
      Logger.error(className, "wrong launch");
      return;
    }
    setState(STATE_LOADING);
    HotelApi periodSelectApi = new HotelApi();
    // A non-numeric id makes Integer.parseInt throw NumberFormatException.
    periodSelectApi.loadTrendDetail(MyApplication.getInstance().getCurrentUserId(), Integer.parseInt(extraValue),
        new LifecycleResultCallback<TrendDetail>(this) {
          @Override
          public void onSuccess(TrendDetail data) {
            showDetail(data);
          }
          @Override
          public void onFailure(String errorMsg) {
            showMessage(errorMsg);
            showErrorState();
          }
        });
  }

  @Override
  protected void finishLoading() {
    super.finishLoading();
    // Each base finishLoading fetches the post again, which re-runs showDetail and reloads comment
    // page 1.
    initService();
  }

  private void showDetail(TrendDetail data) {
    // With a null post, a message is shown and the screen closes 500 ms later instead of at once.
    if (null == data) {
      showMessage("动态不见了~");
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          DynamicDetailActivity.this.finish();
        }
      }, 500);
      return;
    }
    setState(STATE_CONTENT);
    trendDetail = data;
    // Comments are loaded only now because onLoadData needs trendDetail's id.
    onLoadData(true, 1, PAGE_SIZE);
    ImageLoader.loadUrl(this, trendDetail.getAvatar(), R.mipmap.ic_headphoto_default, mIvAvator, new AvatarTransformation());
    mTvName.setText(trendDetail.getNickname());
    // createTime must be a numeric string, since Long.parseLong throws otherwise.
    mTvDate.setText(DateUtils2.friendlyTime(Long.parseLong(trendDetail.getCreateTime())));
    final List<MyTrend.TrendInfo.TrendImageUrls> trendImageUrlsDto = trendDetail.getTrendImageUrlsDto();
    // The image grid is shown only when there is at least one image URL.
    if (null != trendImageUrlsDto && trendImageUrlsDto.size() > 0) {
      mRvPic.setVisibility(View.VISIBLE);
      List<String> data2 = new ArrayList<>();
      for (MyTrend.TrendInfo.TrendImageUrls trendImageUrl : trendImageUrlsDto) {
        data2.add(trendImageUrl.getUrl());
      }
      // Three columns.
      GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
      mRvPic.setLayoutManager(layoutManager);
      final TrendImageAdapter adapter = new TrendImageAdapter(this, data2);
      adapter.setShowAll(true);
      adapter.setGridLayoutManager(layoutManager);
      mRvPic.setAdapter(adapter);
      adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position, final Object data) {
          // The preview gets the full URL list and the index of the tapped image.
          ImagePreviewActivity.start(DynamicDetailActivity.this, adapter.getItems(), position, false);
        }
      });
    }

    // Lifts any line cap so the whole text is shown.
    mTvContent.setMaxLines(Integer.MAX_VALUE);
    mTvContent.setText(trendDetail.getContent());
    mIvCollect.setSelected(trendDetail.isCollectionFlag());
    mTvLike.setText(""+trendDetail.getLikeCount());
    mTvLike.setSelected(trendDetail.isLikeFlag());
    setupCommentInput();
  }

  /**
   * The payload lets the adapter rebind only part of the row. Example with one header and the
   * first visible position 0: startIndex is max(0, -1) = 0, and comment i is notified at adapter
   * position i + 1.
   */
  private void updateComment(CommunityComment comment,String payload){
    // Only indices from the first visible position up to, but not including, the last are searched. A comment outside that
    // range keeps its old data and is not rebound.
    int startIndex = Math.max(0, layoutManager.findFirstVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount());
    int endIndex = layoutManager.findLastVisibleItemPosition();
    for (int i = startIndex; i < endIndex; i++) {
      if (commentAdapter.getItem(i).getId() == comment.getId()) {
        commentAdapter.getItems().set(i, comment);
        ((HeaderAndFooterRecyclerViewAdapter)adapter2).notifyItemChanged(i + ((HeaderAndFooterRecyclerViewAdapter)adapter2).getHeaderCount(), payload);
        return;
      }
    }
  }

  @Override
  protected void onLoadData(boolean refresh, int nextPage, int pageSize) {
    // Recorded so showData knows whether to replace or append.
    page = nextPage;
    if (presenter == null) {
      presenter = new CommunityPresenter(this);
    }
    // Requires trendDetail to be loaded; the presenter answers through showData.
    presenter.loadComments(MyApplication.getInstance().getCurrentUserId(), String.valueOf(trendDetail.getId()), nextPage, pageSize);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the handlers held by the shared factory singleton when this screen is destroyed.
    TalroLinHandlerFactory.getInstance().clearHandlers();
  }

  public void showData(List<CommunityComment> data) {
    // A refresh or page 1 replaces the list, and any other page appends to it.
    if (refreshLayout.isRefreshing()||page==1) {
      commentAdapter.clear();
      commentAdapter.addAll(data);
    }else{
      commentAdapter.addAll(data);
    }
    refreshLayout.refreshComplete(true);
    // Reports no more data when the page is null or short. For example, with PAGE_SIZE 10 a page
    // of 7 passes true and a page of 10 passes false.
    refreshLayout.setEnableLoadMoreNoMoreData(data!=null&&data.size()>=PAGE_SIZE?false:true);

  }

  @Override
  public void onItemChangedAt(int position, CommunityComment comment, int actionCode) {

  }

  @Override
  public void onCommentMore(CommunityComment communityComment) {
    // The hint shows whose comment is being replied to.
    commentEdit.setHint(String.format("回复%s:", communityComment.getNickname()));
    commentEdit.requestFocus();
    replyComment = communityComment;
    showKeyboard(commentEdit);
  }

  @Override
  public void onItemChanged(int position, CommunityComment communityComment) {
    // The comment object is changed in place, then its row is rebound with the like_flag payload,
    // for example a count of 3 becomes 4.
    communityComment.setLikeFlag(true);
    communityComment.setCommentLikeCount(communityComment.getCommentLikeCount() + 1);
    updateComment(communityComment,"like_flag");
  }

  @Override
  public void onItemRemoved(int position, CommunityComment communityComment) {
    communityComment.setLikeFlag(false);
    // Decrements in place, for example 4 becomes 3.
    communityComment.setCommentLikeCount(communityComment.getCommentLikeCount() - 1);
    updateComment(communityComment,"like_flag");
  }

  @Override
  public void onItemDeleted(int position, CommunityComment communityComment) {
    // Removes the comment only if it sits in the visible range searched by removeCommentFromList.
    removeCommentFromList(communityComment);
  }

  @Override
  public void onCommentSuccess() {
    showMessage("评论成功");
    commentEdit.setHint("");
    hideKeyboard();
    onLoadData(true,1,PAGE_SIZE);
    // Resets the input the same way as talroLinListener's onCommentSuccess.
    commentEdit.getText().clear();
    replyComment = null;
  }

  private void removeCommentFromList(CommunityComment communityComment) {
    if (communityComment == null) {
      return;
    }
    // A first visible position of 0 maps to index 0 directly; otherwise the header count is
    // subtracted. endIndex is also shifted and the loop includes it.
    int startIndex = layoutManager.findFirstVisibleItemPosition()==0?0:layoutManager.findFirstVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
    int endIndex = layoutManager.findLastVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
    for (int i = startIndex; i <= endIndex; i++) {
      if (commentAdapter.getItem(i).getId() == communityComment.getId()) {
        commentAdapter.removeAt(i);
        // After a removal the later rows are rebound, for example removing index 2 from 5 items
        // leaves 4, and rows 2 to 3 are notified.
        if (i<commentAdapter.getItems().size()) {
          commentAdapter.notifyItemRangeChanged(i, commentAdapter.getItems().size() - i);
        }
        return;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked, so any OK result carrying data is handled here. A keyIsDelete
    // extra removes the COMMENT_EXTRA comment, and anything else updates it with the
    // flag_replycomment payload.
    if (resultCode==RESULT_OK&&data!=null){
      if (data.hasExtra(keyIsDelete)){
        removeCommentFromList(data.getParcelableExtra("COMMENT_EXTRA"));
      }else {
        updateComment(data.getParcelableExtra("COMMENT_EXTRA"),"flag_replycomment");
      }
    }
  }
}

/*
 * Shows one article and its comment list. The article is fetched by the id in the launching intent
 * and fills a list header with picture, author, stats and an HTML body in a WebView, while
 * comments page in below through a presenter. Clicks on the header, title bar and comment rows go
 * first to the TalroLinHandlerFactory dispatcher, whose callbacks (likeFollowListener,
 * commentActionListener) update the cached detail and its views; ids it does not handle fall
 * through to local switches. A bottom input bar posts comments or replies via replyTarget, and the
 * reward sheet opens a payment window. The detail field stays null until the article loads, and on
 * exit the updated detail is returned to the caller.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.CommunityCommentAdapter;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.talrolin.ArticleCallback;
import app.talrolin.CommentCallback;
import app.talrolin.TalroLinHandlerFactory;
import app.mvp.comment.PaymentCommentView;
import com.cyvivo.hotel.util.ImageLoader;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.share.ShareHelper;
import transform.AvatarTransformation;
import presenter.InfoPresenter;
import presenter.PayPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.module.mine.wallet.WalletPayActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.hotel.widget.DrawableTextView;
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.hotel.widget.MyWebView;
import com.cyvivo.hotel.widget.PayChooseWindow;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;
import com.cyvivo.library.widget.DrawCenterView;

import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseRefreshRecyclerActivity
        implements View.OnClickListener, PaymentCommentView {

    /**
     * Request code shared by all three launchers, so the caller's onActivityResult can tell when
     * this screen returns.
     */
    public static final int REQUEST_CODE_ARTICLE = 0x2711;

    /**
     * Result extra under which saveAndFinish hands back detail.createInfo(), so the caller can
     * refresh its own copy.
     */
    public static final String EXTRA_INFORMATION_DETAIL = "extra_information_detail";
    private static final String KEY_ARTICLE_ID = "key_article_id";
    /**
     * Read in the WebView progress callback; when true, the keyboard is opened once the article
     * body starts loading.
     */
    private static final String KEY_FOCUS_AUTO = "key_focus_auto";

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * result comes back under REQUEST_CODE_ARTICLE.
     */
    public static void startArticle(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ARTICLE);
    }

    /**
     * Same as startArticle but also stores the auto-focus flag, which bindDetail later checks to
     * open the keyboard on the comment box.
     */
    public static void startArticleAutoFocus(Context context, String articleId, boolean autoFocus) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        intent.putExtra(KEY_FOCUS_AUTO, autoFocus);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ARTICLE);
    }

    /**
     * Launches through the parent fragment so the result is delivered there; if the fragment has
     * no parent fragment, nothing is started.
     */
    public static void startArticleFromFragment(Fragment fragment, String articleId) {
        Intent intent = new Intent(fragment.getActivity(), ArticleDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startActivityForResult(intent, REQUEST_CODE_ARTICLE);
        }
    }

    /**
     * Switches off pull-to-refresh and puts the base screen into its loading state.
     */
    @Override
    protected void finishLoading() {
        refreshLayout.setDisableRefresh(true);
        setState(STATE_LOADING);
    }

    /**
     * The base class uses this adapter, which wraps the comment adapter and carries the article
     * header as its first row.
     */
    protected RecyclerView.Adapter initAdapter() {
        return createAdapter();
    }

    @BindView(R.id.iv_article_pic)
    ImageView ivArticlePic;
    /**
     * These title-bar and input-bar views are null until initBarViews runs after the bars are
     * inflated in initService.
     */
    private ImageView ivReturn;
    private ImageView ivCollect;
    private ImageView ivShare;
    private TextView tvSend;
    @BindView(R.id.tv_article_pic_desc)
    TextView tvArticlePicDesc;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_attention)
    TextView tvAttention;

    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_like)
    DrawableTextView tvLike;
    private EditText etComment;
    @BindView(R.id.tv_dashang)
    DrawCenterView tvDashang;


    @BindView(R.id.lin_parent)
    LinearLayout linparent;

    @BindView(R.id.wbv_container)
    MyWebView wbvContainer;

    @Override
    protected int initLocation() {
        return 3;
    }

    /**
     * Banner height; initBarViews subtracts the title bar height from it to get the scroll offset
     * passed to the gradient title bar.
     */
    @BindDimen(R.dimen.hotel_room_banner_height)
    int mBannerHeight;

    GradientTitleBar titleBar;

    /**
     * Created lazily on the first onLoadData call and reused for every later page.
     */
    private InfoPresenter commentListPresenter;
    private CommunityCommentAdapter commentAdapter;


    /**
     * Pull-to-refresh stays off; comments are reloaded from page 1 after a post instead.
     */
    protected boolean enableRefresh() {
        return false;
    }

    /**
     * Load-more stays on so older comments page in; showComments turns it off when a short page
     * arrives.
     */
    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * Null until loadArticle succeeds; onClick and saveAndFinish check it, while the callbacks
     * below read it directly.
     */
    private InformationDetail detail;

    /**
     * Wraps the comment adapter so the article header is row 0 of the list; comment indexes in the
     * wrapper are shifted by the header count, which refreshCommentItem and removeComment
     * subtract.
     */
    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        commentAdapter = new CommunityCommentAdapter(this);
        commentAdapter.setActionListener(commentClickListener);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        adapter.resetEmptyLayout();
        View headerView = createHeaderView();
        adapter.addHeaderView(headerView);
        return adapter;
    }

    /**
     * Row clicks are offered to the dispatcher first; when it reports the click handled, the local
     * switch is skipped.
     */
    ItemClickListener<CommunityComment> commentClickListener = new ItemClickListener<CommunityComment>() {
        public void onItemClick(View itemView, int position, CommunityComment comment) {
            if (TalroLinHandlerFactory.getInstance().dispatchCommentAction(
                    ArticleDetailActivity.this,
                    ArticleDetailActivity.this,
                    commentActionListener, itemView, 0, true, comment
            )) {
                return;
            }

            switch (itemView.getId()) {
                case R.id.tv_reply:
                    // The reply button puts the input bar into reply mode for that comment.
                    commentActionListener.onCommentMore(comment);
                    break;
                case R.id.tv_more_comment:
                    // Opens the comment thread; its result comes back through onActivityResult
                    // carrying the comment under COMMENT_EXTRA.
                    CommentDetailActivity.start(ArticleDetailActivity.this, comment, true, detail.getId());
                    break;
            }
        }
    };

    /**
     * Article-level callbacks from the dispatcher; each one updates the cached detail and the
     * matching header or title-bar view, so later clicks snapshot the new state.
     */
    ArticleCallback<TalroLinLastInfo> likeFollowListener = new ArticleCallback<TalroLinLastInfo>() {
        @Override
        public void onArticleLike(int index, TalroLinLastInfo item) {
            // This callback clears the follow flag and shows a cancellation toast.
            showToast("取消成功");
            detail.setFollowFlag(false);
            tvAttention.setSelected(detail.isFollowFlag());
        }

        @Override
        public void onArticleAction(int index, TalroLinLastInfo item) {
            // This callback marks the article collected in both the cached detail and the gradient
            // title bar.
            showToast("收藏成功");
            detail.setCollectionFlag(true);
            titleBar.setCollected(true);
        }

        @Override
        public void onArticleShare(int index, TalroLinLastInfo item) {
            // This callback sets the follow flag and hides the follow button entirely.
            showToast("关注成功");
            detail.setFollowFlag(true);
            tvAttention.setSelected(detail.isFollowFlag());
            tvAttention.setVisibility(View.GONE);
        }

        @Override
        public void onArticleReport(int index, TalroLinLastInfo item) {
            // This callback clears the collected flag; which icon is reset depends on the title
            // bar: below full alpha the gradient bar's state, at full alpha the ivCollect icon.
            showToast("取消收藏");
            detail.setCollectionFlag(false);
            if (titleBar.getCurrentAlpha() < 1) {
                titleBar.setCollected(false);
            } else {
                ivCollect.setSelected(false);
            }
        }

        @Override
        public void onItemChanged(int index, TalroLinLastInfo item) {
            // A like adds one to the cached count and rewrites the header summary; with 4 likes
            // and 2 comments, it then shows 5 likes and 2 comments.
            detail.setLikeFlag(true);
            detail.setLikeCount(detail.getLikeCount() + 1);
            tvLike.setText("已点赞");
            tvArticlePicDesc.setText(String.format(getString(R.string.comment_like_count), detail.getLikeCount(), detail.getCommentCount()));
        }

        @Override
        public void onItemChangedAt(int index, TalroLinLastInfo item, int payload) {
        }

        @Override
        public void onItemRemoved(int index, TalroLinLastInfo item) {
            // Undoes a like: drops the count by one and restores the like label and the summary.
            detail.setLikeFlag(false);
            detail.setLikeCount(detail.getLikeCount() - 1);
            tvLike.setText("点赞");
            tvArticlePicDesc.setText(String.format(getString(R.string.comment_like_count), detail.getLikeCount(), detail.getCommentCount()));
        }

        @Override
        public void onItemDeleted(int index, TalroLinLastInfo item) {
        }

        @Override
        public void onCommentSuccess() {
        }
    };

    /**
     * Comment-level callbacks from the dispatcher; they change the comment object and then redraw
     * only its row.
     */
    CommentCallback<CommunityComment> commentActionListener = new CommentCallback<CommunityComment>() {
        public void onItemChanged(int index, CommunityComment object) {
            // Marks the comment liked and adds one to its count, then redraws its row with the
            // "like_flag" payload for a partial rebind.
            object.setLikeFlag(true);
            object.setCommentLikeCount(object.getCommentLikeCount() + 1);
            refreshCommentItem(object, "like_flag");
        }

        @Override
        public void onItemChangedAt(int index, CommunityComment object, int payload) {
        }

        @Override
        public void onItemRemoved(int index, CommunityComment object) {
            object.setLikeFlag(false);
            object.setCommentLikeCount(object.getCommentLikeCount() - 1);
            refreshCommentItem(object, "like_flag");
        }

        @Override
        public void onItemDeleted(int index, CommunityComment object) {
            // A deleted comment is dropped from the list if its row is currently visible.
            removeComment(object);
        }

        @Override
        public void onCommentMore(CommunityComment object) {
            // Enters reply mode: the hint names the target, focus and keyboard go to the input,
            // and replyTarget is sent with the next post.
            etComment.setHint(String.format("回复%s:", object.getNickname()));
            etComment.requestFocus();
            replyTarget = object;
            showKeyboard(ArticleDetailActivity.this, etComment);
        }

        @Override
        public void onCommentSuccess() {
            // After a post, both header counts are updated and the input is cleared; clearing also
            // triggers the text watcher, which resets the hint. Page 1 is then reloaded so the new
            // comment appears.
            showToast("评论成功");
            detail.setCommentCount(detail.getCommentCount() + 1);
            tvCommentCount.setText(String.format(getString(R.string.comment_count), detail.getCommentCount()));
            tvArticlePicDesc.setText(String.format(getString(R.string.comment_like_count), detail.getLikeCount(), detail.getCommentCount()));
            hideKeyboard();
            etComment.getText().clear();
            replyTarget = null;
            onLoadData(true, 1, pageSize);
        }
    };


    /**
     * Comment being replied to; null means the next post is a top-level comment. It is reset
     * whenever the input becomes empty.
     */
    private CommunityComment replyTarget;

    /**
     * Inflates the header against the RecyclerView and binds ButterKnife to it, which is why
     * shouldBindButterKnife returns false; the binding is stored in unbinder.
     */
    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_article_detail_head, recyclerView, false);
        unbinder = ButterKnife.bind(this, headerView);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerView.getLayoutParams();
        headerView.setLayoutParams(layoutParams);
        return headerView;
    }

    /**
     * Pins the input bar to the bottom of refreshLayout's parent, which must be a FrameLayout or
     * the cast throws. measure(0, 0) uses unspecified specs to get the bar's natural height, which
     * becomes the list's bottom padding so the last comment is not hidden behind the bar.
     */
    private void addBottomCommentBar() {
        View bottomBar = getLayoutInflater().inflate(R.layout.bottom_input_comment_edt, null);
        FrameLayout parent = (FrameLayout) refreshLayout.getParent();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        parent.addView(bottomBar, lp);
        parent.setBackgroundColor(Color.WHITE);
        bottomBar.measure(0, 0);
        recyclerView.setPadding(0, 0, 0, bottomBar.getMeasuredHeight());
    }

    /**
     * Overlays the article title bar at the top of the same FrameLayout; because it is added after
     * the list, it draws above it.
     */
    private void addTopTitleBar() {
        View bottomBar = getLayoutInflater().inflate(R.layout.top_article_detail_title, null);
        FrameLayout parent = (FrameLayout) refreshLayout.getParent();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        parent.addView(bottomBar, lp);
    }


    /**
     * The title bar is hidden: the screen draws its own gradient title bar over the list.
     */
    @Override
    protected void initData() {
        setTitleVisible(false);
    }

    @Override
    protected boolean shouldBindButterKnife() {
        // The bound views live in the list header, which createHeaderView binds.
        return false;
    }

    /**
     * Order matters here: both bars must be inflated before initBarViews looks up their views, and
     * bindListeners needs those views. bindListeners also starts the article request, and the
     * first comment page is requested alongside it.
     */
    @Override
    protected void initService() {
        refreshLayout.setDisableRefresh(true);
        rewardPresenter = new PayPresenter(this);
        addBottomCommentBar();
        addTopTitleBar();
        initBarViews();
        bindListeners();
        onLoadData(true, 1, pageSize);
    }

    /**
     * A null article shows a toast and finishes after 500 ms; otherwise the content state is shown
     * and every header view is filled from the detail.
     */
    private void bindDetail(InformationDetail detail) {
        if (detail == null) {
            showToast("文章不见了~");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        setState(STATE_CONTENT);
        this.detail = detail;
        ImageLoader.loadUrl(this, detail.getImage(), R.mipmap.hotel_loading_banner, ivArticlePic);
        tvArticlePicDesc.setText(String.format(getString(R.string.comment_like_count), detail.getLikeCount(), detail.getCommentCount()));
        tvCommentCount.setText(String.format(getString(R.string.comment_count), detail.getCommentCount()));

        // The topic is read without a null check, so the detail must carry one.
        tvTopic.setText("#" + detail.getTopic().getTopicName() + "#");
        tvTopic.setOnClickListener(this);

        tvTitle.setText(detail.getTitle());
        // An anonymity value of 2 shows the anonymous name and avatar and hides the follow button;
        // other values show the author's avatar and open their page on tap.
        if (detail.getIsAnonymous() == 2) {
            tvName.setText("匿名");
            ImageLoader.loadResId(this, R.mipmap.ic_head_anonymous, ivAvator, new AvatarTransformation());
            tvAttention.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrl(this, detail.getAvatar(), R.mipmap.ic_headphoto_default, ivAvator, new AvatarTransformation());
            tvName.setText(detail.getNickname());
            ivAvator.setOnClickListener(this);
            if (detail.isFollowFlag()) {
                tvAttention.setVisibility(View.GONE);
            }
        }
        // createTime is parsed as a numeric timestamp string; a non-numeric value throws
        // NumberFormatException.
        tvDate.setText(DateUtils2.friendlyTime(Long.parseLong(detail.getCreateTime())));

        String content = detail.getContent();
        // Every <img> tag gets an inline width of 100% and auto height, so pictures scale to the
        // screen width.
        content = content.replaceAll("<img", "<img style=\"width: 100%;height: auto;\"");
        final WebSettings settings = wbvContainer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 文件权限
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 启用DomStorage缓存
        settings.setDomStorageEnabled(true);
        // The body fragment is wrapped in a full HTML page whose viewport meta tag fixes the scale
        // to the device width.
        String head = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\"> " + "</style></header><body>";
        String data = head + content + "</body></html>";
        wbvContainer.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        // Each progress event posts its own 800 ms delayed keyboard open while the auto-focus flag
        // is set, and each post checks isFinishing again before it acts.
        wbvContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (!isFinishing() && getIntent().getBooleanExtra(KEY_FOCUS_AUTO, false)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showKeyboard(ArticleDetailActivity.this, etComment);
                            }
                        }
                    }, 800);
                }
            }
        });


        // The reward button shows the current count of people who have rewarded; onPaySucceeded
        // rewrites it with the same format.
        tvDashang.setText(String.format("打赏\n%d人已经打赏", detail.getRewardCount()));
        tvLike.setText(detail.isLikeFlag() ? "已点赞" : "点赞");
        ivCollect.setSelected(detail.isCollectionFlag());
    }


    /**
     * Only visible rows are searched. Visible adapter positions are shifted down by the header
     * count and clamped to the comment range; with one header, visible positions 0 to 5 and 3
     * comments, indexes 0 to 2 are checked. A match is replaced and redrawn with the payload; an
     * off-screen comment is left unchanged.
     */
    private void refreshCommentItem(CommunityComment comment, String subObject) {
        int headerCount = ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
        int firstPostion = Math.max(0, layoutManager.findFirstVisibleItemPosition() - headerCount);
        int lastPoistion = Math.min(commentAdapter.getItems().size() - 1, layoutManager.findLastVisibleItemPosition() - headerCount);
        for (int i = firstPostion; i <= lastPoistion; i++) {
            CommunityComment item = (CommunityComment) commentAdapter.getItem(i);
            if (item.getId() == comment.getId()) {
                commentAdapter.getItems().set(i, comment);
                ((HeaderAndFooterRecyclerViewAdapter) adapter2).notifyItemChanged(i + ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount(), subObject);
                break;
            }
        }
    }

    /**
     * Must run after both bars are added. The layout listener fires once the title bar is
     * measured: with a 200 px banner and a 56 px bar, the offset is 144. It then removes itself so
     * it runs only once.
     */
    private void initBarViews() {
        tvSend = (TextView) findViewById(R.id.tv_send);
        etComment = (EditText) findViewById(R.id.et_comment);

        titleBar = (GradientTitleBar) findViewById(R.id.gradient_hotel_room_titlebar);
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int offset = mBannerHeight - titleBar.getMeasuredHeight();
                titleBar.bindRecyclerView(recyclerView, offset);
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        titleBar.setColor(Color.WHITE);
        titleBar.setStasutsBarColor(Color.BLACK);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        // The collect checker reads detail directly, and detail is null until bindDetail runs.
        titleBar.setChecker(new GradientTitleBar.CollectChecker() {
            @Override
            public boolean check() {
                return detail.isCollectionFlag();
            }
        });
    }

    /**
     * Makes the field focusable and focuses it first, because showSoftInput only acts on the view
     * that has focus.
     */
    public void showKeyboard(final Activity context, final EditText input) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input, 0);
    }

    private void bindListeners() {
        ivReturn.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvDashang.setOnClickListener(this);
        linparent.setOnClickListener(this);
        // Any scroll of the list hides the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideKeyboard();
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field drops reply mode and its hint; the send button is enabled
                // only while there is text.
                if (s.length() == 0) {
                    etComment.setHint("");
                    replyTarget = null;
                }
                tvSend.setEnabled(s.length() > 0);
            }
        });

        // The article request starts only after every listener is in place.
        loadArticle();
    }

    /**
     * On failure, the loading indicator is hidden, the error state is shown and the message is
     * toasted; on success, bindDetail handles both real and null results.
     */
    private void loadArticle() {
        String articleId = getIntent().getStringExtra(KEY_ARTICLE_ID);
        OrderApi orderApi = new OrderApi();
        showError("");
        orderApi.loadArticleDetail(MyApplication.getInstance().getCurrentUserId(), articleId, new LifecycleResultCallback<InformationDetail>(this) {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                setState(STATE_ERROR);
                showToast(msg);
            }

            @Override
            public void onSuccess(InformationDetail data) {
                hideLoading();
                bindDetail(data);
            }
        });
    }

    private void onPositionChanged(int dy) {

    }

    /**
     * Before the article loads, only the back button works. After that, each click builds a
     * snapshot of the article's flags, title and topic with flag 1, offers it to the dispatcher,
     * and handles only the ids the dispatcher declines.
     */
    @Override
    public void onClick(View view) {
        if (detail == null) {
            // 文章未加载时只允许返回
            if (view.getId() == R.id.iv_return) {
                saveAndFinish();
            }
            return;
        }
        TalroLinLastInfo object = new TalroLinLastInfo();
        object.setFlag(1);
        object.setId(detail.getId());
        object.setUserId(detail.getUserId());
        object.setCollectionFlag(detail.isCollectionFlag());
        object.setFollowFlag(detail.isFollowFlag());
        object.setLikeFlag(detail.isLikeFlag());
        object.setDescription(detail.getDescription());
        object.setTitle(detail.getTitle());
        object.setTopic(detail.getTopic());
        if (TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(this, this, likeFollowListener, view, 0, object)) {
            return;
        }
        switch (view.getId()) {
            case R.id.lin_parent:
                hideKeyboard();
                break;
            case R.id.iv_return:
                saveAndFinish();
                break;
            case R.id.iv_avator:
                PersonalHomePageActivity.start(this, object.getUserId());
                break;
            case R.id.tv_dashang:
                showRewardSheet();
                break;

            case R.id.tv_send: {
                // An empty input only shows a toast. Otherwise the dispatcher posts the text for
                // the article, as a reply when replyTarget is set, and reports success through
                // commentActionListener.onCommentSuccess.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    showToast("评论不能为空哟~");
                } else {
                    TalroLinHandlerFactory.getInstance().dispatchCommentItemAction(
                            this,
                            this,
                            commentActionListener,
                            etComment, 0, true, object.getId(), replyTarget
                    );
                }
                break;
            }
        }
    }

    /**
     * Created per reward attempt in payReward and released in onDestroy.
     */
    private PayChooseWindow payWindow;
    private PayPresenter rewardPresenter;
    private ActionSheet actionSheet;

    /**
     * The theme is set before the sheet is built. Each label's text before its first "个" becomes
     * the amount string, so the first item yields "6".
     */
    private void showRewardSheet() {
        setTheme(R.style.ActionSheetStyleiOS7);

        final String[] items = {"6个爱豆(6元)", "12个爱豆(12元)", "18个爱豆(18元)", "25个爱豆(25元)",};
        actionSheet = ActionSheet.createBuilder(this)
                .setTitle(R.string.cancel)
                .setCancelable(false)
                .setItems(items)
                .setActionSheetListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        payReward(items[index].substring(0, items[index].indexOf("个")));
                    }
                })
                .prepareViews();

    }

    /**
     * Method 0 opens the wallet payment screen with the current balance and the amount. Methods 1
     * and 2 ask the presenter for a payment with type "1" or "3", and onPayResult later routes it
     * by that same number.
     */
    private void payReward(final String amount) {
        PayChooseWindow.PayChooseListener listener = new PayChooseWindow.PayChooseListener() {
            @Override
            public void onPayRequested(int method) {
                switch (method) {
                    case 0:
                        if (payWindow.getWalletBalance() < Double.parseDouble(amount)) {
                            showToast("您的余额不足哟");
                        }
                        TalroLinLastInfo info = new TalroLinLastInfo();
                        info.setId(detail.getId());
                        info.setTitle(detail.getTitle());
                        WalletPayActivity.startWithInfo(ArticleDetailActivity.this, info, payWindow.getWalletBalance(), Double.parseDouble(amount));
                        break;
                    case 1:
                        rewardPresenter.pay(MyApplication.getInstance().getCurrentUserId(), detail.getId(), detail.getTitle(), amount, String.valueOf(1), "", "");
                        break;
                    case 2:
                        rewardPresenter.pay(MyApplication.getInstance().getCurrentUserId(), detail.getId(), detail.getTitle(), amount, String.valueOf(3), "", "");
                        break;
                }
            }

            @Override
            public void onPaySucceeded(int payway) {
                showToast("打赏成功");
                // A successful reward adds one to the cached reward count and refreshes the button
                // text.
                detail.setRewardCount(detail.getRewardCount() + 1);
                tvDashang.setText(String.format("打赏\n%d人已经打赏", detail.getRewardCount()));

            }

            @Override
            public void onPayFailed(int payway) {
                showToast("支付失败");
            }
        };

        payWindow = new PayChooseWindow(this, listener);
        payWindow.setLoadingHandler(this);
        payWindow.setPayAmount(Double.parseDouble(amount));
        payWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Releases the share helper and clears the dispatcher's handlers, then dismisses and releases
     * the pay window and hides the reward sheet if they were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.get(this).release();
        TalroLinHandlerFactory.getInstance().clearHandlers();
        if (payWindow != null) {
            payWindow.dismiss();
            payWindow.release();
            payWindow = null;
        }
        if (actionSheet != null) {
            actionSheet.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10010, a successful result only closes the pay window.
        if (requestCode == 10010) {
            if (resultCode == RESULT_OK && payWindow != null) {
                payWindow.dismiss();
            }
        } else {
            // Other results carry the changed comment: a "key_is_delete" extra removes it,
            // otherwise its row is redrawn with the "flag_replycomment" payload.
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra("key_is_delete")) {//删除评论
                    removeComment(data.<CommunityComment>getParcelableExtra("COMMENT_EXTRA"));
                } else {
                    refreshCommentItem(
                            data.<CommunityComment>getParcelableExtra("COMMENT_EXTRA"),
                            "flag_replycomment"
                    );
                }
            }
        }
    }

    /**
     * A null comment is ignored. The search covers only visible rows: the last index is clamped to
     * the comment count, and the first index stays 0 when position 0 is the first visible one. A
     * match is removed, and the rows after it are marked changed so their bound positions stay
     * current.
     */
    private void removeComment(CommunityComment comment) {
        if (comment == null) {
            return;
        }

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = Math.min(commentAdapter.getItems().size() - 1, layoutManager.findLastVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount());
        if (firstPosition == 0) {
            firstPosition = 0;
        } else {
            firstPosition = layoutManager.findFirstVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount();
        }


        for (int i = firstPosition; i <= lastPosition; i++) {
            CommunityComment item = (CommunityComment) commentAdapter.getItem(i);
            if (item.getId() != comment.getId()) {
                continue;
            }
            commentAdapter.removeAt(i);
            if (i < commentAdapter.getItems().size()) {
                commentAdapter.notifyItemRangeChanged(i, commentAdapter.getItems().size() - i);
            }
            break;
        }
    }

    /**
     * Records the page before the request so showComments knows whether to replace or append; the
     * article id is read again from the intent on every call.
     */
    @Override
    protected void onLoadData(boolean isRefresh, int newPage, int newPageSize) {
        page = newPage;
        if (commentListPresenter == null) {
            commentListPresenter = new InfoPresenter(this);
        }
        commentListPresenter.loadComments(
                MyApplication.getInstance().getCurrentUserId(),
                getIntent().getStringExtra(KEY_ARTICLE_ID),
                newPage, newPageSize);
    }

    /**
     * Page 1, or an active refresh, replaces the list; later pages append. A null page or one
     * shorter than pageSize ends paging; with pageSize 10, a page of 7 marks no more data.
     */
    @Override
    public void showComments(List list) {
        if (refreshLayout.isRefreshing() || page == 1) {
            commentAdapter.clear();
            commentAdapter.addAll(list);
        } else {
            commentAdapter.addAll(list);
        }

        refreshLayout.finishLoading(true);
        refreshLayout.setDisableLoadMore(list == null || list.size() < pageSize);
        refreshLayout.setEnableLoadMoreNoMoreData(
                (list == null || list.size() < pageSize)
        );
    }

    /**
     * Back goes through saveAndFinish so the caller still receives the updated detail.
     */
    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    /**
     * The result is set only once the article has loaded; otherwise the activity finishes without
     * a result.
     */
    private void saveAndFinish() {
        if (detail != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_INFORMATION_DETAIL, detail.createInfo());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * The presenter's data here is the response of a posted comment, cast to String.
     */
    @Override
    public void showData(Object o) {
        onCommentPosted((String) o);
    }

    @Override
    public void onPayResult(int payWay, PayMent payMent) {
        // The payment type chosen in payReward decides the route: 1 goes to startWechatPay and 3
        // to startAlipayPay.
        switch (payWay) {
            case 1:
                payWindow.startWechatPay(payMent);
                break;
            case 3:
                payWindow.startAlipayPay(payMent);
                break;
        }
    }

    /**
     * Mirrors onCommentSuccess; replyTarget is reset indirectly, because clearing the text
     * triggers the watcher.
     */
    public void onCommentPosted(String response) {
        showToast("评论成功");
        hideKeyboard();
        detail.setCommentCount(detail.getCommentCount() + 1);
        tvCommentCount.setText(String.format(getString(R.string.comment_count), detail.getCommentCount()));
        tvArticlePicDesc.setText(String.format(getString(R.string.comment_like_count), detail.getLikeCount(), detail.getCommentCount()));
        etComment.getText().clear();
        onLoadData(true, 1, pageSize);
    }

}

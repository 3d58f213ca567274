/*
 * Shows another user's profile as a refreshable list. The list header holds the avatar, name,
 * counters and article count, with a title bar laid over the top and a follow/chat bar over the
 * bottom. initService reads the user id from the launch intent and attaches both bars. It then
 * asks the presenter for the first article page and, when a session exists, for the profile. The
 * presenter answers through showData, showArticles and showArticlesEmpty. The userInfo field, set
 * by showData, is the shared state that the follow, block, title and avatar-preview actions read
 * and update in place. initService writes to header views that createAdapter binds, so it expects
 * createAdapter to have run first.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.feed.UserFollowPresenter;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.data.bean.mine.PersonalHomePageUserInfo;
import com.cyvivo.hotel.module.PicBrowseActivity;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.module.mine.ChatActivity;
import com.cyvivo.hotel.module.mine.MineAttentionActivity;
import com.cyvivo.hotel.module.mine.MineDynamicActivity;
import com.cyvivo.hotel.module.mine.MineFansActivity;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;
import com.loopeer.shadow.ShadowView;

import app.widget.OnItemClickListener;

import log.Logger;

import screen.ScreenUtils;

import transform.AvatarTransformation;

import com.cyvivo.hotel.util.ImageLoader;

import app.api.feed.ReportApi;

import app.api.account.RoomApi;

import app.mvp.article.ArticleView;

import adapter.PersonalHomePageArticleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageActivity extends BaseRefreshRecyclerActivity implements ArticleView<PersonalHomePageUserInfo> {
    /**
     * Intent extra key for the profile owner's id: start writes it and initService reads it.
     */
    public static final String EXTRA_SEARCH_USER_ID = "SEARCH_USER_ID";

    @BindView(R.id.cdv_mine_title)
    ShadowView cdvMineTitle;
    @BindView(R.id.iv_headPhoto)
    ImageView ivHeadPhoto;
    @BindView(R.id.iv_headPhoto_round)
    ImageView ivHeadPhotoRound;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_user_introduce)
    TextView tvUserIntroduce;
    @BindView(R.id.rl_headphoto_bg)
    RelativeLayout rlHeadphotoBg;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_card_shock_point)
    TextView tvCardShockPoint;
    @BindView(R.id.tv_artical_count)
    TextView tvArticalCount;

    /**
     * Bar holding the follow and chat buttons, inflated once by initBottomView and kept so
     * updateBottomVisibility can hide it and reuse its measured height.
     */
    View bottomBar;
    /**
     * Both buttons come from the bottom bar; their click listeners are replaced depending on the
     * session state and on what showData receives.
     */
    private TextView attentionButton;
    private TextView chatButton;

    /**
     * Id of the profile shown. It is non-empty once initService passes its check, and it is
     * compared with the session user's id to detect the viewer's own page.
     */
    private String userId;

    private UserFollowPresenter presenter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private PersonalHomePageArticleAdapter articalAdapter;
    private ActionSheet actionSheet;
    /**
     * Profile from the latest showData call. It stays null until that arrives, and it stays null
     * while logged out, so the follow, block and avatar actions check it before use.
     */
    private PersonalHomePageUserInfo userInfo;

    /**
     * Every full reload starts from page 1.
     */
    private final int firstPage = 1;
    /**
     * Page size sent with every article request, and the threshold showArticles uses to decide
     * whether more pages exist.
     */
    private final int pageSize = 20;

    /**
     * Session state seen by initService. updateBottomVisibility switches it to true when a login
     * happens while this screen exists; nothing here sets it back to false.
     */
    private boolean isLoggedIn;

    /**
     * The user id must be non-empty; otherwise initService logs the error and finishes the screen.
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, PersonalHomePageActivity.class);
        starter.putExtra(EXTRA_SEARCH_USER_ID, userId);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // The base title is blanked and hidden because initTopView overlays its own gradient title
        // bar.
        setTitle("");
        setTitleVisible(false);
    }

    @Override
    protected boolean shouldBindButterKnife() {
        // The bound views live in the list header, which createAdapter binds.
        return false;
    }

    @Override
    protected int initLocation() {
        return 3;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The article adapter is wrapped so the profile header can sit above the articles as the
        // first adapter position.
        articalAdapter = new PersonalHomePageArticleAdapter(this);
        adapter = new HeaderAndFooterRecyclerViewAdapter(articalAdapter);
        adapter.setHeadersAndFootersEnabled(false);
        View view = getLayoutInflater().inflate(R.layout.layout_homepage_head, null);
        adapter.addHeaderView(view);
        // Binds the annotated fields and the onViewClick handler against the inflated header
        // rather than the activity content. The returned unbinder goes into the inherited unbinder
        // field.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setAdapter(adapter);
        articalAdapter.setOnItemClickListener(new OnItemClickListener<Artical>() {
            @Override
            public void onItemClick(View view, int position, Artical item) {
                // Articles are opened by their numeric id turned into a string.
                ArticleDetailActivity.startArticle(PersonalHomePageActivity.this, String.valueOf(item.getId()));
            }
        });
        return adapter;

    }

    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void initService() {
        setTransparentStatusBar();
        // A missing or empty id finishes the screen before any bar, view text or presenter is set
        // up.
        userId = getIntent().getStringExtra(EXTRA_SEARCH_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            Logger.e(className, "not correct launch");
            finish();
            return;
        }
        initBottomView();
        initTopView();
        // The presenter is created here, so any call path that reaches onLoadData must come after
        // this line.
        presenter = new UserFollowPresenter(this);
        isLoggedIn = MyApplication.getInstance().isSessionReady();

        // Logged out: the header shows zero counts and the default avatar, and both bar buttons
        // open login. Only the article list is requested; the profile call, which takes the
        // session user's id, is skipped.
        if (!isLoggedIn) {
            tvFans.setText(buildCountText(R.string.fans_num, 0));
            tvDynamic.setText(buildCountText(R.string.dynamic_num, 0));
            tvAttention.setText(buildCountText(R.string.attention_num, 0));
            tvArticalCount.setText("全部文章(0)");
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity2(LoginActivity.class);
                }
            });
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity2(LoginActivity.class);
                }
            });
            ImageLoader.loadResId(this, R.mipmap.ic_headphoto_default, ivHeadPhotoRound, new AvatarTransformation());
            onLoadData(true, firstPage, pageSize);
        } else {
            // Both the profile and the first article page are requested; the results come back
            // through showData and showArticles.
            presenter.loadUserInfo(MyApplication.getInstance().getCurrentUserId(), userId);
            onLoadData(true, firstPage, pageSize);
        }
        // The loading state stays until showData, showArticles (when logged out) or
        // showArticlesEmpty switches to content.
        showLoadingState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sheet exists only if showMoreMenu ran while logged in.
        if (actionSheet != null) {
            actionSheet.hide();
        }
    }

    /**
     * Pins a full-width bar to the top or bottom of the frame that holds the refresh layout, which
     * must be a FrameLayout for the cast to succeed. The frame's background is also painted white.
     */
    private void attachView(View view, int gravity) {
        FrameLayout parent = (FrameLayout) refreshLayout.getParent();
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        parent.addView(view, params);
        parent.setBackgroundColor(0xffffffff);
    }

    private void initBottomView() {
        if (bottomBar == null) {
            bottomBar = getLayoutInflater().inflate(R.layout.layout_personal_homepage_bottom, null);
        }
        attachView(bottomBar, Gravity.BOTTOM);
        // measure(0, 0) passes unspecified specs, giving the bar's natural height before layout.
        // That height becomes the list's bottom padding so the last article can scroll clear of
        // the bar.
        bottomBar.measure(0, 0);
        recyclerView.setPadding(0, 0, 0, bottomBar.getMeasuredHeight());
        attentionButton = (TextView) bottomBar.findViewById(R.id.tv_click_attention);
        chatButton = (TextView) bottomBar.findViewById(R.id.tv_chat);
    }

    private void initTopView() {
        View topBar = getLayoutInflater().inflate(R.layout.layout_personal_homepage_top, null);
        attachView(topBar, Gravity.TOP);
        // The title bar is looked up in the activity after the top bar is attached, so it is
        // expected to live in that inflated layout.
        final GradientTitleBar gradientTitleBar = (GradientTitleBar) findViewById(R.id.gradient_hotel_room_titlebar);
        View view = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A spacer as tall as the status bar, with a fully transparent black background, goes in
        // at index 0. It pushes the bar's content below the transparent status bar set in
        // initService.
        int statusBarTotalHeight = ScreenUtils.getStatusBarHeight(this);
        params.height = statusBarTotalHeight;
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.BLACK);
        view.getBackground().mutate().setAlpha(0);
        gradientTitleBar.addView(view, 0);
        final ImageView back = (ImageView) gradientTitleBar.findViewById(R.id.iv_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomePageActivity.this.finish();
            }
        });
        final TextView centerTitle = (TextView) gradientTitleBar.findViewById(R.id.tv_title);
        final ImageView more = (ImageView) gradientTitleBar.findViewById(R.id.iv_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        // The top bar is measured the same way as the bottom bar, and its natural height is handed
        // to the title bar together with the list.
        topBar.measure(0, 0);
        gradientTitleBar.bindRecyclerView(recyclerView, topBar.getMeasuredHeight());
        final View lineView = gradientTitleBar.findViewById(R.id.top_line);
        gradientTitleBar.setmOnAlphaChanged(new GradientTitleBar.AlphaChangeListener() {
            @Override
            public void onAlphaChanged(float mAlpha) {
                // An alpha of 1 or more counts as expanded. The icons switch to their selected
                // state, and the nickname, divider and window background appear. Below 1 the bar
                // is transparent and the title hidden. The nickname text is set only once userInfo
                // has loaded.
                boolean isExpanded = (mAlpha >= 1f);
                more.setSelected(isExpanded);
                if (userInfo != null) {
                    centerTitle.setText(userInfo.getNickname());
                }
                back.setSelected(isExpanded);
                centerTitle.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                lineView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                gradientTitleBar.setBackgroundColor(isExpanded ? getResources().getColor(R.color.windowbg) :
                        Color.TRANSPARENT);
            }
        });
    }

    private void showMoreMenu() {
        // A logged-out user is sent to login instead of seeing the menu.
        if (!isLoggedIn) {
            startActivity2(LoginActivity.class);
            return;
        }
        setTheme(R.style.ActionSheetStyleiOS7);
        // The sheet has a single item, so the listener ignores the index and always opens the
        // blacklist confirmation. The title slot carries the cancel label.
        actionSheet = ActionSheet.createBuilder(this)
                .setItems(new String[]{
                        "加入黑名单",
                }).setTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        showBlacklistDialog();
                    }
                }).prepareViews();
    }

    private void showBlacklistDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.add_black_list_msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // showError is called with empty text before the request, and both callbacks call
                // hideLoading.
                showError("");
                new ReportApi().blockUser(MyApplication.getInstance().getCurrentUserId(), userId, new LifecycleResultCallback<String>(PersonalHomePageActivity.this) {
                    @Override
                    public void onSuccess(String bean) {
                        PersonalHomePageActivity.this.hideLoading();
                        // If the viewer was following this user, the locally held fan count and
                        // its label drop by one after a successful block.
                        if (userInfo != null && userInfo.isFollowFlag()) {
                            userInfo.setFunsCount(userInfo.getFunsCount() - 1);
                            tvFans.setText(buildCountText(R.string.fans_num, userInfo.getFunsCount()));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        PersonalHomePageActivity.this.hideLoading();
                        PersonalHomePageActivity.this.showToast(message);
                    }
                });
            }
        }).create().show();
    }

    @Override
    protected void onLoadData(boolean isRefresh, int page, int pageSize) {
        // The page number goes to the presenter together with the field pageSize, not the
        // argument.
        presenter.loadArticles(userId, page, this.pageSize);
    }

    @OnClick({R.id.iv_headPhoto_round, R.id.tv_fans, R.id.tv_dynamic, R.id.tv_attention})
    public void onViewClick(View view) {
        // On the viewer's own page the list screens get an empty id; otherwise they get this
        // profile's id. For example, session user "42" gets "" on profile "42" and "7" on profile
        // "7".
        String targetUserId = (isLoggedIn &&
                MyApplication.getInstance().getCurrentUserId().equals(userId)) ?
                "" : userId;
        switch (view.getId()) {
            case R.id.tv_fans:
                MineFansActivity.start(PersonalHomePageActivity.this, targetUserId);
                break;
            case R.id.tv_dynamic:
                MineDynamicActivity.start(PersonalHomePageActivity.this, targetUserId);
                break;
            case R.id.tv_attention:
                MineAttentionActivity.start(PersonalHomePageActivity.this, targetUserId);
                break;
            // The avatar preview needs the loaded profile and does nothing before showData.
            case R.id.iv_headPhoto_round:
                if (userInfo == null) {
                    return;
                }
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(userInfo.getAvatar());
                PicBrowseActivity.start(this, imageList, null);
                break;
        }
    }

    /**
     * On success, the fan count, follow flag and button text are updated locally rather than by
     * reloading the profile. userInfo is read without a check because the only caller, the
     * attention button, tests it first.
     */
    private void followUser() {
        showError("");
        new RoomApi().followUser(MyApplication.getInstance().getCurrentUserId(), userId,
                new LifecycleResultCallback<String>(this) {
                    @Override
                    public void onSuccess(String bean) {
                        PersonalHomePageActivity.this.hideLoading();
                        PersonalHomePageActivity.this.showToast("关注成功");
                        userInfo.setFunsCount(userInfo.getFunsCount() + 1);
                        tvFans.setText(buildCountText(R.string.fans_num, userInfo.getFunsCount()));
                        userInfo.setFollowFlag(true);
                        attentionButton.setText("取消关注");
                    }

                    @Override
                    public void onFailure(String message) {
                        PersonalHomePageActivity.this.hideLoading();
                        PersonalHomePageActivity.this.showToast(message);
                    }
                });
    }

    private void unfollowUser() {
        showError("");
        new RoomApi().unfollowUser(MyApplication.getInstance().getCurrentUserId(),
                userId, new LifecycleResultCallback<String>(this) {
                    @Override
                    public void onSuccess(String bean) {
                        PersonalHomePageActivity.this.hideLoading();
                        PersonalHomePageActivity.this.showToast("取消关注成功");
                        // Mirror of followUser: the count goes down by one and the flag is
                        // cleared.
                        userInfo.setFunsCount(userInfo.getFunsCount() - 1);
                        tvFans.setText(buildCountText(R.string.fans_num, userInfo.getFunsCount()));
                        userInfo.setFollowFlag(false);
                        attentionButton.setText("关注");
                    }

                    @Override
                    public void onFailure(String message) {
                        PersonalHomePageActivity.this.hideLoading();
                        PersonalHomePageActivity.this.showToast(message);
                    }
                });
    }

    @Override
    public void showArticles(List<Artical> articles) {
        // A refresh replaces the list and a load-more appends to it; the refresh layout's state
        // decides which.
        if (refreshLayout.isRefreshing()) {
            articalAdapter.replaceAll(articles);
        } else {
            articalAdapter.addAll(articles);
        }

        refreshLayout.refreshComplete(true);

        // When logged out, showData never calls showContentState, so the article result reveals the
        // content. Login is then opened again after each page.
        if (!isLoggedIn) {
            showContentState();
            startActivity2(LoginActivity.class);
        }
        // A page shorter than pageSize is treated as the last: 20 items keep load-more on, 19 turn
        // it off.
        refreshLayout.setDisableLoadMore(articles.size() < pageSize);
    }

    @Override
    public void showArticlesEmpty() {
        // An empty result clears the list only on a refresh; on load-more the loaded items stay.
        if (refreshLayout.isRefreshing()) {
            articalAdapter.replaceAll(new ArrayList<Artical>());
        }
        refreshLayout.refreshComplete(true);
        showContentState();
    }

    @Override
    protected void finishLoading() {
        // Reloads the whole page: the profile again when logged in, then articles from page 1.
        super.finishLoading();
        showLoadingState();
        if (isLoggedIn) {
            presenter.loadUserInfo(MyApplication.getInstance().getCurrentUserId(), userId);
        }
        onLoadData(true, firstPage, pageSize);
    }

    @Override
    public void showData(final PersonalHomePageUserInfo user) {
        // The avatar falls back to the default image resource while loading or on failure.
        ImageLoader.loadUrl(this, user.getAvatar(), R.mipmap.ic_headphoto_default, ivHeadPhotoRound,
                new AvatarTransformation());
        tvName.setText(user.getNickname());
        tvUserIntroduce.setText(user.getIntroduction());
        String city;
        // A null city, or the text "null" in any letter case, shows as empty. The label is
        // sex/age, a space, then the city, so a base of "X" with city "NULL" gives "X ".
        if (!TextUtils.isEmpty(user.getCity()) && "null".equals(user.getCity().toLowerCase())) {
            city = "";
        } else if (user.getCity() == null) {
            city = "";
        } else {
            city = user.getCity();
        }
        tvUserInfo.setText(String.format("%s %s", user.getBaseSexAge(), city));
        tvFans.setText(buildCountText(R.string.fans_num, user.getFunsCount()));
        tvDynamic.setText(buildCountText(R.string.dynamic_num, user.getTrendCount()));
        tvAttention.setText(buildCountText(R.string.attention_num, user.getAttentionCount()));
        tvArticalCount.setText("全部文章(" + user.getInformationCount() + ")");
        // With private chat off, the chat button opens a conversation built from the profile's id,
        // nickname and avatar, the avatar passed through StringUtils.toImageUrl. Otherwise the
        // button is greyed and given a no-op listener.
        if (!user.isPrivateChat()) {
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginResponse.UserInfo userInfo = new LoginResponse.UserInfo();
                    userInfo.id = user.getId();
                    userInfo.avatar = StringUtils.toImageUrl(user.getAvatar());
                    userInfo.nickname = user.getNickname();
                    ChatActivity.start(PersonalHomePageActivity.this, userInfo);
                }
            });
        } else {
            chatButton.setTextColor(getResources().getColor(R.color.gray_pressed));
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // The label follows the server's follow flag; followUser and unfollowUser later change it
        // locally.
        attentionButton.setText(user.isFollowFlag() ? "取消关注" : "关注");
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state and the userInfo field are read at click time, so the choice
                // between follow and unfollow reflects the local updates made after earlier
                // clicks.
                if (!isLoggedIn) {
                    startActivity2(LoginActivity.class);
                    return;
                }
                if (userInfo != null) {
                    if (userInfo.isFollowFlag()) {
                        unfollowUser();
                    } else {
                        followUser();
                    }
                }
            }
        });
        articalAdapter.setUserInfo(user);
        // userInfo is assigned only after the listeners are set; content is shown last.
        userInfo = user;
        showContentState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBottomVisibility();
    }

    private void updateBottomVisibility() {
        // Picks up a login made while the screen was in the background, such as through the login
        // screen opened from here. The flag turns true and the profile is fetched, but the article
        // list is not reloaded.
        if (!isLoggedIn && MyApplication.getInstance().isSessionReady()) {
            isLoggedIn = true;
            presenter.loadUserInfo(MyApplication.getInstance().getCurrentUserId(), userId);
        }
        // On the viewer's own page the bottom bar and the more button are hidden and the bottom
        // padding removed. On any other page they are restored, using the bar's measured height.
        if (userId.equals(MyApplication.getInstance().getCurrentUserId())) {
            bottomBar.setVisibility(View.GONE);
            findViewById(R.id.iv_more).setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, 0, 0, bottomBar.getMeasuredHeight());
        }
    }

    /**
     * Formats the string resource with the number, then styles only the leading characters, one
     * per digit, with the bold text colour at 1.4 times the size. For example, 128 styles the
     * first three characters; this expects the formatted text to begin with the number.
     */
    private SpannableString buildCountText(@StringRes int id, int number) {
        int length = String.valueOf(number).length();
        String content = getString(id, number);
        SpannableString styledContent = new SpannableString(content);

        ForegroundColorSpan normalSpan = new ForegroundColorSpan(getResources().getColor(R.color.bold_text_color));
        RelativeSizeSpan relativeSpan = new RelativeSizeSpan(1.4f);

        styledContent.setSpan(normalSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledContent.setSpan(relativeSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return styledContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose data carries an InformationDetail extra updates a list item.
        if (resultCode == RESULT_OK) {
            InformationDetail informationDetail = data.getParcelableExtra("extra_information_detail");
            if (informationDetail != null) {
                updateArticle(informationDetail);
            }
        }
    }

    private void updateArticle(InformationDetail detail) {
        // Converts the first visible adapter position to an article index by subtracting the
        // header count. Position 0, where the header shows, maps to article 0.
        int from;
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            from = 0;
        } else {
            from = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        }
        // Scans article indexes up to, but not including, the last visible adapter position, and
        // stops at the first article whose id matches.
        for (int i = from, size = layoutManager.findLastVisibleItemPosition(); i < size; i++) {
            Artical artical = (Artical) articalAdapter.getItem(i);
            if (artical.getId() == detail.getId()) {
                // Only the comment and like counts are copied from the detail into the list item.
                artical.setCommentCount(detail.getCommentCount());
                artical.setLikeCount(detail.getLikeCount());
                // The adapter position is the article index plus the header count. The "update"
                // payload reaches onBindViewHolder, allowing the row to rebind partially.
                if (adapter.getHeaderCount() > 0) {
                    adapter.notifyItemChanged(i + adapter.getHeaderCount(), "update");
                } else {
                    adapter.notifyItemChanged(i, "update");
                }
                break;
            }
        }
    }
}

/*
 * Runs a paged search screen whose mode is picked by the first character of the search text: '#'
 * lists topics, '@' lists users, and anything else lists articles, while a topic passed in the
 * intent or tapped in the list lists that topic's articles. Results go into a RecyclerView through
 * a HeaderAndFooterRecyclerViewAdapter whose header holds the search field, so etSearch exists
 * only once createHeaderView has bound a header. When a result of a new kind arrives, a new inner
 * adapter and wrapper are built with a freshly inflated and bound header. The fields keyword,
 * pageIndex, lastContent and lastTopicId are shared by search(), onLoadData and the three query
 * methods. Article actions go through TalroLinHandlerFactory into actionListener, which edits the
 * item and calls updateItemState to redraw rows.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import adapter.TalroLinAdapter;
import adapter.TopicAdapter;
import app.api.talrolin.OrderApi;
import app.api.callback.LifecycleResultCallback;
import app.talrolin.ArticleCallback;
import app.talrolin.TalroLinHandlerFactory;
import app.widget.DataAdapter;
import app.widget.LinearDividerDecoration;
import app.widget.OnItemClickListener;
import log.Logger;
import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.FollowAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class TalroLinSearchActivity extends BaseRefreshRecyclerActivity implements DataView {
    /**
     * Intent extra key under which start() stores the TopicBean that initService reads back.
     */
    private static final String KEY_TOPIC = "key_topic";
    @BindView(R.id.et_search) EditText etSearch;
    /**
     * Pixel size of dp_10, set by the binding; it is both the divider height and the negative
     * bottom margin of the header.
     */
    @BindDimen(R.dimen.dp_10) int itemHeight;
    /**
     * Text of the last accepted search. search() refuses text equal to it, empty input resets it
     * to "", and topic entry or a topic tap sets it to the shown text.
     */
    private String keyword;
    /**
     * One-based page sent with each query; onLoadData copies the requested index here, and each
     * new search resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Size sent with every query; onLoadData ignores its psize argument, so this stays PAGE_SIZE.
     */
    private int pageSize = PAGE_SIZE;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    /**
     * The query last sent, whose next page a load-more asks.
     */
    private String lastContent;
    /**
     * Topic id of the last article query, or "" for a plain text search; load-more sends it again.
     */
    private String lastTopicId;
    /**
     * Created in initService; createHeaderView attaches it to each newly inflated field, because a
     * rebuilt header brings a new EditText. On the first inflation it is still null and is
     * skipped.
     */
    private TextWatcher hashWatcher;

    /**
     * Starts the list with an empty CircleSearchAdapter, so only the header and empty view show
     * until a first result arrives.
     */
    protected RecyclerView.Adapter initAdapter() {
        return createAdapter();
    }

    /**
     * Casts data to String, so any other type throws ClassCastException.
     */
    @Override public void showData(Object data) {
        onSearchText((String) data);
    }

    public void onSearchText(String content) {

    }

    /**
     * Initial inner adapter; it is none of TopicAdapter, FollowAdapter or TalroLinAdapter, so the
     * first successful result of any kind replaces it.
     */
    class CircleSearchAdapter extends DataAdapter{

        public CircleSearchAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            return null;
        }

        @Override public void convert(RecyclerView.ViewHolder holder, int position, Object data) {

        }
    }

    /**
     * Set as the action listener of the article adapter; it hands each tapped action to the
     * factory together with actionListener, so results come back through the callbacks below. The
     * position is passed as 0; updateItemState finds the row by id, not by position.
     */
    ItemClickListener<TalroLinLastInfo> itemClickListener = new ItemClickListener<TalroLinLastInfo>() {
        @Override public void onItemClick(View view, int position, TalroLinLastInfo item) {
            TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(TalroLinSearchActivity.this, TalroLinSearchActivity.this, actionListener, view, 0, item);
        }
    };
    /**
     * Each callback edits the item's flags and calls updateItemState with a tag naming what
     * changed: onItemChanged likes, onItemRemoved unlikes, onArticleAction collects,
     * onArticleReport uncollects, onArticleShare follows and onArticleLike unfollows. The position
     * argument is not used.
     */
    ArticleCallback<TalroLinLastInfo> actionListener = new ArticleCallback<TalroLinLastInfo>() {
        @Override public void onItemChanged(int position, TalroLinLastInfo item) {
            likeArticle(position, item);
        }

        @Override
        public void onItemChangedAt(int position, TalroLinLastInfo item, int subPosition) {
        }

        @Override public void onItemRemoved(int position, TalroLinLastInfo item) {
            unlikeArticle(position, item);
        }

        @Override
        public void onItemDeleted(int position, TalroLinLastInfo item) {

        }

        @Override public void onCommentSuccess() {

        }

        @Override public void onArticleAction(int position, TalroLinLastInfo item) {
            collectArticle(position, item);
        }

        @Override public void onArticleReport(int position, TalroLinLastInfo item) {
            cancelCollect(position, item);
        }

        @Override public void onArticleShare(int position, TalroLinLastInfo item) {
            followUser(position, item);
        }

        @Override public void onArticleLike(int position, TalroLinLastInfo item) {
            unfollowUser(position, item);
        }

        public void collectArticle(int position, TalroLinLastInfo info){
            info.setCollectionFlag(true);
            updateItemState(info, "update_collect");
        }

        public void cancelCollect(int position, TalroLinLastInfo info){
            info.setCollectionFlag(false);
            updateItemState(info, "update_collect");
        }

        public void likeArticle(int position, TalroLinLastInfo info){
            // The count goes up before the flag is set; the tag becomes the change payload of the
            // row's redraw.
            info.setLikeCount(info.getLikeCount() + 1);
            info.setLikeFlag(true);
            updateItemState(info, "update_good_click");
        }

        public void unlikeArticle(int position, TalroLinLastInfo info){
            info.setLikeCount(info.getLikeCount() - 1);
            info.setLikeFlag(false);
            updateItemState(info, "update_good_click");
        }

        public void followUser(int position, TalroLinLastInfo info){
            // The "update_attention" tag makes updateItemState update every listed article by this
            // author, not just this one.
            info.setFollowFlag(true);
            updateItemState(info, "update_attention");
        }

        public void unfollowUser(int position, TalroLinLastInfo info){
            info.setFollowFlag(false);
            updateItemState(info, "update_attention");
        }
    };

    /**
     * The bean is read back with getParcelableExtra, so TopicBean has to be Parcelable.
     */
    public static void start(Context context, TopicBean bean) {
        Intent starter = new Intent(context, TalroLinSearchActivity.class);
        starter.putExtra(KEY_TOPIC, bean);
        context.startActivity(starter);
    }

    /**
     * Called for every new wrapper. Binding to the header makes etSearch, the click targets and
     * itemHeight refer to the newest header, and unbinder is replaced each time. Copying keyword
     * keeps the search text on screen when a mode switch rebuilds the header.
     */
    public View createHeaderView(){
        View header = getLayoutInflater().inflate(R.layout.activity_love_circle_search, recyclerView, false);
        unbinder = ButterKnife.bind(this, header);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) header.getLayoutParams();
        // A negative margin of itemHeight, e.g. 10dp, pulls the first row up by that amount.
        layoutParams.bottomMargin = - itemHeight;
        header.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(keyword)){
            etSearch.setText(keyword);
        }
        if (hashWatcher != null){
            etSearch.addTextChangedListener(hashWatcher);
        }
        return header;
    }

    /**
     * Shown when the list is empty; its icon and text are made visible after each result.
     */
    public View createEmptyView(){
        View empty = getLayoutInflater().inflate(R.layout.view_talrolin_search_empty, recyclerView, false);
        return empty;
    }

    /**
     * The title bar is hidden: the list header holds the return button and the search field.
     */
    @Override protected void initData() {
        setTitleVisible(false);
    }

    /**
     * The base binds the activity before the header exists; createHeaderView binds it instead.
     */
    @Override protected boolean shouldBindButterKnife() {
        return false;
    }

    /**
     * No automatic first load: data comes from the topic extra, the search button, the '#' watcher
     * or the refresh layout.
     */
    protected boolean isAutoRefresh() {
        return false;
    }

    /**
     * Also stores the wrapper in the adapter field, which onLoadData and the query callbacks read.
     */
    protected HeaderAndFooterRecyclerViewAdapter createAdapter(){
        DataAdapter dataAdapter = new CircleSearchAdapter(this);
        adapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(createEmptyView());
        return adapter;
    }

    @Override protected void initService() {
        // Divider height is itemHeight; -1 is passed on unchanged.
        recyclerView.addItemDecoration(new LinearDividerDecoration(this, -1, itemHeight));
        // Topic entry: the field shows "#name" with the cursor at its end, and keyword is set to
        // that text, so pressing search on it is refused as a repeat. The topic's articles are
        // loaded with empty content.
        TopicBean topicBean = getIntent().getParcelableExtra(KEY_TOPIC);
        if (topicBean != null){
            String topicName = "#" + topicBean.getTopicName();
            etSearch.setText(topicName);
            etSearch.setSelection(topicName.length());
            keyword = topicName;
            searchArticles("", String.valueOf(topicBean.getId()));
        }
        // Fires only when the field holds exactly "#". Example: keyword "abc", field "#": reload
        // is false, search() sees "#", takes the empty text after it and runs searchTopics("") on
        // page 1.
        hashWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (s.length() == 1 && s.toString().equals("#")){
                    onLoadData(true, 1, 10);
                }
            }
        };
        // The field here is the one bound when the first header was inflated.
        etSearch.addTextChangedListener(hashWatcher);
    }

    /**
     * A refresh or first page runs search(), except a pull-down with the searched text unchanged,
     * which reloads it; a later page asks the search on screen, whose kind the inner adapter
     * tells. The query size stays pageSize.
     */
    @Override protected void onLoadData(boolean pset, int index, int psize) {
        pageIndex = index;
        Object shown = adapter.getInnerAdapter();
        // Example: after searching "#a", a pull-down with the field still "#a" makes reload true.
        // With a TopicAdapter shown, this runs searchTopics(lastContent) again instead of
        // search(), which would refuse the repeat.
        boolean reload = pset && !TextUtils.isEmpty(keyword) && keyword.equals(etSearch.getText().toString());
        // Example: a load-more with index 3 and pset false skips search(); with TalroLinAdapter
        // shown it calls searchArticles(lastContent, lastTopicId) for page 3.
        if ((pset || index == 1) && !reload) search();
        else if (shown instanceof TopicAdapter) searchTopics(lastContent);
        else if (shown instanceof FollowAdapter) searchUsers(lastContent);
        else searchArticles(lastContent, lastTopicId);
    }

    /**
     * Both ids are wired to this method by the view binding.
     */
    @OnClick({R.id.iv_return, R.id.tv_search})
    protected void onViewClick(View view){
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search(){
        String text = etSearch.getText().toString();
        if (TextUtils.isEmpty(text)){
            // Empty input: clear the list, show the empty view and end the refresh.
            showMessage("请输入查询内容");
            ((DataAdapter)adapter.getInnerAdapter()).clear();
            if (adapter.getEmptyView() != null){
                adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                adapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh(true);
            // With keyword cleared, the previous text is accepted again rather than refused as a
            // repeat.
            keyword = "";
            return;
        }
        // Same text again: only a prompt, and the refresh spinner is stopped.
        if (text.equals(keyword)){
            showMessage("换个搜索内容试下吧~");
            refreshLayout.finishRefresh(true);
            return;
        }
        keyword = text;
        if (text.startsWith("#")){
            String subText = text.substring(1, text.length());

            pageIndex = 1;
            searchTopics(subText);
        } else if (text.startsWith("@")){
            String subText = text.substring(1, text.length());
            pageIndex = 1;
            searchUsers(subText);
        } else {
            pageIndex = 1;
            searchArticles(text, "");
        }
    }

    /**
     * lastContent is saved before the request so load-more and reload can query the same text.
     */
    private void searchTopics(String content){
        lastContent = content;
        showError("");
        OrderApi topicApi = new OrderApi();
        topicApi.queryPagedOrder(content, pageIndex, pageSize, new LifecycleResultCallback<List<TopicBean>>(this) {
            @Override public void onSuccess(List<TopicBean> data) {
                hideLoading();
                DataAdapter dataAdapter = (DataAdapter) adapter.getInnerAdapter();
                // Another kind is shown: clear it, then build a TopicAdapter, a new wrapper,
                // header and empty view, and install them. Otherwise a refresh or page 1 replaces
                // the rows and a later page appends.
                if (!(dataAdapter instanceof TopicAdapter)){
                    ((DataAdapter) adapter.getInnerAdapter()).clear();
                    dataAdapter = new TopicAdapter(TalroLinSearchActivity.this);
                    dataAdapter.addData(data);
                    adapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
                    adapter.addHeaderView(createHeaderView());
                    adapter.setEmptyView(createEmptyView());
                    dataAdapter.setOnItemClickListener(new OnItemClickListener<TopicBean>() {
                        @Override public void onItemClick(View view, int position, TopicBean item) {
                            // keyword is set to the same "#name#" text put in the field, so
                            // searching it again is refused. The watcher ignores this text because
                            // it is longer than one character.
                            keyword = "#" + item.getTopicName() + "#";
                            etSearch.setText("#" + item.getTopicName() + "#");
                            pageIndex = 1;
                            searchArticles("", String.valueOf(item.getId()));
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // adapter2 is pointed at the installed wrapper as well.
                    adapter2 = adapter;
                } else {
                    if (refreshLayout.isRefreshing() || pageIndex == 1){
                        dataAdapter.setData(data);
                    } else {
                        dataAdapter.addData(data);
                    }
                }
                refreshLayout.finishRefresh(true);
                // A page shorter than PAGE_SIZE, including an empty one, turns load-more off and
                // marks no more data. A full page leaves it on, so a result that is an exact
                // multiple of PAGE_SIZE needs one more request that comes back empty.
                refreshLayout.setDisableLoadMore(data.size() < PAGE_SIZE);
                refreshLayout.setEnableLoadMoreNoMoreData(data.size() < PAGE_SIZE);
                if (adapter.getEmptyView() != null){
                    adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                    adapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                }
            }

            // On failure the list is kept, the message is shown and the refresh ends
            // unsuccessfully.
            @Override public void onFailure(String diagnostic) {
                hideLoading();
                showMessage(diagnostic);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Same flow as searchTopics, with FollowAdapter rows that open the user's home page.
     */
    private void searchUsers(String content){
        lastContent = content;
        showError("");
        OrderApi topicApi = new OrderApi();
        topicApi.cancelPagedOrder(content, pageIndex, pageSize, new LifecycleResultCallback<List<UserFollowDto>>(this) {
            @Override public void onSuccess(List<UserFollowDto> data) {
                Logger.debug(className, "user:" + data.size());
                hideLoading();
                DataAdapter dataAdapter = (DataAdapter) adapter.getInnerAdapter();
                if (!(dataAdapter instanceof FollowAdapter)){
                    ((DataAdapter) adapter.getInnerAdapter()).clear();
                    dataAdapter = new FollowAdapter(TalroLinSearchActivity.this, 2, false);
                    dataAdapter.addData(data);
                    adapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
                    adapter.addHeaderView(createHeaderView());
                    adapter.setEmptyView(createEmptyView());
                    dataAdapter.setOnItemClickListener(new OnItemClickListener<UserFollowDto>() {
                        @Override public void onItemClick(View view, int position, UserFollowDto item) {
                            PersonalHomePageActivity.start(TalroLinSearchActivity.this, item.getUserId());
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter2 = adapter;
                } else {
                    if (refreshLayout.isRefreshing() || pageIndex == 1){
                        dataAdapter.setData(data);
                    } else {
                        dataAdapter.addData(data);
                    }
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.setDisableLoadMore(data.size() < PAGE_SIZE);
                refreshLayout.setEnableLoadMoreNoMoreData(data.size() < PAGE_SIZE);
                if (adapter.getEmptyView() != null){
                    adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                    adapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                }
            }

            @Override public void onFailure(String diagnostic) {
                hideLoading();
                showMessage(diagnostic);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Sends the current user id with the text and topic id; a text search passes "" as topic id
     * and a topic search passes "" as text.
     */
    private void searchArticles(String content, String topicId){
        lastContent = content;
        lastTopicId = topicId;
        showError("");
        OrderApi topicApi = new OrderApi();
        topicApi.createPagedOrderWithItem(MyApplication.getInstance().getCurrentUserId(), content, topicId, pageIndex, pageSize, new LifecycleResultCallback<List<TalroLinLastInfo>>(this) {
            @Override public void onSuccess(List<TalroLinLastInfo> data) {
                Logger.debug(className, "article:" + data.size());
                hideLoading();
                DataAdapter dataAdapter = (DataAdapter) adapter.getInnerAdapter();
                if (!(dataAdapter instanceof TalroLinAdapter)){
                    ((DataAdapter) adapter.getInnerAdapter()).clear();
                    dataAdapter = new TalroLinAdapter(TalroLinSearchActivity.this, true);
                    dataAdapter.addData(data);
                    ((TalroLinAdapter) dataAdapter).setActionListener(itemClickListener);
                    dataAdapter.setOnItemClickListener(new OnItemClickListener<TalroLinLastInfo>() {
                        @Override public void onItemClick(View view, int position, TalroLinLastInfo item) {
                            ArticleDetailActivity.startArticle(TalroLinSearchActivity.this, String.valueOf(item.getId()));
                        }
                    });
                    adapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
                    adapter.setEmptyView(createEmptyView());
                    adapter.addHeaderView(createHeaderView());
                    recyclerView.setAdapter(adapter);
                    adapter2 = adapter;
                } else {
                    if (refreshLayout.isRefreshing() || pageIndex == 1){
                        dataAdapter.setData(data);
                    } else {
                        dataAdapter.addData(data);
                        // Appending also tells the wrapper its data changed.
                        adapter.notifyDataSetChanged();
                    }
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.setDisableLoadMore(data.size() < PAGE_SIZE);
                refreshLayout.setEnableLoadMoreNoMoreData(data.size() < PAGE_SIZE);
                if (adapter.getEmptyView() != null){
                    adapter.getEmptyView().findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                    adapter.getEmptyView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                }
            }

            @Override public void onFailure(String diagnostic) {
                hideLoading();
                showMessage(diagnostic);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * The factory is reached through getInstance(); its handlers are cleared when this screen is
     * destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        TalroLinHandlerFactory.getInstance().clearHandlers();
    }

    // Refreshes the matching visible article, or every article of the same author when the follow state changed
    private void updateItemState(TalroLinLastInfo info, String tag){
        // When the first visible position is non-zero, the header count is subtracted so the loop
        // indexes the inner data list. A first visible position of 3 with one header starts at 2.
        int offset = layoutManager.findFirstVisibleItemPosition() == 0 ? 0 : layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        DataAdapter dataAdapter = (DataAdapter) adapter.getInnerAdapter();
        // Rows are cast to TalroLinLastInfo below, so nothing happens unless articles are shown.
        if (!(dataAdapter instanceof TalroLinAdapter)){
            return;
        }
        // Like and collect tags: search the visible range by id, store info in the list, redraw
        // that row and stop at the first match.
        if (!tag.equals("update_attention")){
            for (int i = offset; i < layoutManager.findLastVisibleItemPosition(); i++) {
                if (((TalroLinLastInfo)dataAdapter.getItem(i)).getId() == info.getId()){
                    dataAdapter.getDataList().set(i, info);
                    if (adapter.getHeaderCount() > 0) {
                        // Inner index to wrapper position: index 2 with one header is position 3.
                        adapter.notifyItemChanged(i + adapter.getHeaderCount(), tag);
                    } else {
                        adapter.notifyItemChanged(i, tag);
                    }
                    return;
                }
            }
        } else {
            // Follow tag: scan every row, since one author can have several articles, and redraw
            // each match without stopping.
            for (int i = 0; i < dataAdapter.getItemCount(); i++) {
                TalroLinLastInfo data = (TalroLinLastInfo) dataAdapter.getItem(i);
                if (data.getUserId().equals(info.getUserId())){
                    data.setFollowFlag(info.isFollowFlag());
                    if (adapter.getHeaderCount() > 0){
                        adapter.notifyItemChanged(adapter.getHeaderCount() + i  , tag);
                    } else {
                        adapter.notifyItemChanged(i, tag);
                    }
                }
            }
        }
    }
}

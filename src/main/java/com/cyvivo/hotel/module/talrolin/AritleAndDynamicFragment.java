/*
 * Shows a paged feed of TalroLinLastInfo rows in a RecyclerView inside a pull-to-refresh layout,
 * where the KEY_TYPE argument picks one of three list endpoints. A pull down or up turns the
 * current item count into a page number and calls loadPage, which reaches requestPage and then one
 * of three request methods. Their callbacks replace or append rows, turn load-more on or off and
 * keep a single return-to-top footer in step. Row actions come back through actionListener and
 * onActivityResult and are patched in place, mapping adapter positions to dataSource indices by
 * subtracting the header count. dataSource, adapter and layoutManager, which those paths all use,
 * are created in initData.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.TalroLinAdapter;
import app.api.talrolin.OrderApi;
import app.api.callback.LifecycleResultCallback;
import app.api.circle.ServiceRequester;
import app.widget.OnItemClickListener;
import app.talrolin.ArticleCallback;
import app.talrolin.TalroLinHandlerFactory;
import app.talrolin.TalroLinListView;
import app.feed.TalroLinPresenter;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.info.InformationDetail;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.talrolin.TrendDetail;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.StateFragment;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class AritleAndDynamicFragment extends StateFragment implements TalroLinListView {
    /**
     * Argument key holding one of TYPE_HOT, TYPE_LATEST or TYPE_FOLLOW; initData copies it into
     * listType.
     */
    public static final String KEY_TYPE = "key_type";
    @BindView(R.id.rv_article_dynamic_list)
    RecyclerView mRvList;
    @BindView(R.id.srl_refresh)
    SmoothRefreshLayout mSrlRefresh;
    /**
     * Colors the tail of the return-top footer text.
     */
    @BindColor(R.color.light_blue)
    int lightColor;
    /**
     * Used negated as the hot header's bottom margin, so the header overlaps the first row by this
     * many pixels.
     */
    @BindDimen(R.dimen.dp_10)
    int itemHeight;

    /**
     * Applied to all four sides of the return-top footer.
     */
    @BindDimen(R.dimen.dp_24)
    int padding;

    /**
     * Holds the rows; the wrapping adapter adds any header in front, so adapter position =
     * dataSource index + header count.
     */
    private TalroLinAdapter dataSource;
    HeaderAndFooterRecyclerViewAdapter adapter;

    /**
     * Created on the first requestPage and cleared in onDestroyView; the three request methods
     * call the APIs directly and never use it.
     */
    private TalroLinPresenter presenter;
    /**
     * Chooses the endpoint in requestPage; a value other than the three TYPE_ constants makes
     * requestPage send nothing.
     */
    private int listType;

    /**
     * @描述 每一页所包含的条数
     */
    public static final int PAGE_SIZE = 20;

    /**
     * @描述 热门
     */
    public static final int TYPE_HOT = 1;
    /**
     * TYPE_LATEST is served by getLatestTrends, TYPE_FOLLOW by getAttentionTrends.
     */
    public static final int TYPE_LATEST = 2;
    public static final int TYPE_FOLLOW = 3;

    /**
     * Null until initData; onActivityResult returns early while it is null.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public void showData(Object object) {
        // An object that is not a List throws ClassCastException here; element types are not
        // checked by the cast.
        List<TalroLinLastInfo> infoList = (List<TalroLinLastInfo>) object;
        onListReady(infoList);
    }

    public void onListReady(List<TalroLinLastInfo> list) {

    }

    @Override
    public void showError(String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * The type travels in the arguments Bundle, so it is still available when the system
     * re-creates the fragment.
     */
    public static AritleAndDynamicFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        AritleAndDynamicFragment fragment = new AritleAndDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_and_dynamic;
    }


    @Override
    protected void onRetry() {
        super.onRetry();
        // Shows the loading state before asking for page 1 again.
        showLoading();
        loadPage(true, 1);
    }

    @Override
    protected void onLazyLoad() {
        // The first fetch always requests page 1.
        loadPage(true, 1);
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    @Override
    protected void initData() {
        // Stays in the loading state until the first callback moves it to content or error.
        setState(STATE_LOADING);
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvList.setFocusable(false);
        mRvList.setFocusableInTouchMode(false);
        mRvList.setLayoutManager(layoutManager);
        Bundle bundle = getArguments();
        listType = bundle.getInt(KEY_TYPE);
        // Only the hot list gets the clickable header; the other types use the wrapper with no
        // header, so header count is 0 there.
        if (bundle != null && bundle.getInt(KEY_TYPE) == TYPE_HOT) {
            dataSource = new TalroLinAdapter<>(getActivity(), true);
            adapter = new HeaderAndFooterRecyclerViewAdapter(dataSource);
            View headerView = createHeaderView();
            adapter.addHeaderView(headerView);
            adapter.setHeadersAndFootersEnabled(false);
        } else {
            dataSource = new TalroLinAdapter<>(getActivity(), false);
            adapter = new HeaderAndFooterRecyclerViewAdapter(dataSource);
        }
        mRvList.setAdapter(adapter);
        // Routes row actions to itemClickListener, which dispatches them through
        // TalroLinHandlerFactory.
        dataSource.setActionListener(itemClickListener);
        mSrlRefresh.setHeaderView(new ClassicHeader<>(getActivity()));
        mSrlRefresh.setFooterView(new ClassicFooter<>(getActivity()));

        mSrlRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Page number for a pull up, from rows already held: 40 rows gives 40 / 20 = 2
                // with no remainder, so ++size makes page 3; 45 rows gives 2 with remainder 5, so
                // page 2 + 2 = 4; 0 rows gives page 1.
                int itemCount = dataSource.getItemCount();
                int currentPage;
                int size = itemCount / PAGE_SIZE;
                currentPage = itemCount % PAGE_SIZE == 0 ? ++size : size + 2;
                // 处理下拉刷新的页码
                int lastPage = isRefresh ? 1 : currentPage;
                loadPage(isRefresh, lastPage);
            }
        });

        // A flag of 1 opens the article detail screen, any other flag the dynamic detail screen,
        // each given the row id as a string.
        dataSource.setOnItemClickListener(new OnItemClickListener<TalroLinLastInfo>() {
            @Override
            public void onItemClick(View view, int position, TalroLinLastInfo item) {
                if (item.getFlag() == 1) {
                    ArticleDetailActivity.startArticleFromFragment(AritleAndDynamicFragment.this, String.valueOf(item.getId()));
                } else {
                    DynamicDetailActivity.launchFromFragment(AritleAndDynamicFragment.this, String.valueOf(item.getId()));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared so the next requestPage after the view is re-created builds a fresh presenter.
        presenter = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private View createHeaderView() {
        // Inflating against mRvList without attaching gives the view RecyclerView.LayoutParams,
        // which the cast on the next line requires.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_hot_head_view, mRvList, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.bottomMargin = -itemHeight;
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(HotelRankListActivity.class);
            }
        });
        return view;
    }

    /**
     * isRefresh is not used here. Whether a result replaces or appends is decided in the callbacks
     * from the page number and isRefreshing().
     */
    public void loadPage(boolean isRefresh, int lastPage) {
        requestPage(lastPage);
    }

    /**
     * Behaves exactly like loadPage: the flag is ignored and requestPage does the work.
     */
    public void loadMore(boolean isRefresh, int lastPage) {
        requestPage(lastPage);
    }

    private void requestPage(int lastPage) {
        // Built on demand, since onDestroyView may have cleared it.
        if (presenter == null) {
            presenter = new TalroLinPresenter(this);
        }
        switch (listType) {
            case TYPE_HOT:
                requestArticles(lastPage, PAGE_SIZE);
                break;
            case TYPE_LATEST:
                requestDynamics(lastPage, PAGE_SIZE);
                break;
            case TYPE_FOLLOW:
                requestTrends(lastPage, PAGE_SIZE);
                break;
        }
    }

    /**
     * Fetches one page of the hot list for the current user; the other two request methods follow
     * the same callback flow.
     */
    private void requestArticles(final int page, final int pageSize) {
        new OrderApi()
                .getHotList(MyApplication.getInstance().getCurrentUserId(),
                        page, pageSize,
                        new LifecycleResultCallback<List<TalroLinLastInfo>>(this) {
                            @Override
                            public void onFailure(String error) {
                                // The error screen appears only if nothing has loaded yet; once
                                // content is shown, a failure just stops the indicator and the
                                // error text goes unused.
                                if (!isLoaded()) {
                                    setState(STATE_ERROR);
                                }
                                mSrlRefresh.refreshComplete(true);
                            }

                            @Override
                            public void onSuccess(List<TalroLinLastInfo> list) {
                                // The first success of any page switches the fragment to content
                                // and marks it loaded, so later failures no longer show the error
                                // screen.
                                if (!isLoaded()) {
                                    setLoaded(true);
                                    setState(STATE_CONTENT);
                                }
                                boolean disableLoadMore;
                                // A short page means no more data: 20 rows keeps load-more on,
                                // while 12 or 0 rows turns it off.
                                if (list.size() < PAGE_SIZE) {
                                    disableLoadMore = true;
                                } else {
                                    disableLoadMore = false;
                                }
                                mSrlRefresh.setDisableLoadMore(disableLoadMore);
                                // Page 1 always replaces the list. Other pages append unless isRefreshing()
                                // returns true.
                                if (!mSrlRefresh.isRefreshing() && page != 1) {
                                    dataSource.addAll(list);
                                } else {
                                    dataSource.replaceAll(list);
                                }
                                // The indicator is finished only after the rows have changed.
                                mSrlRefresh.refreshComplete(true);
                                // Must run after the rows change so the footer sits below the
                                // newest data.
                                updateFooter(list);
                            }
                        });
    }

    /**
     * Same flow as requestArticles, against getLatestTrends.
     */
    private void requestDynamics(final int page, final int pageSize) {
        new ServiceRequester()
                .getLatestTrends(MyApplication.getInstance().getCurrentUserId(),
                        page, pageSize,
                        new LifecycleResultCallback<List<TalroLinLastInfo>>(this) {
                            @Override
                            public void onFailure(String error) {
                                if (!isLoaded()) {
                                    setState(STATE_ERROR);
                                }
                                mSrlRefresh.refreshComplete(true);
                            }

                            @Override
                            public void onSuccess(List<TalroLinLastInfo> list) {
                                if (!isLoaded()) {
                                    setLoaded(true);
                                    setState(STATE_CONTENT);
                                }
                                boolean disableLoadMore;
                                if (list.size() < PAGE_SIZE) {
                                    disableLoadMore = true;
                                } else {
                                    disableLoadMore = false;
                                }
                                mSrlRefresh.setDisableLoadMore(disableLoadMore);
                                if (!mSrlRefresh.isRefreshing() && page != 1) {
                                    dataSource.addAll(list);
                                } else {
                                    dataSource.replaceAll(list);
                                }
                                mSrlRefresh.refreshComplete(true);
                                updateFooter(list);
                            }
                        });
    }

    /**
     * Same flow as requestArticles, against getAttentionTrends.
     */
    private void requestTrends(final int page, final int pageSize) {
        new ServiceRequester()
                .getAttentionTrends(MyApplication.getInstance().getCurrentUserId(),
                        page, pageSize,
                        new LifecycleResultCallback<List<TalroLinLastInfo>>(this) {
                            @Override
                            public void onFailure(String error) {
                                if (!isLoaded()) {
                                    setState(STATE_ERROR);
                                }
                                mSrlRefresh.refreshComplete(true);
                            }

                            @Override
                            public void onSuccess(List<TalroLinLastInfo> list) {
                                if (!isLoaded()) {
                                    setLoaded(true);
                                    setState(STATE_CONTENT);
                                }
                                boolean disableLoadMore;
                                if (list.size() < PAGE_SIZE) {
                                    disableLoadMore = true;
                                } else {
                                    disableLoadMore = false;
                                }
                                mSrlRefresh.setDisableLoadMore(disableLoadMore);
                                if (!mSrlRefresh.isRefreshing() && page != 1) {
                                    dataSource.addAll(list);
                                } else {
                                    dataSource.replaceAll(list);
                                }
                                mSrlRefresh.refreshComplete(true);
                                updateFooter(list);
                            }
                        });
    }

    /**
     * 更新数据尾部
     */
    private void updateFooter(List<TalroLinLastInfo> list) {
        // 加载完成补位
        if (list == null || list.size() < PAGE_SIZE) {
            // Keeps at most one footer: a short page adds it once, and a later full page of 20
            // removes it.
            if (adapter.getFooterCount() == 0) {
                adapter.addFooterView(createReturnTopView());
            }
        } else {
            if (adapter.getFooterCount() > 0) {
                adapter.removeFooterView(adapter.getFooterView());
            }
        }
    }

    private View createReturnTopView() {
        // Built in code rather than inflated, with full width and wrapped height so it fits as a
        // RecyclerView row.
        TextView view = new TextView(getActivity());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.windowbg);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        String text = getResources().getString(R.string.return_top);
        // Only the text from offset 6 to its end is colored with lightColor.
        view.setText(StringUtils.applyColorSpan(text, 6, text.length(), lightColor));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header on the hot list and the first row on the others.
                mRvList.scrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void showCircleList(List result) {
        if (!isLoaded()) {
            setLoaded(true);
            setState(STATE_CONTENT);
        }
        if (mSrlRefresh.isRefreshing()) {
            mSrlRefresh.refreshComplete();
        }
        if (mSrlRefresh.isLoadingMore()) {
            mSrlRefresh.refreshComplete();
        }
        dataSource.addAll(result);
    }

    /** The dataSource index of the last row on screen, never past the list's last item. */
    private int lastVisibleIndex() {
        // With 30 rows, one header and adapter position 8 last on screen, this gives min(29, 7) =
        // 7; with 12 rows and the footer at position 13 visible, 13 - 1 = 12 is clamped to 11.
        return Math.min(dataSource.getItems().size() - 1, layoutManager.findLastVisibleItemPosition() - adapter.getHeaderCount());
    }

    /**
     * Pushes a changed row to the screen, passing tag as the change payload so the row can rebind
     * in part.
     */
    private void notifyItemChanged(TalroLinLastInfo entityBean, String tag) {

        int firstPosition;
        // A findFirstVisibleItemPosition() value of 0 maps to index 0. Otherwise the header count is subtracted, so findFirstVisibleItemPosition() = 5
        // with one header gives index 4.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            // On the hot list the header sits at position 0, so subtracting the header count would
            // give -1.
            firstPosition = 0;
        } else {
            firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        }
        // A follow change applies to every item by that user across the whole list. Other tags
        // only search the visible items.
        if (!tag.equals("update_attention")) {
            int lastPosition = lastVisibleIndex();
            for (int i = firstPosition; i <= lastPosition; i++) {
                TalroLinLastInfo item = (TalroLinLastInfo) dataSource.getItem(i);
                if (item.getId() == entityBean.getId()) {
                    // Puts entityBean in the matching slot and stops at the first id match.
                    dataSource.getItems().set(i, entityBean);
                    if (adapter.getHeaderCount() > 0) {
                        // Adds the header offset back to turn the dataSource index into an adapter
                        // position.
                        adapter.notifyItemChanged(i + adapter.getHeaderCount(), tag);
                    } else {
                        adapter.notifyItemChanged(i, tag);
                    }
                    break;
                }
            }
        } else {
            // Does not stop at the first match, since several rows can belong to the same user and
            // each must show the new follow state.
            for (int i = 0; i < dataSource.getItemCount(); i++) {
                TalroLinLastInfo item = (TalroLinLastInfo) dataSource.getItem(i);
                if (item.getUserId().equals(entityBean.getUserId())) {
                    // Copies only the follow flag, keeping the rest of each row's data.
                    item.setFollowFlag(entityBean.isFollowFlag());
                    if (adapter.getHeaderCount() > 0) {
                        adapter.notifyItemChanged(i + adapter.getHeaderCount(), tag);
                    } else {
                        adapter.notifyItemChanged(i, tag);
                    }
                }
            }
        }
    }

    /**
     * Receives row actions from the handlers dispatched in itemClickListener; each callback
     * changes the item, then refreshes it through notifyItemChanged with a tag naming what
     * changed.
     */
    ArticleCallback<TalroLinLastInfo> actionListener = new ArticleCallback<TalroLinLastInfo>() {
        @Override
        public void onArticleAction(int position, TalroLinLastInfo item) {
            // Marks the item collected and shows a confirmation; onArticleReport clears the same
            // flag without a message.
            showMessage("收藏成功");
            item.setCollectionFlag(true);
            notifyItemChanged(item, "update_collect");
        }

        @Override
        public void onArticleReport(int position, TalroLinLastInfo item) {
            item.setCollectionFlag(false);
            notifyItemChanged(item, "update_collect");
        }

        @Override
        public void onItemChanged(int position, TalroLinLastInfo item) {
            // Counts one more like and sets the like flag, e.g. 4 becomes 5; onItemRemoved does
            // the reverse.
            item.setLikeCount(item.getLikeCount() + 1);
            item.setLikeFlag(true);
            notifyItemChanged(item, "update_good_click");
        }

        @Override
        public void onItemRemoved(int position, TalroLinLastInfo item) {
            item.setLikeCount(item.getLikeCount() - 1);
            item.setLikeFlag(false);
            notifyItemChanged(item, "update_good_click");
        }

        @Override
        public void onArticleShare(int position, TalroLinLastInfo item) {
            // Follow changes use the update_attention tag, so every row by the same user is
            // updated, not only this one.
            item.setFollowFlag(true);
            notifyItemChanged(item, "update_attention");
        }

        @Override
        public void onArticleLike(int position, TalroLinLastInfo item) {
            item.setFollowFlag(false);
            notifyItemChanged(item, "update_attention");
        }

        // Removes the first visible row whose id matches the item.
        @Override
        public void onItemDeleted(int position, TalroLinLastInfo item) {
            int firstPosition;
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                firstPosition = 0;
            } else {
                firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
            }
            int lastPosition = lastVisibleIndex();
            for (int i = firstPosition; i <= lastPosition; i++) {
                TalroLinLastInfo item_ = (TalroLinLastInfo) dataSource.getItem(i);
                if (item_.getId() == item.getId()) {
                    dataSource.removeAt(i);
                    // notifyItemRangeChanged() is skipped when the removed item was the last one in the list.
                    if (i != dataSource.getItemCount()) {
                        // With 10 rows and i = 3 the size drops to 9, so rows 3 to 8, 6 items, are
                        // rebound to refresh what follows the gap.
                        dataSource.notifyItemRangeChanged(i, dataSource.getItemCount() - i);
                    }
                    break;
                }
            }
        }

        @Override
        public void onItemChangedAt(int position, TalroLinLastInfo item, int itemType) {

        }

        @Override
        public void onCommentSuccess() {

        }

    };
    ItemClickListener<TalroLinLastInfo> itemClickListener = new ItemClickListener<TalroLinLastInfo>() {
        @Override
        public void onItemClick(View view, int position, TalroLinLastInfo item) {
            // Clears earlier handlers before each dispatch; the position passed on is always 0,
            // not the clicked position.
            TalroLinHandlerFactory.getInstance().clearHandlers();
            TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(AritleAndDynamicFragment.this, getActivity(), actionListener, view, 0, item);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled, and only once initData has created
        // layoutManager.
        if (resultCode != Activity.RESULT_OK) return;
        if (layoutManager == null || data == null) return;
        switch (requestCode) {
            case 10000:
                // Any key_is_delete extra, whatever its value, means the detail screen deleted the
                // dynamic.
                if (data.hasExtra("key_is_delete")) {
                    removeTrend((TrendDetail) data.getParcelableExtra("extra_dynamic_detail"));
                } else {
                    applyTrendDetail((TrendDetail) data.getParcelableExtra("extra_dynamic_detail"));
                }
                break;
            case 10001:
                // Information detail results patch the row in place and never remove it.
                applyInformationDetail((InformationDetail) data.getParcelableExtra("extra_information_detail"));
        }
    }

    /**
     * Copies like, follow and collection flags and the like count onto the first visible row with
     * the same id; unlike update_attention, other rows by the same user keep their old follow
     * flag.
     */
    private void applyInformationDetail(InformationDetail information) {
        if (information == null) return;
        int firstPosition;
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            firstPosition = 0;
        } else {
            firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        }
        int lastPosition = lastVisibleIndex();
        for (int i = firstPosition; i <= lastPosition; i++) {
            TalroLinLastInfo item = (TalroLinLastInfo) dataSource.getItem(i);
            if (item.getId() != information.getId()) continue;
            item.setLikeFlag(information.isLikeFlag());
            item.setFollowFlag(information.isFollowFlag());
            item.setCollectionFlag(information.isCollectionFlag());
            item.setLikeCount(information.getLikeCount());
            if (adapter.getHeaderCount() > 0) {
                // The update_all payload asks the row to rebind every changed field at once.
                adapter.notifyItemChanged(i + adapter.getHeaderCount(), "update_all");
            } else {
                adapter.notifyItemChanged(i, "update_all");
            }
            break;
        }
    }

    /**
     * Same as applyInformationDetail, but the follow flag is left as it was.
     */
    private void applyTrendDetail(TrendDetail dynamic) {
        if (dynamic == null) return;
        int firstPosition;
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            firstPosition = 0;
        } else {
            firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        }
        int lastPosition = lastVisibleIndex();
        for (int i = firstPosition; i <= lastPosition; i++) {
            TalroLinLastInfo item = (TalroLinLastInfo) dataSource.getItem(i);
            if (item.getId() != dynamic.getId()) continue;
            item.setLikeFlag(dynamic.isLikeFlag());
            item.setCollectionFlag(dynamic.isCollectionFlag());
            item.setLikeCount(dynamic.getLikeCount());
            if (adapter.getHeaderCount() > 0) {
                adapter.notifyItemChanged(i + adapter.getHeaderCount(), "update_all");
            } else {
                adapter.notifyItemChanged(i, "update_all");
            }
            break;
        }
    }

    /**
     * Removes only the first item in range whose id matches. notifyItemRangeChanged() is then called unless the removed
     * index equals the new size minus one.
     */
    private void removeTrend(TrendDetail dynamic) {
        if (dynamic == null) return;
        int firstPosition;
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            firstPosition = 0;
        } else {
            firstPosition = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderCount();
        }
        int lastPosition = lastVisibleIndex();
        for (int i = firstPosition; i <= lastPosition; i++) {
            TalroLinLastInfo item = (TalroLinLastInfo) dataSource.getItem(i);
            if (item.getId() != dynamic.getId()) continue;
            dataSource.removeAt(i);
            // With 10 rows and i = 9 the new size is 9, so nothing is notified; with i = 4, rows 4
            // to 8, 5 items, are rebound.
            if (i < dataSource.getItems().size()) {
                dataSource.notifyItemRangeChanged(i, dataSource.getItems().size() - i);
            }
            break;

        }
    }
}

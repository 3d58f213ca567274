/*
 * Shows the user's collected rooms, hotels, articles and trends in four tabs. Each tab has its own
 * adapter, recycler view, refresh layout and page state, all held by the base class at the same
 * index. A load starts in loadData or a tab switch, then goes to setTabLoaded, which records
 * whether the reply replaces or appends. It then reaches a load method that calls AddressApi with
 * the current user id, and showItems on success. A long press opens a one-item action sheet; on
 * the article and trend tabs the item-click listener opens it too. The pick sends the matching
 * uncollect request and, on success, drops the item from that tab's adapter. Tab indices 0 to 3
 * are fixed in createAdapter, setTabLoaded, the delete dispatch and itemListener, so all four
 * places must agree.
 */
package com.cyvivo.hotel.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.account.AddressApi;
import app.base.view.DataView;
import app.api.callback.LifecycleResultCallback;
import app.talrolin.ArticleCallback;
import app.talrolin.TalroLinHandlerFactory;
import app.util.Box;
import app.widget.DataAdapter;
import app.widget.LinearDividerDecoration;
import app.widget.OnItemClickListener;
import app.widget.OnItemLongClickListener;

import butterknife.BindDimen;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.CollectionArticleAdapter;
import com.cyvivo.hotel.adapter.mine.CollectionHotelAdapter;
import com.cyvivo.hotel.adapter.mine.CollectionRoomAdapter;
import com.cyvivo.hotel.adapter.mine.CollectionTrendAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.CollectionArtical;
import com.cyvivo.hotel.data.bean.mine.CollectionHotel;
import com.cyvivo.hotel.data.bean.mine.CollectionRoom;
import com.cyvivo.hotel.data.bean.mine.CollectionTrend;
import com.cyvivo.hotel.module.talrolin.ArticleDetailActivity;
import com.cyvivo.hotel.module.talrolin.DynamicDetailActivity;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseTabRefreshRecyclerActivity;
import com.androidkun.xtablayout.XTabLayout;

import java.util.List;

/**
 *    收藏
 */
public class CollectActivity extends BaseTabRefreshRecyclerActivity implements DataView {

    /**
     * Set to the pixel size of dp_10 by the view binding and used as the divider height on the
     * article and trend tabs.
     */
    @BindDimen(R.dimen.dp_10)
    int itemHeight;

    /**
     * Read once in initData; every load and uncollect request below sends this same value.
     */
    private String userId;

    /**
     * The sheet's only entry; onSheetItemClick ignores which button was pressed, so any pick
     * deletes the item.
     */
    private String[] deleteOptions = new String[]{"删除"};

    /**
     * Kept so onDestroy can hide a sheet still showing; it is null until the long-click handler
     * first runs.
     */
    private ActionSheet actionSheet;

    /**
     * Keeps the trend tab in step with like and delete changes reported through ArticleCallback.
     * Only onItemChanged, onItemRemoved and onItemDeleted change anything, each through
     * adapters[3] and layoutManagers[3]. Every other callback reaches an empty method.
     */
    ArticleCallback<TalroLinLastInfo> itemListener = new ArticleCallback<TalroLinLastInfo>() {
        @Override
        public void onItemChanged(int position, TalroLinLastInfo model) {
            likeTrend(position, model);
        }

        @Override
        public void onItemChangedAt(int position, TalroLinLastInfo model, int resId) {
            itemChangedAt(position, model, resId);
        }

        @Override
        public void onItemRemoved(int position, TalroLinLastInfo model) {
            unlikeTrend(position, model);
        }

        @Override
        public void onItemDeleted(int position, TalroLinLastInfo model) {
            removeTrend(position, model);
        }

        @Override
        public void onCommentSuccess() {

        }

        @Override
        public void onArticleAction(int position, TalroLinLastInfo info) {
            itemChanged(position, info);
        }

        @Override
        public void onArticleReport(int position, TalroLinLastInfo info) {
            itemRemoved(position, info);
        }

        @Override
        public void onArticleShare(int position, TalroLinLastInfo info) {
            articleReported(position, info);
        }

        @Override
        public void onArticleLike(int position, TalroLinLastInfo info) {
            articleShared(position, info);
        }

        // Builds a fresh CollectionTrend carrying only the circle id, a true like flag and a count
        // one above the model's, so a model count of 5 gives 6. The position argument is not used;
        // only this object and the trend tab's layout manager reach the adapter.
        public void likeTrend(int position, TalroLinLastInfo model) {
            CollectionTrendAdapter adapter = (CollectionTrendAdapter) adapters[3];
            CollectionTrend trend = new CollectionTrend();
            trend.setCircleId(String.valueOf(model.getId()));
            trend.setLikeFlag(true);
            trend.setLikeCount(model.getLikeCount() + 1);
            adapter.updateLikeState(trend, layoutManagers[3]);
        }

        // Works like likeTrend with the flag false and the count one below the model's, so 5
        // becomes 4; nothing clamps the result, so a count of 0 gives -1.
        public void unlikeTrend(int position, TalroLinLastInfo model) {
            CollectionTrendAdapter adapter = (CollectionTrendAdapter) adapters[3];
            CollectionTrend trend = new CollectionTrend();
            trend.setCircleId(String.valueOf(model.getId()));
            trend.setLikeFlag(false);
            trend.setLikeCount(model.getLikeCount() - 1);
            adapter.updateLikeState(trend, layoutManagers[3]);
        }

        // Only the id is set here, from the model's id, whereas the like paths set the circle id;
        // the trend adapter's removeItem gets this object and layoutManagers[3].
        public void removeTrend(int position, TalroLinLastInfo model) {
            CollectionTrendAdapter adapter = (CollectionTrendAdapter) adapters[3];
            CollectionTrend trend = new CollectionTrend();
            trend.setId(String.valueOf(model.getId()));
            adapter.removeItem(trend, layoutManagers[3]);
        }

        public void itemChanged(int position, TalroLinLastInfo model) {
        }

        public void itemChangedAt(int position, TalroLinLastInfo model, int resId) {
        }

        public void itemRemoved(int position, TalroLinLastInfo model) {

        }

        public void articleReported(int position, TalroLinLastInfo model) {

        }

        public void articleShared(int position, TalroLinLastInfo model) {

        }

    };

    /**
     * Long-click handler shared by all four adapters. The article and trend tabs also call it from
     * their item-click listeners, so both gestures lead to the delete sheet there.
     */
    OnItemLongClickListener itemClickListener = new OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int position, final Object item) {
            // Switches the activity theme to the sheet style before the builder runs; the theme
            // stays set on the activity afterwards.
            setTheme(R.style.ActionSheetStyleiOS7);
            actionSheet = ActionSheet.createBuilder(CollectActivity.this)
                    .setTitle(R.string.cancel)
                    .setCancelable(false)
                    .setItems(deleteOptions)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onSheetItemClick(ActionSheet actionSheet, int whichButton) {
                            // The item's runtime class picks the delete call and the tab index
                            // passed with it, which must match the adapter order in createAdapter;
                            // an item of any other type does nothing.
                            if (item instanceof CollectionRoom) {
                                deleteRoom((CollectionRoom) item, 0);
                            } else if (item instanceof CollectionHotel) {
                                deleteHotel((CollectionHotel) item, 1);
                            } else if (item instanceof CollectionArtical) {
                                deleteArticle((CollectionArtical) item, 2);
                            } else if (item instanceof CollectionTrend) {
                                deleteTrend((CollectionTrend) item, 3);
                            }
                        }
                    }).prepareViews();
        }
    };

    private AddressApi collectService;

    /**
     * Sets the title and creates the user id and the AddressApi instance that every load and
     * delete method below relies on.
     */
    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.collect);
        userId = MyApplication.getInstance().getCurrentUserId();
        collectService = new AddressApi();
    }

    /**
     * The titles are matched by index to the adapters from createAdapter: 0 rooms, 1 hotels, 2
     * articles, 3 trends.
     */
    @Override
    protected String[] initLocation() {
        return getResources().getStringArray(R.array.collect_tabs_array);
    }

    /**
     * Clears the handlers held by the shared TalroLinHandlerFactory instance and hides a sheet
     * left open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TalroLinHandlerFactory.getInstance().clearHandlers();
        if (actionSheet != null)
            actionSheet.hide();
    }

    /**
     * Wires tab behaviour once the tabs and pages exist, then starts the first tab's refresh.
     */
    @Override
    protected void setupTabs() {
        updateTabStyle(tabLayout.getTabAt(0), true);
        // With the limit set to the tab count, every page stays alive while switching, so lists
        // already loaded are kept.
        viewPager.setOffscreenPageLimit(titles.length);
        // Only the article and trend lists get dividers, itemHeight pixels tall in the window
        // background colour.
        recyclerViews[2].addItemDecoration(new LinearDividerDecoration(this, getResources().getColor(R.color.windowbg), itemHeight));
        recyclerViews[3].addItemDecoration(new LinearDividerDecoration(this, getResources().getColor(R.color.windowbg), itemHeight));
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Tabs load lazily. If the selected tab's adapter exists and is empty,
                // setTabLoaded fetches with action 0 in replace mode. A tab whose last reply was
                // empty is therefore fetched again each time it is selected, while a filled tab is
                // left as it is.
                DataAdapter adapter = (DataAdapter) adapters[tab.getPosition()];
                if (adapter == null) {
                } else if (adapter.getItems().size() <= 0) {
                    setTabLoaded(0, tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Only tab 0 is refreshed up front; the other tabs wait for their first selection.
        refreshLayouts[0].autoRefresh(true);
    }

    /**
     * Builds each tab's adapter by index; an index outside 0 to 3 returns null, which
     * onTabSelected allows for.
     */
    @Override
    protected RecyclerView.Adapter createAdapter(int position) {
        switch (position) {
            case 0: {
                CollectionRoomAdapter adapter = new CollectionRoomAdapter(this);
                adapter.setOnItemLongClickListener(itemClickListener);
                return adapter;
            }
            case 1: {
                CollectionHotelAdapter adapter = new CollectionHotelAdapter(this);
                adapter.setOnItemLongClickListener(itemClickListener);
                return adapter;
            }
            case 2: {
                CollectionArticleAdapter adapter = new CollectionArticleAdapter(this);
                // On the article tab, ItemClickListener opens the delete sheet by calling the
                // long-click handler directly. OnItemClickListener opens the article detail by
                // article id.
                adapter.setItemClickListener(new ItemClickListener<CollectionArtical>() {
                    @Override
                    public void onItemClick(View view, int position, CollectionArtical artical) {
                        itemClickListener.onItemLongClick(view, position, artical);
                    }
                });
                adapter.setOnItemClickListener(new OnItemClickListener<CollectionArtical>() {
                    @Override
                    public void onItemClick(View view, int position, CollectionArtical artical) {
                        ArticleDetailActivity.startArticle(CollectActivity.this, artical.getArticleId());
                    }
                });
                adapter.setOnItemLongClickListener(itemClickListener);
                return adapter;
            }
            case 3: {
                CollectionTrendAdapter adapter = new CollectionTrendAdapter(this);
                // The trend tab sets up the same pair as the article tab: ItemClickListener leads
                // to the delete sheet, and OnItemClickListener opens the trend detail by circle
                // id.
                adapter.setItemClickListener(new ItemClickListener<CollectionTrend>() {
                    @Override
                    public void onItemClick(View view, int position, CollectionTrend trend) {
                        itemClickListener.onItemLongClick(view, position, trend);
                    }
                });
                adapter.setOnItemLongClickListener(itemClickListener);
                adapter.setOnItemClickListener(new OnItemClickListener<CollectionTrend>() {
                    @Override
                    public void onItemClick(View view, int position, CollectionTrend trend) {
                        DynamicDetailActivity.launch(CollectActivity.this, trend.getCircleId());
                    }
                });
                adapter.setItemClickListener(new ItemClickListener<CollectionTrend>() {
                    @Override
                    public void onItemClick(View view, int position, CollectionTrend trend) {
                        itemClickListener.onItemLongClick(view, position, trend);
                    }
                });
                return adapter;
            }
        }
        return null;
    }

    /**
     * The refresh flag becomes the page's checked flag, so a refresh replaces the list and a
     * load-more appends. sinceId and currentPage are not forwarded, and the request always targets
     * the selected tab.
     */
    @Override
    protected void loadData(boolean refresh, int sinceId, int FETCH_ACTION, int currentPage) {
        setTabLoaded(FETCH_ACTION, tabLayout.getSelectedTabPosition(), refresh);
    }

    /**
     * The checked flag is stored before the request goes out and read again in showItems when the
     * reply arrives, where it decides replace or append. Each request asks for pageSize items. A
     * tab index outside 0 to 3 sets the flag but sends nothing.
     */
    private void setTabLoaded(int FETCH_ACTION, int currentTab, boolean checked) {
        pageStates[currentTab].checked = checked;
        switch (currentTab) {
            case 0:
                loadRooms(FETCH_ACTION, pageSize, currentTab);
                break;
            case 1:
                loadHotels(FETCH_ACTION, pageSize, currentTab);
                break;
            case 2:
                loadArticles(FETCH_ACTION, pageSize, currentTab);
                break;
            case 3:
                loadTrends(FETCH_ACTION, pageSize, currentTab);
                break;
        }
    }

    /**
     * A reply shorter than pageSize is taken as the last page, so the footer is hidden and
     * load-more is disabled. With a pageSize of 10, 7 items end paging and 10 leave it on. An
     * empty reply ends paging and, in replace mode, clears the list. The list must not be null,
     * since its size is read first.
     */
    private <T> void showItems(int currentTab, List<T> list) {
        refreshLayouts[currentTab].setEnableHideFooterView(list.size() < pageSize);
        refreshLayouts[currentTab].setDisableLoadMore(list.size() < pageSize);
        Box b2 = pageStates[currentTab];
        DataAdapter adapter = (DataAdapter) adapters[currentTab];
        if (b2.checked)
            adapter.replaceAll(list);
        else adapter.addAll(list);
        // Ends the refresh or load-more state on this tab's layout once the items are in the
        // adapter.
        refreshLayouts[currentTab].refreshComplete(true);
    }

    /**
     * The second int argument carries pageSize. On failure the message is toasted and
     * refreshComplete is still called, so the layout's refresh ends even though the adapter keeps
     * what it had.
     */
    private void loadRooms(int FETCH_ACTION, int FETCH_ACTION1, final int currentTab) {
        collectService.loadCollectedRooms(userId, FETCH_ACTION, FETCH_ACTION1, new LifecycleResultCallback<List<CollectionRoom>>(this) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
                refreshLayouts[currentTab].refreshComplete(true);
            }

            @Override
            public void onSuccess(List<CollectionRoom> o) {
                showItems(currentTab, o);
            }
        });
    }

    /**
     * Same flow as loadRooms for the hotel tab, with hideLoading called on both outcomes.
     */
    private void loadHotels(int FETCH_ACTION, int FETCH_ACTION1, final int currentTab) {
        collectService.loadCollectedHotels(userId, FETCH_ACTION, FETCH_ACTION1, new LifecycleResultCallback<List<CollectionHotel>>(this) {
            @Override
            public void onSuccess(List<CollectionHotel> result) {
                hideLoading();
                showItems(currentTab, result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
                refreshLayouts[currentTab].refreshComplete(true);
            }
        });
    }

    /**
     * Same flow for the article tab; on success the reply goes through showItems for tab 2.
     */
    private void loadArticles(int FETCH_ACTION, int FETCH_ACTION1, final int currentTab) {
        collectService.loadCollectedArticles(userId, FETCH_ACTION, FETCH_ACTION1, new LifecycleResultCallback<List<CollectionArtical>>(this) {
            @Override
            public void onSuccess(List<CollectionArtical> result) {
                hideLoading();
                showItems(currentTab, result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
                refreshLayouts[currentTab].refreshComplete(true);
            }
        });
    }

    /**
     * Same flow for the trend tab; on success the reply goes through showItems for tab 3.
     */
    private void loadTrends(int FETCH_ACTION, int FETCH_ACTION1, final int currentTab) {
        collectService.loadCollectedTrends(userId, FETCH_ACTION, FETCH_ACTION1, new LifecycleResultCallback<List<CollectionTrend>>(this) {
            @Override
            public void onSuccess(List<CollectionTrend> result) {
                hideLoading();
                showItems(currentTab, result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
                refreshLayouts[currentTab].refreshComplete(true);
            }
        });
    }

    /**
     * Removes the item from the given tab's adapter, passing that tab's layout manager; it is
     * called only after an uncollect request succeeds.
     */
    private <T> void addItem(T item, int currentTab) {
        DataAdapter adapter = (DataAdapter) adapters[currentTab];
        adapter.removeItem(item, layoutManagers[currentTab]);
    }

    /**
     * Uncollects by hotel id. onSuccess casts the raw result to String, so a non-String result
     * throws ClassCastException; onDeleteSuccess ignores the value anyway. On failure the item
     * stays in the list.
     */
    private void deleteHotel(final CollectionHotel item, final int currentTab) {
        collectService.uncollectHotel(userId, item.getHotelId(), new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((String) result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
            }

            public void onDeleteSuccess(String result) {
                showToast("删除成功");
                addItem(item, currentTab);
            }
        });
    }

    /**
     * Rooms are uncollected by both the hotel id and the room id; success and failure are handled
     * as in deleteHotel.
     */
    private void deleteRoom(final CollectionRoom item, final int currentTab) {
        collectService.uncollectRoom(userId, item.getHotelId(), item.getRoomId(), new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((String) result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
            }

            public void onDeleteSuccess(String result) {
                showToast("删除成功");
                addItem(item, currentTab);
            }
        });
    }

    /**
     * Articles are uncollected by article id, the same id that opens the article detail.
     */
    private void deleteArticle(final CollectionArtical item, final int currentTab) {
        collectService.uncollectArticle(userId, item.getArticleId(), new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((String) result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
            }

            public void onDeleteSuccess(String result) {
                showToast("删除成功");
                addItem(item, currentTab);
            }
        });
    }

    /**
     * Trends are uncollected by circle id, the same id that opens the trend detail.
     */
    private void deleteTrend(final CollectionTrend item, final int currentTab) {
        collectService.uncollectTrend(userId, item.getCircleId(), new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((String) result);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showToast(message);
            }

            public void onDeleteSuccess(String result) {
                showToast("删除成功");
                addItem(item, currentTab);
            }
        });
    }

    /**
     * Required by DataView; this screen loads through its own callbacks and ignores this.
     */
    @Override
    public void showData(Object object) {
    }
}

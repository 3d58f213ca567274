/*
 * Shows the user's browsing history in two tabs: hotels on tab 0 and articles on tab 1, each with
 * its own list, adapter, refresh layout and page state supplied by BaseTabRefreshRecyclerActivity.
 * setupTabs must run before anything else touches service or userId. The base class calls
 * loadData, and tab selection calls requestPage; requestPage stores the refresh flag in pageStates
 * and fires the tab's request. Each success handler merges and sorts the rows, then hands them to
 * setPageData, which also decides whether more pages exist. The title-bar action clears the
 * selected tab's whole history on the server after confirmation.
 */
package com.cyvivo.hotel.module.mine;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.account.CommentApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import log.Logger;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import app.util.Box;
import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecoration;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.FootPrintArticleAdapter;
import com.cyvivo.hotel.adapter.mine.FootPrintHotelAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.FootPrintArticle;
import com.cyvivo.hotel.data.bean.mine.FootPrintHotel;
import com.cyvivo.hotel.module.talrolin.ArticleDetailActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.library.base.module.BaseTabRefreshRecyclerActivity;
import com.androidkun.xtablayout.XTabLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 浏览记录
 */

public class FootPrintActivity extends BaseTabRefreshRecyclerActivity implements DataView {
    private String[] deleteOptions = {"删除"};
    private CommentApi service;
    private String userId;
    private ActionSheet dialog;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.foot_print);
        // Opens a confirm dialog first, so a single tap never clears the history. Only the
        // positive button reaches deleteFootprints.
        setRightTextAction("清理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(FootPrintActivity.this)
                        .setMessage("确认清理足迹?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteFootprints();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Clears the footprints of the selected tab: tab 1 calls clearArticleFootprints, every other
     * tab calls clearHotelFootprints. Success closes the activity. Failure only hides loading and shows the
     * message, so the user can try again.
     */
    private void deleteFootprints() {
        // Each callback below ends with hideLoading(), on success and on failure alike.
        showError("");
        // Any selected position other than 1 falls through to the hotel branch.
        if (tabLayout.getSelectedTabPosition() == 1) {
            service.clearArticleFootprints(MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    onDeleteSuccess((String) obj);
                }

                @Override
                public void onFailure(String msg) {
                    showMessage(msg);
                    hideLoading();
                }

                public void onDeleteSuccess(String obj) {
                    showMessage("删除成功");
                    hideLoading();
                    // Closing the activity takes the place of reloading or emptying the lists
                    // after the clear.
                    finish();
                }
            });
        } else {
            service.clearHotelFootprints(MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    onDeleteSuccess((String) obj);
                }

                @Override
                public void onFailure(String msg) {
                    showMessage(msg);
                    hideLoading();
                }

                public void onDeleteSuccess(String obj) {
                    showMessage("删除成功");
                    hideLoading();
                    finish();
                }
            });
        }
    }

    @Override
    protected String[] initLocation() {
        return getResources().getStringArray(R.array.foot_print_array);
    }

    @Override
    protected void setupTabs() {
        updateTabStyle(tabLayout.getTabAt(0), true);
        // service and userId are assigned here rather than in initData, so the clear action and
        // every load depend on setupTabs having run.
        service = new CommentApi();
        userId = MyApplication.getInstance().getCurrentUserId();
        for (int i = 0; i < recyclerViews.length; i++) {
            // The cast needs every adapter from createAdapter to implement StickyHeaderAdapter;
            // any other adapter throws ClassCastException here.
            final StickyHeaderDecoration decoration = new StickyHeaderDecoration((StickyHeaderAdapter) adapters[i]);
            recyclerViews[i].addItemDecoration(decoration);
            // Refresh the sticky headers whenever the list data changes
            adapters[i].registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    decoration.invalidate();
                }
            });
        }
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                DataAdapter adapter = (DataAdapter) adapters[tab.getPosition()];
                // The tab loads page 1 only the first time it is shown empty. A null adapter also
                // returns, and so does a tab that already has rows, which keeps its list as it
                // was.
                if (adapter == null || adapter.getItems().size() > 0) {
                    return;
                }
                requestPage(1, tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Only tab 0 gets an automatic refresh here. Tab 1 is fetched on its first selection
        // through the listener above.
        refreshLayouts[0].autoRefresh(true);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(int index) {
        DataAdapter adapter = null;
        // Any index other than 0 or 1 yields null, which the tab listener checks for.
        switch (index) {
            case 0:
                adapter = new FootPrintHotelAdapter(this);
                break;
            case 1:
                adapter = new FootPrintArticleAdapter(this);
                adapter.setOnItemClickListener(new OnItemClickListener<FootPrintArticle.CollectionArticalList>() {
                    @Override
                    public void onItemClick(View view, int index, FootPrintArticle.CollectionArticalList data) {
                        ArticleDetailActivity.startArticle(FootPrintActivity.this, String.valueOf(data.getArticleId()));
                    }
                });
                break;
        }
        return adapter;
    }

    @Override
    protected void loadData(boolean refresh, int startPos, int pos, int size) {
        // The base class's page number is passed as pos and used as the page. startPos is not
        // read, and the tab comes from the current selection.
        requestPage(pos, tabLayout.getSelectedTabPosition(), refresh);
    }

    private void requestPage(int page, int index, boolean refresh) {
        Logger.info(className, "request Data");
        // One flag per tab tells the success callbacks whether to replace the rows (refresh) or
        // merge them with those already shown (load more). It is set before the request and read
        // when the response arrives.
        pageStates[index].checked = refresh;
        switch (index) {
            case 0:
                searchHotels(page, pageSize, index);
                break;
            case 1:
                searchArticles(page, pageSize, index);
                break;
        }
    }

    private void searchHotels(int page, int size, int index) {
        Logger.info(className,"search Hotel");
        service.loadHotelFootprints(userId, page, size, new LifecycleResultCallback<FootPrintHotel>(this) {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                showMessage(msg);
                refreshLayouts[index].finishLoading(true);
            }

            @Override
            public void onSuccess(FootPrintHotel result) {
                List<FootPrintHotel.FootprintDetails> oldList = ((DataAdapter<FootPrintHotel.FootprintDetails, FluentViewHolder>)adapters[0]).getItems();
                List<FootPrintHotel.FootprintDetails> newList = result.getFootprintDetails();
                // On a load-more the rows already shown are appended to the new page. The sort
                // below then orders the combined list.
                if (!pageStates[index].checked) {
                    newList.addAll(oldList);
                }
                Collections.sort(newList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareDetails((FootPrintHotel.FootprintDetails)o1, (FootPrintHotel.FootprintDetails)o2);
                    }

                    // Each getTime() must hold a numeric millisecond string, or Long.parseLong
                    // throws. The value is formatted through DateUtils2 and parsed back with
                    // yyyy-MM-dd, and the resulting Dates are compared. date2.compareTo(date1)
                    // returns a positive value when the second entry is later, so later dates come
                    // first: an entry dated the 3rd sorts ahead of one dated the 1st.
                    // Collections.sort is stable, so entries whose parsed Dates are equal keep
                    // their merged order.
                    public int compareDetails(FootPrintHotel.FootprintDetails object1, FootPrintHotel.FootprintDetails object2) {
                        String time1 = DateUtils2.formatMillis(Long.parseLong(object1.getTime()), "-");
                        String time2 = DateUtils2.formatMillis(Long.parseLong(object2.getTime()), "-");
                        Date date1 = DateUtils2.parseDate(time1, "yyyy-MM-dd");
                        Date date2 = DateUtils2.parseDate(time2, "yyyy-MM-dd");
                        return date2.compareTo(date1);
                    }
                });

                setPageData(index, newList);
            }
        });
    }

    private void searchArticles(int page, int size, int index) {
        service.loadArticleFootprints(userId, page, size, new LifecycleResultCallback<FootPrintArticle>(this) {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                showMessage(msg);
                refreshLayouts[index].finishLoading(true);
            }

            @Override
            public void onSuccess(FootPrintArticle result) {
                Box box = pageStates[index];
                List<FootPrintArticle.CollectionArticalList> oldList = ((DataAdapter<FootPrintArticle.CollectionArticalList, FluentViewHolder>)adapters[1]).getItems();
                List<FootPrintArticle.CollectionArticalList> newList = result.CollectionArticalList();
                // Same merge rule as the hotel list: on a load-more the old rows are added after
                // the new page.
                if (!box.checked) {
                    newList.addAll(oldList);
                }
                Collections.sort(newList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareArticles((FootPrintArticle.CollectionArticalList)o1, (FootPrintArticle.CollectionArticalList)o2);
                    }

                    // Same newest-first ordering as the hotel comparator, keyed on getCreateTime()
                    // instead.
                    public int compareArticles(FootPrintArticle.CollectionArticalList object1, FootPrintArticle.CollectionArticalList object2) {
                        String time1 = DateUtils2.formatMillis(Long.parseLong(object1.getCreateTime()), "-");
                        String time2 = DateUtils2.formatMillis(Long.parseLong(object2.getCreateTime()), "-");
                        Date date1 = DateUtils2.parseDate(time1, "yyyy-MM-dd");
                        Date date2 = DateUtils2.parseDate(time2, "yyyy-MM-dd");
                        return date2.compareTo(date1);
                    }
                });
                // The list passed on is whatever result.CollectionArticalList() returns at this
                // point.
                setPageData(index, result.CollectionArticalList());
            }
        });
    }

    private <T> void setPageData(int index, List<T> list) {
        Box box = pageStates[index];
        DataAdapter adapter = (DataAdapter)adapters[index];
        // On a load-more the caller has merged the rows already shown into list: only the rest is
        // the new page, and list replaces the rows.
        boolean noMoreData = list.size() - (box.checked ? 0 : adapter.getItemCount()) < pageSize;
        refreshLayouts[index].setEnableHideFooterView(noMoreData);
        refreshLayouts[index].setDisableLoadMore(noMoreData);
        adapter.replaceAll(list);
        refreshLayouts[index].finishLoading(true);
    }

    private void deleteHotel(FootPrintHotel data, final int pos) {
        // The request clears the whole hotel history for userId. On success, the handler below
        // leaves the screen as it is.
        service.clearHotelFootprints(userId, new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object obj) {
                onDeleteSuccess((String) obj);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showMessage(msg);
            }

            public void onDeleteSuccess(String obj) {
            }
        });
    }

    private void deleteArticle(FootPrintArticle data, final int pos){
        // The request clears the whole article history for userId. On success, the handler below
        // leaves the screen as it is.
        service.clearArticleFootprints(userId, new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object obj) {
                onDeleteSuccess((String) obj);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showMessage(msg);
            }

            public void onDeleteSuccess(String obj) {
            }
        });
    }

    @Override
    public void showData(Object obj) {

    }
}

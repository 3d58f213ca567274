/*
 * Tab screen in which each page is a pull-to-refresh RecyclerView. createPages, called by
 * BaseTabActivity once titles are known, fills parallel arrays indexed by tab position with each
 * page's view, list, layout manager, adapter, refresh layout and a Box for page state. A page's
 * refresh or load-more goes to loadData with that position, the page to fetch and pageSize, after
 * the Box records whether it was a pull refresh.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.Box;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;


public abstract class BaseTabRefreshRecyclerActivity extends BaseTabActivity {
  protected RecyclerView[] recyclerViews;
  protected LinearLayoutManager[] layoutManagers;
  protected SmoothRefreshLayout[] refreshLayouts;
  protected RecyclerView.Adapter[] adapters;

  /**
   * One Box<Boolean> per tab. Its checked field holds whether that tab's latest request was a pull
   * refresh.
   */
  protected Box[] pageStates;

  /**
   * Static and not final, so it is shared across subclasses; each instance copies it into pageSize
   * when built.
   */
  protected static int PAGE_SIZE = 20;
  /**
   * Page size of this screen's requests; subclasses compare a page's length with it to tell the
   * last page.
   */
  protected int pageSize = PAGE_SIZE;

  protected abstract void loadData(boolean isPullRefresh, final int position, final int page, final int pageSize);

  protected int calcPageCount(int totalCount, int pageSize) {
    // There is no small-count shortcut here. With 0 items, 0/20 = 0 with no remainder, so page 1;
    // 40 items at size 20 give 2 + 1, so page 3.
    int count = totalCount / pageSize;
    if (totalCount % pageSize == 0) count++;
    else count += 2;
    return count;
  }

  /**
   * Read once per page inside initPage, so every tab gets the same mode; unrecognised values act
   * like MODE_NONE.
   */
  protected int getRefreshMode() {
    return MODE_BOTH;
  }

  protected static final int MODE_BOTH = 1;
  protected static final int MODE_HEADER_ONLY = 2;
  protected static final int MODE_FOOTER_ONLY = 3;
  protected static final int MODE_NONE = 4;

  @Override
  protected View[] createPages() {
    View[] pages = null;
    // When titles is null, no arrays are allocated and null is returned.
    if (null != titles) {
      pages = new View[titles.length];
      pageStates = new Box[titles.length];
      recyclerViews = new RecyclerView[titles.length];
      layoutManagers = new LinearLayoutManager[titles.length];
      refreshLayouts = new SmoothRefreshLayout[titles.length];
      adapters = new RecyclerView.Adapter[titles.length];

      for (int x = 0; x < titles.length; ++x) {
        initPage(pages, x);
      }
    }
    return pages;
  }

  private void initPage(View[] pages, final int position) {
    // Each page inflates its own copy of the layout, so the findViewById calls below search only
    // that page.
    pages[position] = getLayoutInflater().inflate(R.layout.layout_pull_to_refresh, null);
    pageStates[position] = new Box<Boolean>();
    recyclerViews[position] = (RecyclerView) pages[position].findViewById(R.id.recyclerview);
    // The scroll listener is attached only for positions the subclass opts into, and it passes the
    // position on to onPageScrollStateChanged.
    if (shouldListenScroll(position)) {
      recyclerViews[position].addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onPageScrollStateChanged(position, recyclerView, newState);
          }
        });
    }
    layoutManagers[position] = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
    recyclerViews[position].setLayoutManager(layoutManagers[position]);
    // createAdapter is called once per position, in position order.
    adapters[position] = createAdapter(position);
    recyclerViews[position].setAdapter(adapters[position]);

    refreshLayouts[position] = (SmoothRefreshLayout) pages[position].findViewById(R.id.srl_refresh);
    switch (getRefreshMode()) {
      case MODE_BOTH:
        refreshLayouts[position].setHeaderView(new ClassicHeader<>(BaseTabRefreshRecyclerActivity.this));
        refreshLayouts[position].setFooterView(new ClassicFooter<>(BaseTabRefreshRecyclerActivity.this));
        break;
      case MODE_FOOTER_ONLY:
        refreshLayouts[position].setDisableRefresh(true);
        refreshLayouts[position].setFooterView(new ClassicFooter<>(BaseTabRefreshRecyclerActivity.this));
        break;
      case MODE_HEADER_ONLY:
        refreshLayouts[position].setDisableLoadMore(true);
        refreshLayouts[position].setHeaderView(new ClassicHeader<>(BaseTabRefreshRecyclerActivity.this));
        break;
      // MODE_NONE lands here: neither refresh nor load-more, and no header or footer view.
      default:
        refreshLayouts[position].setDisableLoadMore(true);
        refreshLayouts[position].setDisableRefresh(true);
        break;
    }

    refreshLayouts[position].setOnRefreshListener(new RefreshingListenerAdapter() {
      @Override
      public void onRefreshBegin(boolean isRefresh) {
        int page;
        if (isRefresh) page = 1;
        else page = calcPageCount(adapters[position].getItemCount(), pageSize);
        // Stored before loadData runs, so the result handling can tell whether this request was a
        // refresh.
        pageStates[position].checked = isRefresh;

        loadData(isRefresh, position, page, pageSize);
      }
    });
  }

  protected boolean shouldListenScroll(int position) {
    return false;
  }

  protected void onPageScrollStateChanged(int position, RecyclerView recyclerView, int newState) {
  }

  protected abstract RecyclerView.Adapter createAdapter(final int position);
}

/*
 * Base list screen that puts a vertical RecyclerView inside a SmoothRefreshLayout under the title
 * bar. readIntentExtras, reached from BaseTitleActivity.initViews, builds the list with the
 * subclass adapter and picks header and footer by initLocation(). It then wires pull-to-refresh
 * and load-more to onLoadData and finally calls initService. Each request stores the page it asks
 * for in page before onLoadData runs.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;


public abstract class BaseRefreshRecyclerActivity<T extends RecyclerView.Adapter> extends BaseTitleActivity {

  /**
   * Static and not final, so it is shared by every subclass. pageSize copies it when each instance
   * is built, so later changes reach only instances built afterwards.
   */
  protected static int PAGE_SIZE = 20;
  /**
   * Page size of this screen's requests; subclasses compare a page's length with it to tell the
   * last page.
   */
  protected int pageSize = PAGE_SIZE;

  protected RecyclerView recyclerView;
  protected LinearLayoutManager layoutManager;
  protected T adapter2;
  protected SmoothRefreshLayout refreshLayout;

  protected int page = 1;

  protected abstract void onLoadData(boolean isRefresh, final int page, final int pageSize);

  protected int calcPageCount(int totalCount, int pageSize) {
    // Fewer items than one page, including none, asks for page 1 again. A full multiple such as 40
    // items at size 20 gives 40/20 = 2, plus 1, so page 3.
    if (totalCount < pageSize) return 1;
    int count = totalCount / pageSize;
    if (totalCount % pageSize == 0) count++;
    else count += 2;
    return count;
  }

  protected static final int MODE_BOTH = 1;
  protected static final int MODE_HEADER_ONLY = 2;
  protected static final int MODE_FOOTER_ONLY = 3;
  protected static final int MODE_NONE = 4;

  /**
   * Subclasses override this to pick a MODE_ value, and unrecognised values act like MODE_NONE. It
   * is separate from BaseTitleActivity's private initLocation, which it cannot override.
   */
  protected int initLocation() {
    return MODE_BOTH;
  }

  /**
   * BaseTitleActivity inflates this into fl_content, so R.id.recyclerview and R.id.srl_refresh
   * must exist in it.
   */
  @Override protected int getLayoutId() {
    return R.layout.layout_pull_to_refresh;
  }

  @Override protected void readIntentExtras() {
    recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter2 = createAdapter();
    recyclerView.setAdapter(adapter2);

    refreshLayout = (SmoothRefreshLayout) findViewById(R.id.srl_refresh);
    switch (initLocation()) {
      case MODE_BOTH:
        refreshLayout.setHeaderView(new ClassicHeader<>(BaseRefreshRecyclerActivity.this));
        refreshLayout.setFooterView(new ClassicFooter<>(BaseRefreshRecyclerActivity.this));
        break;
      case MODE_FOOTER_ONLY:
        refreshLayout.setDisableRefresh(true);
        refreshLayout.setFooterView(new ClassicFooter<>(BaseRefreshRecyclerActivity.this));
        break;
      case MODE_HEADER_ONLY:
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setHeaderView(new ClassicHeader<>(BaseRefreshRecyclerActivity.this));
        break;
      // MODE_NONE lands here: neither refresh nor load-more, and no header or footer view.
      default:
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setDisableRefresh(true);
        break;
    }
    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
      @Override public void onRefreshBegin(boolean isRefresh) {
        int page;
        if (isRefresh) page = 1;
        else {
          // Header and footer rows are not items: only the wrapped adapter's rows count.
          RecyclerView.Adapter items = adapter2 instanceof HeaderAndFooterRecyclerViewAdapter
              ? ((HeaderAndFooterRecyclerViewAdapter) adapter2).getWrappedAdapter() : adapter2;
          page = calcPageCount(items.getItemCount(), pageSize);
        }
        // The outer field is set before onLoadData so subclasses can read the requested page while
        // handling the reply.
        BaseRefreshRecyclerActivity.this.page = page;
        onLoadData(isRefresh, page, pageSize);
      }
    });
    // initService runs after the list and refresh layout are ready, so it may start loading.
    initService();
  }

  protected abstract void initService();

  protected abstract T createAdapter();
}

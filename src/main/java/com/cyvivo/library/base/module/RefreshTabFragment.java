/*
 * Builds one pull-to-refresh list page per tab title for TabFragment. createTabViews allocates
 * parallel arrays, indexed by tab position, for the views, lists, layout managers, refresh
 * layouts, adapters and loaded flags, and initPage fills each slot. Each refresh layout gets a
 * header and/or footer according to getRefreshMode. Its listener turns a pull into loadData: page
 * 1 for a refresh, or for load-more a page worked out from the adapter's current item count.
 * Subclasses supply createAdapter and loadData and may turn on per-page scroll callbacks.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public abstract class RefreshTabFragment extends TabFragment {

    /**
     * Values getRefreshMode may return; any other value falls to the default branch in initPage.
     */
    protected static final int MODE_BOTH = 0x01;
    protected static final int MODE_HEADER_ONLY = 0x02;
    protected static final int MODE_FOOTER_ONLY = 0x03;
    /**
     * Static and not final, so changing it affects every instance and subclass, and every page
     * uses the same size.
     */
    protected static int PAGE_SIZE = 20;

    protected RecyclerView[] recyclerViews;
    protected LinearLayoutManager[] layoutManagers;
    protected SmoothRefreshLayout[] refreshLayouts;
    protected RecyclerView.Adapter[] adapters;
    /**
     * Boxed Booleans, so each entry is null until a subclass assigns it.
     */
    protected Boolean[] loadedFlags;

    @Override
    protected View[] createTabViews() {
        // When titles is null the method returns null and none of the per-page arrays are created.
        View[] views = null;
        if (titles != null) {
            views = new View[titles.length];
            recyclerViews = new RecyclerView[titles.length];
            layoutManagers = new LinearLayoutManager[titles.length];
            refreshLayouts = new SmoothRefreshLayout[titles.length];
            adapters = new RecyclerView.Adapter[titles.length];
            loadedFlags = new Boolean[titles.length];

            for (int i = 0; i < titles.length; ++i) {
                initPage(views, i);
            }
        }
        return views;
    }

    private void initPage(View[] views, final int index) {
        // Inflated without a parent; the pager adapter that receives this view attaches it.
        views[index] = getActivity().getLayoutInflater().inflate(R.layout.layout_pull_to_refresh, null);

        recyclerViews[index] = (RecyclerView) views[index].findViewById(R.id.recyclerview);

        if (isScrollListenerEnabled(index)) {
            recyclerViews[index].addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The final index captured here tells the subclass which tab's list changed
                    // scroll state.
                    onPageScrolled(index, recyclerView, newState);
                }
            });
        }

        layoutManagers[index] = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViews[index].setLayoutManager(layoutManagers[index]);

        adapters[index] = createAdapter(index);
        recyclerViews[index].setAdapter(adapters[index]);

        refreshLayouts[index] = (SmoothRefreshLayout) views[index].findViewById(R.id.srl_refresh);

        // MODE_BOTH sets a header and a footer; header-only also disables load-more; footer-only
        // disables refresh. Any other value enables both gestures without setting either view.
        switch (getRefreshMode()) {
            case MODE_BOTH:
                refreshLayouts[index].setHeaderView(new ClassicHeader<>(getActivity()));
                refreshLayouts[index].setFooterView(new ClassicFooter<>(getActivity()));
                break;

            case MODE_HEADER_ONLY:
                refreshLayouts[index].setDisableLoadMore(true);
                refreshLayouts[index].setHeaderView(new ClassicHeader<>(getActivity()));
                break;

            case MODE_FOOTER_ONLY:
                refreshLayouts[index].setDisableRefresh(true);
                refreshLayouts[index].setFooterView(new ClassicFooter<>(getActivity()));
                break;

            default:
                refreshLayouts[index].setDisableLoadMore(false);
                refreshLayouts[index].setDisableRefresh(false);
                break;
        }

        refreshLayouts[index].setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                int nextPage;
                if (isRefresh) {
                    // A refresh starts again from page 1. Load-more works from the adapter's item
                    // count: with PAGE_SIZE 20 and 40 items, nextPage is 3.
                    nextPage = 1;
                } else {
                    int size = adapters[index].getItemCount();
                    nextPage = getPageCount(size, PAGE_SIZE);
                }
                loadData(isRefresh, index, nextPage, PAGE_SIZE);
            }
        });
    }

    protected abstract RecyclerView.Adapter createAdapter(int index);

    /**
     * 根据已有数据数计算下一次加载的页码
     *
     * @param totalSize 已有数据数
     * @param pageSize  每页大小
     */
    protected int getPageCount(int totalSize, int pageSize) {
        // Examples: totalSize 40 and pageSize 20 give 2 + 1 = 3; totalSize 45 gives 2 + 2 = 4;
        // totalSize 0 gives 1. A pageSize of 0 throws ArithmeticException.
        int pageCount = totalSize / pageSize;
        if (totalSize % pageSize == 0) {
            pageCount += 1;
        } else {
            pageCount += 2;
        }

        return pageCount;
    }

    protected boolean isScrollListenerEnabled(int index) {
        return false;
    }

    protected void onPageScrolled(int index, RecyclerView recyclerView, int newState) {
        // empty
    }

    /**
     * mode in [MODE_BOTH, MODE_HEADER_ONLY, MODE_FOOTER_ONLY]
     */
    protected int getRefreshMode() {
        // Subclasses override this to pick one of the three mode constants.
        return MODE_BOTH;
    }

    protected abstract void loadData(boolean isRefresh, int index, int nextPage, int pageSize);
}

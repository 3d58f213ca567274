/*
 * A TitleBarFragment that shows a single list. initData takes the RecyclerView from the
 * pull-to-refresh layout, gives it a vertical LinearLayoutManager and the subclass's adapter, and
 * may forward scroll-state changes. It then calls loadData. TitleBarFragment calls initData from
 * onActivityCreated, so recyclerView is null before that point.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;


public abstract class RecyclerFragment extends TitleBarFragment {
    protected RecyclerView recyclerView;

    /**
     * 根据已有数据数计算下一次加载的页码
     */
    protected int getPageCount(List<?> datas, int PAGE_SIZE) {
        // Worked example with PAGE_SIZE 20: 40 items give 40/20 + 1 = 3, 45 items give 2 + 2 = 4,
        // and 0 items give 1. A PAGE_SIZE of 0 throws ArithmeticException.
        int pageCount = datas.size() / PAGE_SIZE;
        if (datas.size() % PAGE_SIZE == 0) {
            pageCount += 1;
        } else {
            pageCount += 2;
        }
        return pageCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pull_to_refresh;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(createAdapter());

        // The listener is attached only when a subclass makes isScrollListenerEnabled return true;
        // it passes on scroll-state changes, not scroll offsets.
        if (isScrollListenerEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerFragment.this.onScrolled(recyclerView, newState);
                }
            });
        }

        // Runs after the adapter is set, so loaded results can be pushed straight into it.
        loadData();
    }

    protected boolean isScrollListenerEnabled() {
        return false;
    }

    protected void onScrolled(RecyclerView recyclerView, int newState) {
        // empty
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void loadData();
}

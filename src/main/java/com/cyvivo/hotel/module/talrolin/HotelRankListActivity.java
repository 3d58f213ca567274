/*
 * Shows a two-tab ranking list whose pages come from OrderApi and fill one adapter per tab. The
 * overridden loadData and the tab listener both go through loadTabData. loadTabData stores in
 * pageStates whether the request replaces or extends the list, then calls the API method for that
 * tab. Both API callbacks pass their results to showPageData, which fills the adapter, turns
 * load-more on or off and closes the loading indicator. Switching tabs fetches data only when that
 * tab's adapter is still empty.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.hotel.data.bean.info.CategorySextoy;
import com.cyvivo.library.base.module.BaseTabRefreshRecyclerActivity;
import com.androidkun.xtablayout.XTabLayout;

import app.base.view.DataView;
import app.api.talrolin.OrderApi;
import app.util.Box;
import adapter.HotelRankAdapter;
import adapter.SextoyRankAdapter;
import app.widget.DataAdapter;
import app.widget.OnItemClickListener;

import java.util.List;

public class HotelRankListActivity extends BaseTabRefreshRecyclerActivity implements DataView {
    private OrderApi orderApi;
    @Override
    protected RecyclerView.Adapter createAdapter(int position) {
        // Tab 0 gets a hotel adapter whose item clicks open the detail screen only for items with
        // a non-empty URL. Tab 1 gets an adapter with no click handling, and any other position
        // returns null.
        DataAdapter mAdapter = null;
        switch (position) {
            case 0:
                mAdapter = new HotelRankAdapter(this);
                ((HotelRankAdapter) mAdapter).setOnItemClickListener(new OnItemClickListener<CategoryHotelDetail>() {
                    @Override
                    public void onItemClick(View itemView, int position, CategoryHotelDetail data) {
                        if(!TextUtils.isEmpty(data.getUrl())){
                            RankHotelDetailActivity.open(HotelRankListActivity.this,data);
                        }
                    }
                });
                break;
            case 1:
                mAdapter = new SextoyRankAdapter(this);
                break;
        }
        return mAdapter;
    }

    @Override
    protected void loadData(boolean isRefresh, int tabPosition, int pageIndex, int limit) {
        // Uses the currently selected tab rather than the tabPosition argument. The refresh flag
        // later decides in showPageData whether the page replaces the list or is appended.
        loadTabData(pageIndex, tabLayout.getSelectedTabPosition(), isRefresh);
    }

    @Override
    protected String[] initLocation() {
        // 定制表格数据源
        return getResources().getStringArray(R.array.array_talrolin_ranklist);
    }

    @Override
    protected void setupTabs() {
        // Gives tab 0 the selected style at start; other tabs are styled only in onTabSelected
        // below.
        updateTabStyle(tabLayout.getTabAt(0), true);

        orderApi=new OrderApi();
        // 定制表格监听事件
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // 处理标签风格
                updateTabStyle(tabLayout.getTabAt(tab.getPosition()), true);
                // 检查分页
                DataAdapter adapter = (DataAdapter) adapters[tab.getPosition()];
                // A tab that already holds items keeps them. Only an empty tab starts a refreshing
                // load from page 0.
                if (adapter == null || adapter.getItems().size() > 0) {
                    return;
                }
                // 启动第一次加载
                loadTabData(0, tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // 开始启动第一次加载
        refreshLayouts[0].autoRefresh(true);
    }

    @Override
    protected void initData() {
        setTitleWithBack("人气榜");
    }

    /**
     * 加载瀑布流
     *
     * @param pageIndex   分页
     * @param tabPosition 标签
     * @param checked     刷新
     */
    private void loadTabData(int pageIndex, int tabPosition, boolean checked) {
        // Kept per tab so the asynchronous result can tell showPageData to replace the list (true)
        // or append to it (false).
        pageStates[tabPosition].checked = checked;
        switch (tabPosition) {
            case 0:
                loadHotelPage(pageIndex, pageSize, tabPosition);
                break;
            case 1:
                loadSextoyPage(pageIndex, pageSize, tabPosition);
                break;
        }
    }

    private void loadSextoyPage(int pageIndex, int pageSize, final int tabPosition) {
        orderApi.queryOrderByIds(pageIndex, pageSize, new LifecycleResultCallback<List<CategorySextoy>>(this) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showMessage(message);
                // Closes the refresh or load-more indicator on failure as well, so the layout does
                // not stay in a loading state; the items already shown are left unchanged.
                refreshLayouts[tabPosition].finishLoading(true);
            }

            @Override
            public void onSuccess(List<CategorySextoy> result) {
                showPageData(tabPosition, result);
            }
        });
    }

    private void loadHotelPage(int pageIndex, int pageSize, final int tabPosition) {
        orderApi.createOrderByIds(pageIndex, pageSize, new LifecycleResultCallback<List<CategoryHotelDetail>>(this) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showMessage(message);
                refreshLayouts[tabPosition].finishLoading(true);
            }

            @Override
            public void onSuccess(List<CategoryHotelDetail> result) {
                showPageData(tabPosition, result);
            }
        });
    }

    private <T> void showPageData(int tabPosition, List<T> data) {
        // A short page means nothing more is left to fetch. With pageSize 20, a result of 7 items
        // sets isEmpty, which hides the footer and disables load-more; exactly 20 items keep
        // load-more enabled.
        boolean isEmpty = data.size() < pageSize;
        refreshLayouts[tabPosition].setEnableHideFooterView(isEmpty);
        refreshLayouts[tabPosition].setDisableLoadMore(isEmpty);

        Box box = pageStates[tabPosition];
        DataAdapter adapter = (DataAdapter) adapters[tabPosition];

        // checked was set by loadTabData for this same tab before the request was made.
        if (box.checked) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }

        refreshLayouts[tabPosition].finishLoading(true);
    }

    @Override
    public void showData(Object data) {
    }
}

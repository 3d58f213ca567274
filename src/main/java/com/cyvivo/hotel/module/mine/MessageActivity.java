/*
 * Lists two kinds of messages in tabs. Tab 0 holds the list loaded by loadGratuityMessages and tab
 * 1 the list loaded by loadCommentMessages, each in a typed DataAdapter wrapped by
 * HeaderAndFooterRecyclerViewAdapter. setupTabs loads tab 0 at once. Tab 1 loads the first time it
 * is selected, guarded by firstLoad. Later pages and refreshes come from the base class through
 * loadData, which picks the loader by the selected tab. Both loaders use the tab's pageStates flag
 * to choose between replacing and appending rows.
 */
package com.cyvivo.hotel.module.mine;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.api.account.InvoiceApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import app.widget.OnItemClickListener;
import app.util.Box;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.TalroLinMessageAdapter;
import com.cyvivo.hotel.adapter.mine.SystemMessageAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.TalroLinMessage;
import com.cyvivo.hotel.data.bean.mine.SystemMessage;
import com.cyvivo.hotel.module.talrolin.ArticleDetailActivity;
import com.cyvivo.hotel.module.talrolin.CommentDetailActivity;
import com.cyvivo.hotel.module.talrolin.DynamicDetailActivity;
import com.cyvivo.library.base.module.BaseTabRefreshRecyclerActivity;
import com.androidkun.xtablayout.XTabLayout;

import java.util.List;

/**
 * 消息列表
 */

public class MessageActivity extends BaseTabRefreshRecyclerActivity implements DataView {
    private InvoiceApi service;
    /**
     * Stays true until tab 1 has been selected once; after that, tab 1 loads only through
     * loadData.
     */
    private boolean firstLoad = true;

    /**
     * Delegates to createAdapter, which builds the wrapped adapter for each tab.
     */
    protected RecyclerView.Adapter onCreateAdapter(int index) {
        return createAdapter(index);
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.message);
        // service is created here, before setupTabs issues the first request.
        service = new InvoiceApi();
    }

    @Override
    protected String[] initLocation() {
        return getResources().getStringArray(R.array.msg_type_array);
    }

    @Override
    protected void setupTabs() {
        updateTabStyle(tabLayout.getTabAt(0), true);
        // Requests page 1 directly, then also asks tab 0's refresh layout to auto-refresh.
        loadTalroLinMessages(1, pageSize);
        refreshLayouts[0].autoRefresh(true);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab 1 fetches page 1 only on its first selection. Going back to it later keeps
                // the rows it already has.
                if (firstLoad && tab.getPosition() == 1) {
                    loadSystemMessages(1, pageSize);
                    firstLoad = false;
                }
                viewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(tabLayout.getTabAt(tab.getPosition()), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter(int index) {
        HeaderAndFooterRecyclerViewAdapter adapter = null;
        switch (index) {
            case 0:
                DataAdapter<TalroLinMessage, FluentViewHolder> talroLinMessageDataAdapter = new TalroLinMessageAdapter(this);
                talroLinMessageDataAdapter.setOnItemClickListener(new OnItemClickListener<TalroLinMessage>() {
                    @Override
                    public void onItemClick(View view, int index, TalroLinMessage data) {
                        // Status "2" opens the comment detail. getFlag() and getCommentId() must
                        // be numeric strings, or Integer.parseInt throws, and a flag of 7 sets the
                        // last argument to true. Otherwise, a non-empty article id opens the
                        // article, and anything else opens the dynamic detail by content id.
                        if ("2".equals(data.getStatus())) {
                            int flag = Integer.parseInt(data.getFlag());
                            CommentDetailActivity.startById(MessageActivity.this, flag, Integer.parseInt(data.getCommentId()), flag == 7);
                        } else if (!TextUtils.isEmpty(data.getArticleId())){
                            ArticleDetailActivity.startArticle(MessageActivity.this, data.getArticleId());
                        } else {
                            DynamicDetailActivity.launch(MessageActivity.this, data.getContentId());
                        }
                    }
                });
                adapter = new HeaderAndFooterRecyclerViewAdapter(talroLinMessageDataAdapter);
                break;
            case 1:
                SystemMessageAdapter systemMsgAdapter = new SystemMessageAdapter(this);
                adapter = new HeaderAndFooterRecyclerViewAdapter(systemMsgAdapter);
                break;
        }
        return adapter;
    }

    private void loadTalroLinMessages(int page, int size) {
        service.loadGratuityMessages(MyApplication.getInstance().getCurrentUserId(), page, size, new LifecycleResultCallback<List<TalroLinMessage>>(this) {
            @Override
            public void onFailure(String msg) {
                showMessage(msg);
                refreshLayouts[0].stopLoading();
            }

            @Override
            public void onSuccess(List<TalroLinMessage> result) {
                // Example: with pageSize 10, a reply of 4 rows disables load-more and hides the
                // footer, while a full 10 leaves it on.
                boolean noMoreData = result.size() < pageSize;
                refreshLayouts[0].setEnableHideFooterView(noMoreData);
                refreshLayouts[0].setDisableLoadMore(noMoreData);
                Box box = pageStates[0];
                // Rows go to the typed adapter inside the header/footer wrapper, not to the
                // wrapper itself.
                DataAdapter adapter = (DataAdapter) ((HeaderAndFooterRecyclerViewAdapter)adapters[0]).getWrappedAdapter();
                // A set checked flag means a refresh, so the rows are replaced; otherwise the page
                // is appended to the rows already shown.
                if (box.checked) {
                    adapter.replaceAll(result);
                } else {
                    adapter.addAll(result);
                }
                refreshLayouts[0].finishLoading(true);
            }
        });
    }

    private void loadSystemMessages(int page, int size){
        service.loadCommentMessages(MyApplication.getInstance().getCurrentUserId(), page, size, new LifecycleResultCallback<List<SystemMessage>>(this) {
            @Override
            public void onFailure(String msg) {
                showMessage(msg);
                // Only the loading indicator is stopped, and rows already shown stay in place.
                refreshLayouts[1].stopLoading();
            }

            @Override
            public void onSuccess(List<SystemMessage> result) {
                // Same rule as tab 0: fewer rows than pageSize marks the last page.
                boolean noMoreData = result.size() < pageSize;
                refreshLayouts[1].setEnableHideFooterView(noMoreData);
                refreshLayouts[1].setDisableLoadMore(noMoreData);

                Box box = pageStates[1];
                DataAdapter adapter = (DataAdapter) ((HeaderAndFooterRecyclerViewAdapter)adapters[1]).getWrappedAdapter();
                if (box.checked) {
                    adapter.replaceAll(result);
                } else {
                    adapter.addAll(result);
                }
                refreshLayouts[1].finishLoading(true);
            }
        });
    }

    @Override
    protected void loadData(boolean refresh, int startPage, int page, int pageSize) {
        // Position 0 routes to the tab-0 loader. Every other selected position loads system
        // messages.
        if (tabLayout.getSelectedTabPosition() == 0) {
            loadTalroLinMessages(page, pageSize);
        } else {
            loadSystemMessages(page, pageSize);
        }
    }

    @Override
    public void showData(Object obj) {

    }
}

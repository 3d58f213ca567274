/*
 * Shows the current user's own articles in one refreshable list and lets the user open, edit,
 * delete or start writing one. PublishPresenter fetches each page in onLoadData and delivers the
 * rows back through showData, which this activity implements as its DataView. Tapping an item
 * either opens it or reopens it for editing, depending on its status. The delete sheet sends its
 * own request through HotelBookingApi.
 */
package com.cyvivo.hotel.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import adapter.ArticleAdapter;

import app.api.account.HotelBookingApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.account.PublishPresenter;
import app.widget.LinearDividerDecoration;
import app.widget.OnItemClickListener;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.talrolin.PublishArticleActivity;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.module.talrolin.ArticleDetailActivity;
import com.cyvivo.hotel.module.talrolin.PublishWebArticleActivity;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.List;

/**
 * 我的文章
 */

public class MineArticleActivity extends BaseRefreshRecyclerActivity implements DataView<List<Artical>> {
    private ActionSheet dialog;
    private ArticleAdapter articleAdapter;
    private PublishPresenter listService;

    /**
     * Returning false drops the base class's default divider, so the 10dp decoration added in
     * initService is the only one.
     */
    protected boolean hasDefaultDivider() {
        return false;
    }

    protected RecyclerView.Adapter onCreateAdapter() {
        return createAdapter();
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        articleAdapter = new ArticleAdapter(this);
        articleAdapter.setOnItemClickListener(new OnItemClickListener<Artical>() {
            @Override
            public void onItemClick(View view, int index, Artical data) {
                // Status 1 opens the article detail and status 0 reopens the article in
                // PublishWebArticleActivity. Any other status does nothing on tap.
                if (data.getStatus() == 1) {
                    ArticleDetailActivity.startArticle(MineArticleActivity.this, String.valueOf(data.getId()));
                } else if (data.getStatus() == 0) {
                    PublishWebArticleActivity.start(MineArticleActivity.this, data);
                }
            }
        });
        // A second listener, of the ItemClickListener type, leads to the delete sheet for the item
        // it reports.
        articleAdapter.setOnItemClickListener(new ItemClickListener<Artical>() {
            @Override
            public void onItemClick(View view, int index, Artical data) {
                showDeleteSheet(data);
            }
        });
        return new HeaderAndFooterRecyclerViewAdapter(articleAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.mine_article);
        // Writing a rich-text article starts from the writer's own article list.
        setRightTextAction("写文章", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(PublishArticleActivity.class);
            }
        });
    }

    @Override
    protected void initService() {
        // Passing this lets the presenter call showData with each loaded page.
        listService = new PublishPresenter(this);
        LinearDividerDecoration decor = new LinearDividerDecoration(this, getResources().getColor(R.color.windowbg),
                getResources().getDimensionPixelSize(R.dimen.dp_10));
        recyclerView.addItemDecoration(decor);
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        refreshLayout.setBackgroundColor(-1);
        refreshLayout.autoRefresh(true);
    }

    private void showDeleteSheet(final Artical artical) {
        // The theme is set before the sheet is built, so the sheet takes the iOS7 action-sheet
        // style.
        setTheme(R.style.ActionSheetStyleiOS7);
        String[] items = new String[] {"删除"};
        // The sheet is kept in dialog so that onDestroy can hide it. Its single item is "删除", so
        // the clicked position is not checked.
        dialog = ActionSheet.createBuilder(this)
                .setItems(items)
                .setTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        showError("");
                        // The article id is sent as a string, together with the current user's id.
                        new HotelBookingApi().deleteArticle(MyApplication.getInstance().getCurrentUserId(), String.valueOf(artical.getId()), new LifecycleResultCallback(MineArticleActivity.this) {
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
                                hideLoading();
                                showMessage("删除成功");
                                articleAdapter.onBindLayout(artical, layoutManager);
                            }
                        });
                    }
                }).prepareViews();
    }

    @Override
    protected void onLoadData(boolean refresh, int startPage, int pageSize) {
        listService.loadArticles(MyApplication.getInstance().getCurrentUserId(), startPage, pageSize);
    }

    @Override
    public void showData(List<Artical> obj) {
        // Rows from a pull-to-refresh replace the list; rows from any other load are appended.
        if (refreshLayout.isRefreshing()) {
            articleAdapter.replaceAll(obj);
        } else {
            articleAdapter.addAll(obj);
        }
        // A null or short page (fewer than pageSize rows) ends paging, so no more load-more
        // requests are made.
        refreshLayout.setEnableLoadMoreNoMoreData(obj == null || obj.size() < pageSize);
        refreshLayout.setDisableLoadMore(obj == null || obj.size() < pageSize);
        refreshLayout.stopLoading();
    }
}

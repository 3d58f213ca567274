/*
 * Shows a paged list of trends, each holding sub-trends, for the signed-in user when no user id
 * extra is given, or for the user whose id is passed. After initService builds the presenter and
 * starts a refresh, onLoadData asks the presenter for a page and the results come back through
 * showData, which replaces the list on refresh or appends otherwise. Like and "more" taps are sent
 * to the shared TalroLinHandlerFactory together with likeListener. Its callbacks, and the delete
 * menu on the user's own trends, patch only the rows currently on screen through updateTrendInfo
 * and removeTrendInfo.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.api.account.HotelApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.widget.OnItemClickListener;
import app.talrolin.ArticleCallback;
import app.talrolin.TalroLinHandlerFactory;
import app.api.TrendPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.MyTrendAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.module.talrolin.DynamicDetailActivity;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.List;

/**
 * 我的或 TA 的动态列表
 */
public class MineDynamicActivity extends BaseRefreshRecyclerActivity implements DataView<List<MyTrend>>, ItemClickListener<MyTrend.TrendInfo> {
    /**
     * Intent key for the viewed user's id; a missing or empty value means the list shows the
     * signed-in user's own trends.
     */
    public static final String EXTRA_USER_ID = "USER_ID";
    private TrendPresenter trendPresenter;
    private MyTrendAdapter adapter;
    private String userId;
    private ActionSheet actionSheet;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MineDynamicActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Builds the adapter through createAdapter, which also fills the adapter field. createAdapter
     * reads userId, so its own-list flag is only right if initData has already run.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        return createAdapter();
    }

    @Override
    protected void initData() {
        // userId is read once here and decides three things: the title, the user whose trends are
        // fetched, and whether "more" opens the delete sheet or is dispatched to the handler
        // factory.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            setTitleWithBackRes(R.string.mine_dynamic);
        } else {
            setTitleWithBack("TA的动态");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionSheet != null) {
            // The sheet is kept in a field only so that it can be dismissed here, along with the
            // activity.
            actionSheet.dismiss();
        }
        // Like and "more" actions on this page are dispatched through the shared
        // TalroLinHandlerFactory instance, which is released when the page ends.
        TalroLinHandlerFactory.getInstance().clearHandlers();
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        // The second argument is true only when userId is empty, that is, when this is the
        // signed-in user's own list.
        adapter = new MyTrendAdapter(this, TextUtils.isEmpty(userId));
        adapter.setOnItemClickListener(new OnItemClickListener<MyTrend>() {
            @Override
            public void onItemClick(View view, int position, MyTrend data) {
                // Opens the detail page with the id of the whole trend, not of the tapped
                // sub-trend.
                DynamicDetailActivity.launch(MineDynamicActivity.this, String.valueOf(data.getId()));
            }
        });
        return new HeaderAndFooterRecyclerViewAdapter(adapter);
    }

    @Override
    protected void initService() {
        // The presenter has to exist before autoRefresh, because loading a page goes through it in
        // onLoadData.
        trendPresenter = new TrendPresenter(this);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.autoRefresh(true);
    }

    @Override
    protected void onLoadData(boolean refresh, int page, int pageSize) {
        // An empty userId falls back to the signed-in user's id, so both kinds of list share one
        // fetch call.
        trendPresenter.fetchMyTrends(TextUtils.isEmpty(userId) ? MyApplication.getInstance().getCurrentUserId() : userId, page, pageSize);
    }

    @Override
    public void showData(List<MyTrend> data) {
        // 记录每条子动态所属的动态 id
        for (MyTrend myTrend : data) {
            for (MyTrend.TrendInfo trendInfo : myTrend.getTrendInfo()) {
                // Every sub-trend is stamped with the id of the trend that holds it before the
                // page reaches the adapter.
                trendInfo.parentId = myTrend.getId();
            }
        }

        // A page that arrives while a pull-to-refresh is running replaces the rows, and any later
        // page is appended.
        if (refreshLayout.isRefreshing()) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }
        // A page shorter than pageSize marks the end of the data. For example, with pageSize 10, a
        // page of 7 items sets no-more-data, while a full page of 10 leaves loading more open.
        refreshLayout.setEnableLoadMoreNoMoreData(data == null || data.size() < pageSize);
        refreshLayout.finishLoad(true);
    }

    @Override
    public void onItemClick(View view, int position, final MyTrend.TrendInfo data) {
        int id = view.getId();
        if (id == R.id.iv_more) {
            // The action-sheet theme is applied to the activity before either branch runs,
            // including the one that builds no sheet.
            setTheme(R.style.ActionSheetStyleiOS7);
            // When viewing another user, "more" builds a minimal item holding only the content id
            // and that user's id, and the handler factory takes it from there.
            if (!TextUtils.isEmpty(userId)) {
                TalroLinLastInfo dto = new TalroLinLastInfo();
                dto.setId(data.getContentId());
                dto.setUserId(userId);
                TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(this, this, likeListener, view, 0, dto);
            } else {
                // 自己的动态：弹出删除菜单
                actionSheet = ActionSheet.createBuilder(this)
                        .setItems(new String[]{
                                "删除",
                        })
                        .setTitle("取消")
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // The position is not checked, because the sheet's only item is
                                // "删除".
                                deleteTrend(data);
                            }
                        }).prepareViews();
            }
        } else if (id == R.id.tv_like) {
            TalroLinLastInfo dto = new TalroLinLastInfo();
            dto.setId(data.getContentId());
            // The current count and like flag travel with the item, and likeListener later builds
            // the new count from the item it gets back.
            dto.setLikeCount(data.getLikeCount());
            dto.setLikeFlag(data.isLikeFlag());
            // The owner is the viewed user, or the signed-in user on the user's own list.
            dto.setUserId(TextUtils.isEmpty(userId) ? MyApplication.getInstance().getCurrentUserId() : userId);
            TalroLinHandlerFactory.getInstance().dispatchTalroLinItem(this, this, likeListener, view, 0, dto);
        }
    }

    private void deleteTrend(final MyTrend.TrendInfo trendInfo) {
        showError("");
        new HotelApi().deleteTrend(MyApplication.getInstance().getCurrentUserId(), trendInfo.getContentId(), new LifecycleResultCallback(MineDynamicActivity.this) {

            @Override
            public void onSuccess(Object result) {
                // On success the loading state is cleared, a toast is shown, and the sub-trend is
                // dropped from the visible rows only.
                onDeleteSucceeded((String) result);
            }

            @Override
            public void onFailure(String message) {
                MineDynamicActivity.this.showToast(message);
                MineDynamicActivity.this.hideLoading();
            }

            public void onDeleteSucceeded(String message) {
                MineDynamicActivity.this.hideLoading();
                MineDynamicActivity.this.showToast("删除成功");
                removeTrendInfo(trendInfo);
            }
        });
    }

    // 在可见范围内移除对应的子动态，仅剩一条时移除整条动态
    private void removeTrendInfo(MyTrend.TrendInfo trendInfo) {
        // Only positions from layoutManager.findFirstVisibleItemPosition() to layoutManager.findLastVisibleItemPosition() are scanned, so entries
        // outside that range keep their old state.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            List<MyTrend.TrendInfo> trendInfos = ((MyTrend) adapter.getItem(i)).getTrendInfo();
            if (trendInfos != null && !trendInfos.isEmpty()) {
                for (int j = 0; j < trendInfos.size(); j++) {
                    // Rows match on content id, and only the first matching sub-trend in each row
                    // is handled.
                    if (trendInfos.get(j).getContentId() == trendInfo.getContentId()) {
                        if (trendInfos.size() == 1) {
                            // Removing the last sub-trend removes the whole trend row. The rows
                            // after it shift up one place, so from i onward they are notified as
                            // changed and bind to their new positions.
                            adapter.removeAt(i);
                            if (i < adapter.getItems().size()) {
                                adapter.notifyItemRangeChanged(i, adapter.getItems().size() - i);
                            }
                            // Stepping i back re-checks the row that has moved into slot i, and
                            // the visible range shrinks by one. For example, with rows 2 to 5
                            // visible and a removal at 3, i goes to 2 and then the loop moves it
                            // back to 3, where the old row 4 now sits, and the range ends at 4.
                            i--;
                            lastVisiblePosition--;
                            break;
                        } else {
                            // When other sub-trends remain, only this entry is removed and the row
                            // is rebound.
                            trendInfos.remove(j);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 在可见范围内同步点赞状态和点赞数
    private void updateTrendInfo(MyTrend.TrendInfo trendInfo) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            List<MyTrend.TrendInfo> trendInfos = ((MyTrend) adapter.getItem(i)).getTrendInfo();
            if (trendInfos != null && !trendInfos.isEmpty()) {
                for (int j = 0; j < trendInfos.size(); j++) {
                    // Only the like flag and like count are copied onto matching visible
                    // sub-trends. The same content can appear in more than one row, so the loop
                    // does not stop after the first row it finds.
                    if (trendInfos.get(j).getContentId() == trendInfo.getContentId()) {
                        trendInfos.get(j).setLikeFlag(trendInfo.isLikeFlag());
                        trendInfos.get(j).setLikeCount(trendInfo.getLikeCount());
                        // The "update_all" payload goes with the change notice to the adapter's
                        // bind call.
                        adapter.notifyItemChanged(i, "update_all");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Passed with every dispatch to the handler factory. onItemChanged means liked, onItemRemoved
     * means unliked and onItemDeleted means deleted, and every other callback does nothing here.
     */
    ArticleCallback<TalroLinLastInfo> likeListener = new ArticleCallback<TalroLinLastInfo>() {
        @Override
        public void onItemChanged(int position, TalroLinLastInfo item) {
            likeArticle(position, item);
        }

        @Override
        public void onItemChangedAt(int position, TalroLinLastInfo item, int index) {

        }

        @Override
        public void onItemRemoved(int position, TalroLinLastInfo item) {
            unlikeArticle(position, item);
        }

        @Override
        public void onItemDeleted(int position, TalroLinLastInfo item) {
            deleteArticle(position, item);
        }

        @Override
        public void onArticleAction(int position, TalroLinLastInfo item) {

        }

        @Override
        public void onArticleReport(int position, TalroLinLastInfo item) {

        }

        @Override
        public void onArticleShare(int position, TalroLinLastInfo item) {

        }

        @Override
        public void onArticleLike(int position, TalroLinLastInfo artical) {

        }

        @Override
        public void onCommentSuccess() {

        }

        public void likeArticle(int position, TalroLinLastInfo artical) {
            MyTrend.TrendInfo trendInfo = new MyTrend.TrendInfo();
            trendInfo.setContentId(artical.getId());
            trendInfo.setLikeFlag(true);
            // The new count is one more than the count in the item. For example, 4 becomes 5 with
            // the flag set to true.
            trendInfo.setLikeCount(artical.getLikeCount() + 1);
            updateTrendInfo(trendInfo);
        }

        public void unlikeArticle(int position, TalroLinLastInfo artical) {
            MyTrend.TrendInfo trendInfo = new MyTrend.TrendInfo();
            trendInfo.setContentId(artical.getId());
            trendInfo.setLikeFlag(false);
            // The new count is one less than the count in the item. For example, 5 becomes 4 with
            // the flag set to false.
            trendInfo.setLikeCount(artical.getLikeCount() - 1);
            updateTrendInfo(trendInfo);
        }

        public void deleteArticle(int position, TalroLinLastInfo artical) {
            MyTrend.TrendInfo trendInfo = new MyTrend.TrendInfo();
            // Only the content id is needed, because removeTrendInfo matches on it alone.
            trendInfo.setContentId(artical.getId());
            removeTrendInfo(trendInfo);
        }
    };

}

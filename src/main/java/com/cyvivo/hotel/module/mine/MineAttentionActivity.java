/*
 * Shows a paged list of the users that someone follows. With no USER_ID extra, the list belongs to
 * the current user; with one, it belongs to that user. FollowActionPresenter loads pages in
 * onLoadData and unfollows users, then calls back into showData, removeUser and showMessage
 * through FollowListView. Each row opens the followed user's home page, and its action control
 * asks the presenter to unfollow.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.FollowListView;
import app.account.FollowActionPresenter;
import app.widget.OnItemClickListener;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.FollowAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;
import com.cyvivo.hotel.module.talrolin.PersonalHomePageActivity;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.List;

/**
 * 我的关注
 */

public class MineAttentionActivity extends BaseRefreshRecyclerActivity implements FollowListView<List<UserFollowDto>> {
    public static final String EXTRA_USER_ID = "USER_ID";
    private String userId;
    private FollowActionPresenter presenter;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    private FollowAdapter attentionAdapter;

    /**
     * Passing a user id shows that user's follows under the title "TA的关注". An empty or null id
     * shows the current user's own list.
     */
    public static void start(Context context, String id) {
        Intent i = new Intent(context, MineAttentionActivity.class);
        i.putExtra(EXTRA_USER_ID, id);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            setTitleWithBackRes(R.string.mine_attention);
        } else {
            setTitleWithBack("TA的关注");
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The third argument is true only when viewing one's own list.
        attentionAdapter = new FollowAdapter(this, 2, TextUtils.isEmpty(userId));
        attentionAdapter.setOnItemActionListener(new ItemClickListener<UserFollowDto>() {
            @Override
            public void onItemClick(View view, int index, UserFollowDto data) {
                presenter.unfollowUser(MyApplication.getInstance().getCurrentUserId(), data.getUserId());
            }
        });
        attentionAdapter.setOnItemClickListener(new OnItemClickListener<UserFollowDto>() {
            @Override
            public void onItemClick(View view, int index, UserFollowDto data) {
                PersonalHomePageActivity.start(MineAttentionActivity.this, data.getUserId());
            }
        });
        adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(attentionAdapter);
        return adapterWrapper;
    }

    @Override
    protected void initService() {
        refreshLayout.setBackgroundColor(Color.WHITE);
        presenter = new FollowActionPresenter(this);
        refreshLayout.autoRefresh(true);
    }

    @Override
    protected void onLoadData(boolean refresh, int startPage, int pageSize) {
        // An empty extra falls back to the current user's id, matching the choice made in
        // initData.
        presenter.loadFollowList(TextUtils.isEmpty(userId) ? MyApplication.getInstance().getCurrentUserId() : userId, startPage, pageSize);
    }

    @Override
    public void showData(List<UserFollowDto> obj) {
        if (refreshLayout.isRefreshing()) {
            attentionAdapter.replaceAll(obj);
        } else {
            attentionAdapter.addAll(obj);
        }
        // A null page or one shorter than pageSize marks the end of the list.
        refreshLayout.setEnableLoadMoreNoMoreData(obj == null || obj.size() < pageSize);
        refreshLayout.finishLoading(true);
    }

    @Override
    public void removeUser(String userId) {
        // The search covers only the rows currently on screen: with rows 3 to 8 visible, only
        // positions 3 to 8 are checked. A matching user outside that range stays in the adapter.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            // Only the first matching row is removed, because the loop breaks after handling it.
            if (userId.equals(attentionAdapter.getItem(i).getUserId())) {
                attentionAdapter.removeAt(i);
                if (i != attentionAdapter.getItems().size()) {
                    attentionAdapter.notifyRangeChanged(first, attentionAdapter.getItems().size() - i);
                }
                attentionAdapter.notifyDataChanged();
                break;
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        // Stopping a running refresh here keeps a failed load from leaving the spinner up, since
        // errors reach the screen through this method.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishLoading(true);
        }
    }
}

/*
 * Shows a paged list of followers, either the signed-in user's or those of the user whose id is
 * passed in the intent. Loading runs through FollowActionPresenter, whose pages arrive in
 * showData. The follow button calls the presenter's follow method when the row is not followed,
 * and calls RoomApi.unfollowUser directly when it is. Both paths end in updateFollowState, which
 * flips the follow flag of the matching row on screen.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.ArticalView;

import app.api.account.RoomApi;
import app.api.callback.LifecycleResultCallback;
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
 * 我的或 TA 的粉丝列表
 */
public class MineFansActivity extends BaseRefreshRecyclerActivity implements ArticalView<List<UserFollowDto>> {
    /**
     * Intent key for the viewed user's id; a missing or empty value means the signed-in user's
     * followers are listed.
     */
    public static final String EXTRA_USER_ID = "USER_ID";
    private FollowActionPresenter followPresenter;
    private FollowAdapter adapter;
    private String userId;

    protected RecyclerView.Adapter getRecyclerAdapter() {
        return createAdapter();
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MineFansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            setTitleWithBackRes(R.string.mine_fans);
        } else {
            setTitleWithBack("TA的粉丝");
        }
    }

    @Override
    protected void onLoadData(boolean refresh, int page, int pageSize) {
        // An empty userId falls back to the signed-in user, so both kinds of list use one fetch.
        followPresenter.fetchFans(TextUtils.isEmpty(userId) ? MyApplication.getInstance().getCurrentUserId() : userId, page, pageSize);
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        // The last argument is true only for the signed-in user's own list.
        adapter = new FollowAdapter(MineFansActivity.this, 1, TextUtils.isEmpty(userId));
        // 关注按钮：已关注则取消关注，否则关注
        adapter.setOnFollowClickListener(new ItemClickListener<UserFollowDto>() {
            @Override
            public void onItemClick(View view, int position, UserFollowDto data) {
                // The row's current flag picks the action. A followed user is unfollowed through
                // the API call here, and any other user is followed through the presenter.
                if (data.isFollowFlag()) {
                    cancelFollow(data.getUserId());
                } else {
                    followPresenter.follow(MyApplication.getInstance().getCurrentUserId(), data.getUserId());
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<UserFollowDto>() {
            @Override
            public void onItemClick(View view, int position, UserFollowDto data) {
                PersonalHomePageActivity.start(MineFansActivity.this, data.getUserId());
            }
        });
        return new HeaderAndFooterRecyclerViewAdapter(adapter);
    }

    @Override
    protected void initService() {
        refreshLayout.setBackgroundColor(Color.WHITE);
        // The presenter is created before autoRefresh because onLoadData needs it.
        followPresenter = new FollowActionPresenter(this);
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void showData(List<UserFollowDto> data) {
        if (refreshLayout.isRefreshing()) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }
        // Loading more is turned off once a page comes back with fewer than pageSize items, for
        // example 3 items when pageSize is 20.
        refreshLayout.setDisableLoadMore(data == null || data.size() < pageSize);
        refreshLayout.finishLoad(true);
    }

    @Override
    public void onFollowSuccess(String userId) {
        showToast("关注成功");
        // Called after a follow succeeds, and the on-screen row is toggled to match.
        updateFollowState(userId);
    }

    public void cancelFollow(final String userId) {
        showError("");
        new RoomApi().unfollowUser(MyApplication.getInstance().getCurrentUserId(), userId, new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object result) {
                onCancelFollowSucceeded((String) result);
            }

            @Override
            public void onFailure(String message) {
                MineFansActivity.this.hideLoading();
                MineFansActivity.this.showToast(message);
            }

            public void onCancelFollowSucceeded(String message) {
                MineFansActivity.this.showToast("取消关注成功");
                MineFansActivity.this.hideLoading();
                // Unfollow success toggles the row the same way a follow does, using the userId
                // captured when the call was made.
                updateFollowState(userId);
            }
        });
    }

    // 在可见范围内切换对应用户的关注状态
    private void updateFollowState(String userId) {
        // Only positions from layoutManager.findFirstVisibleItemPosition() to layoutManager.findLastVisibleItemPosition() are scanned, and only the
        // first match is flipped.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Only rows between the first and last visible positions are scanned, so off-screen rows
        // keep their old flag.
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            UserFollowDto userInfo = (UserFollowDto) adapter.getItem(i);
            if (userInfo.getUserId().equals(userId)) {
                // The flag is inverted rather than set, so this relies on the row still holding
                // the state it had before the request. Only the first matching row is changed, and
                // it is rebound with the "update" payload.
                userInfo.setFollowFlag(!userInfo.isFollowFlag());
                adapter.notifyItemChanged(i, "update");
                break;
            }
        }
    }


}

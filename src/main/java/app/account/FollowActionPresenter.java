/*
 * Wraps RoomApi for follow lists and follow or unfollow actions. Each call reports to the same
 * DataView. The list loads show no loading state of their own. Follow and unfollow show one before
 * the request and hide it on either outcome.
 */
package app.account;

import com.cyvivo.hotel.data.bean.mine.UserFollowDto;

import java.util.List;

import app.api.account.RoomApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.callbacks.ArticalView;
import app.callbacks.FollowListView;

/**
 * Follow lists (the users one follows, and one's fans) and follow / unfollow. A FollowListView
 * is told which user was unfollowed, an ArticalView which user was followed; any other view gets
 * the result through showData.
 */
public class FollowActionPresenter extends BasePresenter {
    private RoomApi api;

    public FollowActionPresenter(DataView view) {
        super(view);
        api = new RoomApi();
    }

    /**
     * 关注列表
     */
    public void loadFollowList(String userId, int page, int pageSize) {
        // Each page is passed on as it is. Merging it with earlier pages is left to the view.
        api.loadFollowings(userId, page, pageSize, new LifecycleResultCallback<List<UserFollowDto>>(view) {
            @Override
            public void onSuccess(List<UserFollowDto> data) {
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                // The failure path hides the loading state even though this load never showed one.
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 粉丝列表
     */
    public void fetchFans(String userId, int page, int pageSize) {
        api.loadFans(userId, page, pageSize, new LifecycleResultCallback<List<UserFollowDto>>(view) {
            @Override
            public void onSuccess(List<UserFollowDto> data) {
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 关注
     */
    public void follow(String userId, final String followUserId) {
        // Only the two actions show a loading state. The followed id is kept final so the success
        // handler can report which user changed.
        showMessage("");
        api.followUser(userId, followUserId, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // The raw server string is passed on only when the view is not an ArticalView; an
                // ArticalView gets only the id.
                if (view instanceof ArticalView) {
                    ((ArticalView) view).onFollowSuccess(followUserId);
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 取消关注
     */
    public void unfollowUser(String userId, final String followUserId) {
        showMessage("");
        api.unfollowUser(userId, followUserId, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // A FollowListView drops the unfollowed user from its list by id, and never sees
                // the server's reply.
                if (view instanceof FollowListView) {
                    ((FollowListView) view).removeUser(followUserId);
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}

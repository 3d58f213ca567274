package app.callbacks;

import app.base.view.DataView;

/**
 * Follow-list screen contract that adds only the removal of an unfollowed user.
 */
public interface FollowListView<T> extends DataView<T> {

    /**
     * 取消关注成功, 移除该用户
     */
    void removeUser(String userId);
}

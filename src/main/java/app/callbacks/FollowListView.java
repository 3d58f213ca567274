package app.callbacks;

import app.base.view.DataView;

/**
 * Follow-list screen contract that adds only a plain-text message callback.
 */
public interface FollowListView<T> extends DataView<T> {

    /**
     * 提示消息
     */
    void onMessage(String message);
}

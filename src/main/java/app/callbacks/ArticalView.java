package app.callbacks;

import app.base.view.DataView;

/**
 * Fans screen contract that adds the success of a follow, carrying the followed user's id.
 */
public interface ArticalView<T> extends DataView<T> {

    /**
     * 关注成功
     */
    void onFollowSuccess(String userId);
}

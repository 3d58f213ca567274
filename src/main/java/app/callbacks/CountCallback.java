/*
 * Data view callback that also receives a single integer count.
 */
package app.callbacks;

import app.base.view.DataView;

public interface CountCallback<T> extends DataView<T> {

    /**
     * 数量
     */
    void onCount(int count);
}

package app.callbacks;

import app.base.view.DataView;

/**
 * Article screen contract that adds an error callback carrying a message string.
 */
public interface ArticalView<T> extends DataView<T> {

    /**
     * error
     */
    void onError(String msg);
}

package app.callbacks;

import app.base.view.DataView;

/**
 * Screen callback that receives the login result as the generic data type.
 */
public interface LoginView<T> extends DataView<T> {

    void onData(T data);
}

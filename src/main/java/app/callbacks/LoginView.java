package app.callbacks;

import app.base.view.DataView;

/**
 * Screen callback that receives a bound or unbound third-party login as the generic data type.
 */
public interface LoginView<T> extends DataView<T> {

    void onBindSuccess(T data);

    void onUnbindSuccess(T data);
}

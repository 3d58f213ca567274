/*
 * Callbacks for pushing data, errors, messages and the end of loading to a view.
 */
package app.base.view;

public interface DataView<T> {

    public void showData(T data);

    public void showError(String errorMsg);

    public void hideLoading();

    public void showMessage(String message);
}

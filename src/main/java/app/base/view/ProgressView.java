/*
 * Adds a finishLoading callback to the DataView contract.
 */
package app.base.view;

public interface ProgressView<T> extends DataView<T> {

    public void finishLoading();
}

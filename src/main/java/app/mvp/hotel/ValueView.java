/*
 * Extends DataView with one callback that receives a value of type V.
 */
package app.mvp.hotel;

import app.base.view.DataView;

public interface ValueView<T, V> extends DataView<T> {

    public void showValue(V value);
}

/*
 * Extends DataView with a callback for a second loaded item of type V.
 */
package app.mvp.hotel;

import app.base.view.DataView;

public interface ItemView<T, V> extends DataView<T> {

    public void onSecondDataLoaded(V item);
}

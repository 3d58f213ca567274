/*
 * A DataView with a second type parameter V and no added methods.
 */
package app.mvp.hotel;

import app.base.view.DataView;

public interface HotelBaseView<T, V> extends DataView<T> {
}

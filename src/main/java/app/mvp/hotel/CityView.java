/*
 * Extends DataView with a callback that receives a single City.
 */
package app.mvp.hotel;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.area.City;

public interface CityView<T> extends DataView<T> {

    public void showCity(City city);
}

/*
 * Requests area data from AreaApi, creating the API proxy from the inherited service on each call
 * and passing the resulting call with the callback to that service's request method.
 */
package net.garrinia;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import api.hotel.AreaApi;

import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class CityRepository extends ServiceHolder {

    public <T> void fetchCityAreas(boolean flag, ResultCallback<T> callback) {
        AreaApi api = service.createService(AreaApi.class);
        // The boolean becomes the int parameter getArea takes: true sends 1, false sends 0.
        Observable<Response<BaseResult<CityArea>>> call = api.getArea(flag ? 1 : 0);
        service.request(call, callback);
    }

    public <T> void fetchCities(String city, ResultCallback<List<T>> callback) {
        AreaApi api = service.createService(AreaApi.class);
        Observable<Response<BaseResult<List<City>>>> call = api.getCityCodeByCityName(city);
        service.request(call, callback);
    }
}

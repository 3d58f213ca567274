package api.hotel;

import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

/**
 * 城市列表API
 */
public interface AreaApi {
    /**
     * 获取城市地区列表
     * @param isCountry 是否为国外城市
     */
    @FormUrlEncoded
    @POST("area/getArea")
    Observable<Response<BaseResult<CityArea>>> getArea(@Field("isForeign") int isCountry);

    /**
     * 根据城市名获取城市
     * @param cityName 城市名
     */
    @FormUrlEncoded
    @POST("area/getCityCodeWithCityName")
    Observable<Response<BaseResult<List<City>>>> getCityCodeByCityName(@Field("cityName") String cityName);
}

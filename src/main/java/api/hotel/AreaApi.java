package api.hotel;

import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.base.BaseResult;

import if_.y_2;

import java.util.List;

import lj.c_2;
import lj.e_2;
import lj.o_2;

import retrofit2.Response;

/**
 * 城市列表API
 */
public interface AreaApi {
    /**
     * 获取城市地区列表
     * @param isCountry 是否为国外城市
     */
    @e_2
    @o_2(a = "area/getArea")
    y_2<Response<BaseResult<CityArea>>> getArea(@c_2(a = "isForeign") int isCountry);

    /**
     * 根据城市名获取城市
     * @param cityName 城市名
     */
    @e_2
    @o_2(a = "area/getCityCodeWithCityName")
    y_2<Response<BaseResult<List<City>>>> getCityCodeByCityName(@c_2(a = "cityName") String cityName);
}

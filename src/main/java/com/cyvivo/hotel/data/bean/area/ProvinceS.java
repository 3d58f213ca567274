/*
 * Gson-mapped province with its cities; getCityNames builds a list of city names once and returns
 * that same list afterwards.
 */
package com.cyvivo.hotel.data.bean.area;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProvinceS {
    @SerializedName("name")
    public String pname;
    @SerializedName("city")
    public List<CityS> cityList;

    private List<String> cityNames;

    public List<String> getCityNames() {
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }

        // Filled only while empty, so later changes to cityList are not reflected; a null cityList
        // yields an empty list.
        if (cityList != null && cityNames.size() == 0) {
            for (CityS cityS : cityList) {
                cityNames.add(cityS.cname);
            }
        }
        return cityNames;
    }
}

/*
 * Gson-mapped named entry with a list of area names under it.
 */
package com.cyvivo.hotel.data.bean.area;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityS {
    @SerializedName("area")
    public List<String> areaList;
    @SerializedName("name")
    public String cname;
}

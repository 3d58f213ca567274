/*
 * Parcelable, Gson-mapped holder of a full city list and a hot-city list. The parcel holds the hot
 * list first as a typed list and the full list second as a generic list, and the Parcel
 * constructor reads them back in that order.
 */
package com.cyvivo.hotel.data.bean.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityArea implements Parcelable {

    @SerializedName("aiaiAreas")
    public List<City> cityList;

    @SerializedName("aiaiAreaHots")
    public List<CityHot> cityHotList;

    public CityArea() {

    }

    protected CityArea(Parcel in) {
        cityHotList = in.createTypedArrayList(CityHot.CREATOR);
        // readList appends into an existing list, so the list is created first; City's class
        // loader is passed so its items can be rebuilt.
        cityList = new ArrayList<City>();
        in.readList(cityList, City.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cityHotList);
        dest.writeList(cityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityArea> CREATOR = new Creator<CityArea>() {
        @Override
        public CityArea createFromParcel(Parcel in) {
            return new CityArea(in);
        }

        @Override
        public CityArea[] newArray(int size) {
            return new CityArea[size];
        }
    };

}

/*
 * Holds one city entry and moves it between screens as a Parcelable. Gson fills cityCode and
 * cityName, and the client sets pinyin. writeToParcel writes the three strings in the order code,
 * name, pinyin, and the Parcel constructor reads them back in that same order, so a header entry
 * comes back with a null code and name.
 */
package com.cyvivo.hotel.data.bean.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One city of the city list. pinyin is filled on the client (CommonUtils.assignPinyinInitials);
 * a letter header entry has only pinyin set, to its letter.
 */
public class City implements Parcelable {
    /**
     * The annotation names the same key as the field, so renaming the field keeps the JSON key
     * unchanged.
     */
    @SerializedName("cityCode")
    private String cityCode;

    @SerializedName("cityName")
    private String cityName;

    /**
     * Has no annotation, so Gson fills it only from a JSON key spelled like the field; otherwise
     * it stays null until setPinyin is called.
     */
    private String pinyin;

    public City() {
    }

    /**
     * A letter header entry, e.g. "A".
     */
    public City(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.pinyin);
    }

    /**
     * Must read in the order writeToParcel writes. All three values are strings, so swapping two
     * reads would not throw; it would silently swap code and name.
     */
    protected City(Parcel in) {
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.pinyin = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}

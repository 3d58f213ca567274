/*
 * Parcelable, Gson-mapped hot-city entry with code, name, numeric id and two status strings,
 * exposed through plain getters and setters. writeToParcel and the Parcel constructor move the
 * five fields in the same order, and CREATOR lets a list of entries be read back with
 * createTypedArrayList, as CityArea does.
 */
package com.cyvivo.hotel.data.bean.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityHot implements Parcelable {
    @SerializedName("cityCode")
    private String cityCode;

    @SerializedName("cityName")
    private String cityName;

    @SerializedName("id")
    private int id;

    @SerializedName("isCn")
    private String isCn;

    @SerializedName("status")
    private String status;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsCn() {
        return isCn;
    }

    public void setIsCn(String isCn) {
        this.isCn = isCn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lets Gson and callers create an empty instance whose fields are then filled by
     * deserialization or by the setters.
     */
    public CityHot() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeInt(this.id);
        dest.writeString(this.isCn);
        dest.writeString(this.status);
    }

    /**
     * Fields must be read in the exact order writeToParcel wrote them: cityCode, cityName, id,
     * isCn, status; a mismatch shifts values into the wrong fields or misreads the int.
     */
    protected CityHot(Parcel in) {
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.id = in.readInt();
        this.isCn = in.readString();
        this.status = in.readString();
    }

    public static final Creator<CityHot> CREATOR = new Creator<CityHot>() {
        @Override
        public CityHot createFromParcel(Parcel source) {
            return new CityHot(source);
        }

        @Override
        public CityHot[] newArray(int size) {
            return new CityHot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Parcelable, Gson-mapped address holding city, district, street, street number, a city code and a
 * cached short address. getDistrictAndStreet builds the short address from district, street and
 * street number when it is empty and keeps the result, and equals compares city plus that short
 * address. writeToParcel and the Parcel constructor move the same six strings in the same order.
 */
package com.cyvivo.hotel.data.bean.area;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseAddress  implements Parcelable {

    @SerializedName("cusCityCode")
    public String cusCityCode;

    /**
     * 城市
     */
    @SerializedName("city")
    public String city = "";

    /**
     * district
     */
    @SerializedName("district")
    public String district = "";

    /**
     * street
     */
    @SerializedName("street")
    public String street = "";

    /**
     * streetNumber
     */
    @SerializedName("streetNumber")
    public String streetNumber = "";

    /**
     * Drops one trailing 市, so "杭州市" becomes "杭州"; a city without it is returned as is, and null
     * becomes an empty string.
     */
    public String getSimpleCity() {
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }

        return city == null ? "" : city;
    }

    /**
     * Short form of the address; when empty or null, getDistrictAndStreet rebuilds it on its next
     * call.
     */
    private String simpleAddress; // 地址简写

    public BaseAddress(String city, String simpleAddress) {
        this.city = city;
        this.simpleAddress = simpleAddress;
    }

    public BaseAddress() {
    }

    public BaseAddress(String city, String district, String street, String streetNumber) {
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public void setAddressLoc(AddressLoc addressLoc) {
        if (addressLoc != null) {
            this.city = addressLoc.getCity();
            this.district = addressLoc.district;
            this.street = addressLoc.street;
            this.streetNumber = addressLoc.streetNumber;
            this.cusCityCode = addressLoc.cusCityCode;
            // The short address is set to the simplified city name, so getDistrictAndStreet
            // returns that and does not build district plus street.
            this.simpleAddress = addressLoc.getSimpleCity();
        }

    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getCity() {
        return this.city;
    }


    public String getDistrictAndStreet() {
        if (TextUtils.isEmpty(simpleAddress)) {
            // The result is stored, so later changes to district, street or streetNumber do not
            // show until simpleAddress is emptied or reset.
            simpleAddress = district + street + streetNumber;
        }
        return simpleAddress;
    }

    public void setDistrictAndStreet(String simpleAddress) {
        this.simpleAddress = simpleAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BaseAddress) {
            BaseAddress addressLoc = (BaseAddress) obj;

            // Calls getDistrictAndStreet on both objects, which can fill their cached short
            // address as a side effect.
            return this.city.equals(addressLoc.getCity()) && this.getDistrictAndStreet().equals(addressLoc.getDistrictAndStreet());
        } else {
            return false;
        }
    }

    /**
     * Read order must match writeToParcel exactly; reordering either side puts values in the wrong
     * fields.
     */
    protected BaseAddress(Parcel in) {
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        cusCityCode = in.readString();
        simpleAddress = in.readString();
    }

    public static final Creator<BaseAddress> CREATOR = new Creator<BaseAddress>() {
        @Override
        public BaseAddress createFromParcel(Parcel in) {
            return new BaseAddress(in);
        }

        @Override
        public BaseAddress[] newArray(int size) {
            return new BaseAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(cusCityCode);
        dest.writeString(simpleAddress);
    }

    /**
     * Resets to empty strings, not null, so getDistrictAndStreet afterwards rebuilds an empty
     * short address from the empty parts.
     */
    public void clear() {
        city = "";
        district = "";
        street = "";
        streetNumber = "";
        cusCityCode = "";
        simpleAddress = "";
    }

}

/*
 * Holds one delivery address, decoded from JSON by Gson, passed on as a Parcelable and turned into
 * request parameters for saving. The string fields start as empty strings, so the concatenating
 * getters produce no "null" text on a newly built object. The default flag is stored as the int 1
 * or 0 and is converted to a boolean only in its accessors. getParamsMap adds addressId only when
 * the address already has a positive id.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 收货地址
 * </pre>
 */

public class InvoiceAddress implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("provinceName")
    public String province = "";

    @SerializedName("cityName")
    public String city = "";

    @SerializedName("areaName")
    public String area = "";

    @SerializedName("address")
    public String address = "";
    @SerializedName("name")
    public String userName = "";//快递联系人
    @SerializedName("phone")
    public String phone = "";//手机号码


    /**
     * Kept as an int so it matches the numeric isDefault JSON value and the parcel format.
     */
    @SerializedName("isDefault")
    private int isDefault;

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault ? 1 : 0;
    }

    public boolean isDefault() {
        // Only exactly 1 counts as default; 0 or any other number gives false.
        return isDefault == 1 ? true : false;
    }

    public String getPca() {
        // Joins province, city and area with no separator, for example "A" + "B" + "C" gives
        // "ABC".
        return province + city + area;
    }

    public String getAllAddress() {
        // Adds the street address to the same separator-free region text.
        StringBuffer sb = new StringBuffer();
        sb.append(province).append(city).append(area).append(address);
        return sb.toString();
    }

    public InvoiceAddress() {
    }

    /**
     * isDefault is sent as "1" or "0", and a new address whose id is still 0 is sent without an
     * addressId entry.
     */
    public Map<String, String> getParamsMap(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("provinceName", province);
        map.put("cityName", city);
        map.put("areaName", area);
        map.put("address", address);
        map.put("name", userName);
        map.put("phone", phone);
        map.put("userId", userId);
        map.put("isDefault", String.valueOf(isDefault));
        if (id > 0) {
            map.put("addressId", String.valueOf(id));
        }
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, since Parcel values are
        // read back by position.
        dest.writeInt(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeInt(this.isDefault);
    }

    protected InvoiceAddress(Parcel in) {
        this.id = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.isDefault = in.readInt();
    }

    /**
     * Used by the framework to rebuild addresses and address arrays from a Parcel.
     */
    public static final Parcelable.Creator<InvoiceAddress> CREATOR = new Parcelable.Creator<InvoiceAddress>() {
        @Override
        public InvoiceAddress createFromParcel(Parcel source) {
            return new InvoiceAddress(source);
        }

        @Override
        public InvoiceAddress[] newArray(int size) {
            return new InvoiceAddress[size];
        }
    };
}

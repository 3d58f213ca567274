/*
 * Location bean built from a Baidu location Address, adding country, province, city code, full
 * address, adcode and coordinates to the city and street fields inherited from BaseAddress. The
 * inherited Parcel methods write and read only the BaseAddress fields.
 */
package com.cyvivo.hotel.data.bean.area;

import com.baidu.location.Address;
import com.google.gson.annotations.SerializedName;

public class AddressLoc extends BaseAddress {

    /**
     * country
     */
    @SerializedName("country")
    public String country = "";

    /**
     * countryCode
     */
    @SerializedName("countryCode")
    public String countryCode = "";

    /**
     * province
     */
    @SerializedName("province")
    public String province = "";


    @SerializedName("cityCode")
    public String cityCode = "";

    @SerializedName("address")
    public String address = "";

    /**
     * 区code
     */
    @SerializedName("adcode")
    public String adcode = "";

    /**
     * 纬度坐标
     */
    @SerializedName("latitude")
    public double latitude;

    /**
     * 经度坐标
     */
    @SerializedName("longitude")
    public double longitude;

    public AddressLoc() {
        super();
    }

    /**
     * A null address leaves every string field at its empty-string default; latitude and longitude
     * are not copied from the Address and stay 0.0 either way.
     */
    public AddressLoc(Address address) {
        if (address != null) {
            this.country = address.country;
            this.countryCode = address.countryCode;
            this.province = address.province;
            this.city = address.city;
            this.cityCode = address.cityCode;
            this.district = address.district;
            this.street = address.street;
            this.streetNumber = address.streetNumber;
            this.address = address.address;
            this.adcode = address.adcode;
        }
    }

}

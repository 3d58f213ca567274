package com.cyvivo.hotel.data.bean.hotel;

/**
 * A banner of the hotel home page. flag is a decimal number as text: "0" opens clickAddress as a
 * web page titled name, "1" opens the hotel whose id is clickAddress.
 */
public class HotelHomeBanner {
    private String name;
    private String image;
    private String flag;
    private String clickAddress;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFlag() {
        return flag;
    }

    public String getClickAddress() {
        return clickAddress;
    }
}

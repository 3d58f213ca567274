package com.cyvivo.hotel.data.bean.hotel;

/**
 * A popular foreign city on the overseas hotel page.
 */
public class ForeignHotCity {
    private String cityCode;
    private String cityName;
    private String imgUrl;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

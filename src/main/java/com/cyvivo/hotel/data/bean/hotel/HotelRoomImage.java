package com.cyvivo.hotel.data.bean.hotel;

/**
 * One picture of a hotel, labelled with the name of the room it shows (empty for other pictures).
 */
public class HotelRoomImage {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

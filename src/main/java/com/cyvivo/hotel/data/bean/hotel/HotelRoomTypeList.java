package com.cyvivo.hotel.data.bean.hotel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bookable room type of a hotel for the chosen dates: the room type, its first picture, its
 * tags, the price for the stay and whether it is full.
 */
public class HotelRoomTypeList {
    @SerializedName("aiaiRoomtype")
    private HotelRoomType hotelRoomType;
    @SerializedName("aiaiRoomtypeImage")
    private RoomImage roomImage;
    @SerializedName("aiaiTags")
    private List<HotelTag> hotelTags;
    @SerializedName("aiaiPrice")
    private double price;
    private boolean full;

    public HotelRoomType getHotelRoomType() {
        return hotelRoomType;
    }

    public RoomImage getRoomImage() {
        return roomImage;
    }

    public List<HotelTag> getHotelTags() {
        return hotelTags;
    }

    public double getPrice() {
        return price;
    }

    public boolean isFull() {
        return full;
    }
}

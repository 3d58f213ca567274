package com.cyvivo.hotel.data.bean.mine;

import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;

import java.util.List;

/**
 * <pre>
 *     desc   : 收藏的房间
 * </pre>
 */

public class CollectionRoom {
    /**
     * Fields are private and filled by Gson by name. Ids are strings, as the removal calls send
     * them; id is the collection record's own id, used to find the row again.
     * hotelId holds a whole number.
     */
    private String id;
    private String hotelId;
    private String roomId;
    private String name;
    private String hotelName;
    private String theme;
    private RoomImage hotelRoomTypeImages;
    private List<HotelTag> hotelTags;

    public CollectionRoom() {
    }

    public String getId() {
        return id;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getTheme() {
        return theme;
    }

    public RoomImage getHotelRoomTypeImages() {
        return hotelRoomTypeImages;
    }

    public List<HotelTag> getHotelTags() {
        return hotelTags;
    }
}

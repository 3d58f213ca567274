package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 收藏的酒店
 * </pre>
 */

public class CollectionHotel {
    /**
     * Fields are private and filled by Gson by name. Ids are strings, as the removal calls send
     * them; id is the collection record's own id, used to find the row again.
     * commentScore is decimal text, such as "4.5"; thumbnailId is the picture's url.
     */
    private String id;
    private String hotelId;
    private String hotelName;
    private String address;
    private String commentScore;
    private String thumbnailId;

    public CollectionHotel() {
    }

    public String getId() {
        return id;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getAddress() {
        return address;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }
}

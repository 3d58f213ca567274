/*
 * Holds one page of footprints, each row being either a viewed hotel or a viewed room. A room row
 * is marked by roomHotelId and uses the room fields. A hotel row leaves roomHotelId empty and uses
 * hotelId, hotelName, address, starRate, commentScore and thumbnailId. Every field has only a
 * getter.
 */
package com.cyvivo.hotel.data.bean.mine;

import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;

import java.util.List;

/**
 * <pre>
 *     desc   : 足迹-酒店/房间
 * </pre>
 */

public class FootPrintHotel {
    /**
     * One page of viewed hotels and rooms.
     */
    private List<FootprintDetails> footprintDetails;

    public FootPrintHotel() {
    }

    /**
     * Returns the stored list as it is, which may be null if the page carried no rows.
     */
    public List<FootprintDetails> getFootprintDetails() {
        return footprintDetails;
    }

    /**
     * A caller should decide between a hotel row and a room row by checking whether roomHotelId is
     * empty before it reads either group of fields.
     */
    public static class FootprintDetails {
        /**
         * A room footprint has roomHotelId set (a whole number); a hotel footprint leaves it empty
         * and uses the hotel fields. time is the viewing time in milliseconds, as text.
         */
        private String time;
        private String hotelId;
        private String hotelName;
        private String address;
        private String starRate;
        private String commentScore;
        private String thumbnailId;
        private String roomHotelId;
        private String roomHotelName;
        private String roomId;
        private String name;
        private String theme;
        /**
         * roomImage and hotelTags describe the room, so they belong to a room row.
         */
        private RoomImage roomImage;
        private List<HotelTag> hotelTags;

        public FootprintDetails() {
        }

        public String getTime() {
            return time;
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

        public String getStarRate() {
            return starRate;
        }

        public String getCommentScore() {
            return commentScore;
        }

        public String getThumbnailId() {
            return thumbnailId;
        }

        public String getRoomHotelId() {
            return roomHotelId;
        }

        public String getRoomHotelName() {
            return roomHotelName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public String getTheme() {
            return theme;
        }

        public RoomImage getRoomImage() {
            return roomImage;
        }

        public List<HotelTag> getHotelTags() {
            return hotelTags;
        }
    }
}

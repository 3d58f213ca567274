/*
 * Maps one hotel room comment response, made of the comment body and its picture list, both filled
 * by Gson from keys matching the field names. Nothing is converted on the client, so callers parse
 * commentTime and commentNumber themselves.
 */
package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

/**
 * A hotel room comment with its pictures. commentTime is epoch milliseconds as text and
 * commentNumber the star count as text, the way the server sends them.
 */
public class HotelComment {
    private AiaiHotelRoomCommentBean aiaiHotelRoomComment;
    /**
     * Null when the key is absent from the JSON, since Gson leaves unmatched fields unset, so
     * callers check for null before iterating.
     */
    private List<AiaiHotelRoomCommentImagesBean> aiaiHotelRoomCommentImages;

    public AiaiHotelRoomCommentBean getAiaiHotelRoomComment() {
        return aiaiHotelRoomComment;
    }

    public List<AiaiHotelRoomCommentImagesBean> getAiaiHotelRoomCommentImages() {
        return aiaiHotelRoomCommentImages;
    }

    public static class AiaiHotelRoomCommentBean {
        private String userName;
        private String roomName;
        private String commentTime;
        private String content;
        private String commentNumber;

        public String getUserName() {
            return userName;
        }

        public String getRoomName() {
            return roomName;
        }

        /**
         * Text, not a number, so it must be parsed to a long before it can be formatted as a date.
         */
        public String getCommentTime() {
            return commentTime;
        }

        public String getContent() {
            return content;
        }

        public String getCommentNumber() {
            return commentNumber;
        }
    }

    public static class AiaiHotelRoomCommentImagesBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

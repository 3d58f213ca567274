package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

/**
 * A hotel room comment as posted after a stay. Sent as a Gson JSON body, so the field names are
 * the keys the server reads.
 */
public class CommentSumbit {
    private String content;
    /**
     * The star count as text, e.g. "4".
     */
    private String commentNumber;
    private String hotelId;
    private String orderId;
    private String roomId;
    private String roomName;
    /**
     * 1 hides the commenter's name, 0 shows it.
     */
    private int status;
    private String userId;
    private String userName;
    private List<HotelCommentImagesBean> hotelCommentImages;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHotelCommentImages(List<HotelCommentImagesBean> hotelCommentImages) {
        this.hotelCommentImages = hotelCommentImages;
    }

    /**
     * One uploaded picture of the comment, by its url.
     */
    public static class HotelCommentImagesBean {
        private String imgUrl;

        public HotelCommentImagesBean(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}

/*
 * Holds one int per message category (hot posts, social, system notices) for a userId, with
 * getters and setters, for JSON decoding. The class is not Parcelable, so it cannot be passed
 * between components in a Parcel.
 */
package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 系统消息通知
 * </pre>
 */

public class SystemMessageNoti {
    /**
     * These ints stay 0 when the JSON leaves out their keys.
     */
    private int hotPost;
    private int socialIntercourse;
    private int systemNotice;
    private String userId;

    public int getHotPost() {
        return hotPost;
    }

    public void setHotPost(int hotPost) {
        this.hotPost = hotPost;
    }

    public int getSocialIntercourse() {
        return socialIntercourse;
    }

    public void setSocialIntercourse(int socialIntercourse) {
        this.socialIntercourse = socialIntercourse;
    }

    public int getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(int systemNotice) {
        this.systemNotice = systemNotice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SystemMessageNoti() {
    }
}

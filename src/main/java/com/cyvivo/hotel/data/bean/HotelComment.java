/*
 * Gson-mapped comment record with user name, time, text and image URLs; the three string getters
 * return an empty string in place of null, so callers need no null checks, while imageUrls is a
 * public field read directly.
 */
package com.cyvivo.hotel.data.bean;

import com.google.gson.annotations.SerializedName;

public class HotelComment {
    @SerializedName("")
    private String userName;

    @SerializedName("")
    private String time;

    @SerializedName("")
    private String content;

    @SerializedName("")
    public String[] imageUrls;

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

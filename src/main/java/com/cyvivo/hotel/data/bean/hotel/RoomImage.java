/*
 * Holds one room picture's name and url, filled by Gson, and carries it between screens as a
 * Parcelable. Both the write and the read handle the name first and the url second.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a room type: its url and its caption.
 */
public class RoomImage implements Parcelable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public RoomImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    /**
     * Reads in writeToParcel's order. Both values are strings, so swapping them would not fail; it
     * would put the url in the caption.
     */
    protected RoomImage(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Creator<RoomImage> CREATOR = new Creator<RoomImage>() {
        @Override
        public RoomImage createFromParcel(Parcel source) {
            return new RoomImage(source);
        }

        @Override
        public RoomImage[] newArray(int size) {
            return new RoomImage[size];
        }
    };
}

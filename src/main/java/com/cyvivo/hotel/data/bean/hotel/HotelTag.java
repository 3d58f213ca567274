/*
 * Holds a tag's name plus the client-side selected flag. It carries both through a Parcel so a
 * picker's choices survive a trip between screens.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel or room tag. selected is the client's choice state in the tag pickers.
 */
public class HotelTag implements Parcelable {
    private String name;
    /**
     * Public and mutable so pickers can toggle it directly. Gson fills it only if the JSON has a
     * selected key, and it is written to the parcel as one byte.
     */
    public boolean selected;

    public String getName() {
        return name;
    }

    public HotelTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the name, then the byte, matching writeToParcel. Any nonzero byte means selected.
     */
    protected HotelTag(Parcel in) {
        this.name = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<HotelTag> CREATOR = new Creator<HotelTag>() {
        @Override
        public HotelTag createFromParcel(Parcel source) {
            return new HotelTag(source);
        }

        @Override
        public HotelTag[] newArray(int size) {
            return new HotelTag[size];
        }
    };
}

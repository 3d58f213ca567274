/*
 * Holds one room entry with its hotel's details, decoded from JSON by Gson and passed between
 * Android components as a Parcelable. Gson fills the public fields, mapping the aiaiRoomtypeImage,
 * aiaiTags, theme and aiaiTheme keys onto differently named fields. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR uses that constructor to
 * rebuild instances. getTheme hides a missing theme behind an empty string.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <pre>
 *     desc   : 热门房型
 * </pre>
 */

public class ThemeRoomList implements Parcelable {
    public String address;
    public double aiaiPrice;
    public String city;
    public String commentScore;
    public String district;
    public int hotelId;
    public String hotelName;
    public String name;
    public String roomTypeId;
    @SerializedName("aiaiRoomtypeImage")
    public RoomImage roomImages;
    @SerializedName("aiaiTags")
    public List<HotelTag> hotelTags;
    @SerializedName("theme")
    protected String theme;

    public String getTheme() {
        // Returns an empty string when the theme key was absent or null, so callers need no null
        // check.
        return theme == null ? "" : theme;
    }

    @SerializedName("aiaiTheme")
    public HotelTheme aiaiTheme;

    public ThemeRoomList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, so this write order must match the read order in the Parcel
        // constructor exactly; a new field has to go in the same position in both places.
        dest.writeString(this.address);
        dest.writeDouble(this.aiaiPrice);
        dest.writeString(this.city);
        dest.writeString(this.commentScore);
        dest.writeString(this.district);
        dest.writeInt(this.hotelId);
        dest.writeString(this.hotelName);
        dest.writeString(this.name);
        dest.writeString(this.roomTypeId);
        // A nested Parcelable is written together with its class, which is why the reader needs
        // RoomImage's class loader to rebuild it.
        dest.writeParcelable(this.roomImages, flags);
        // Each tag is written with its own writeToParcel and read back through HotelTag.CREATOR.
        dest.writeTypedList(this.hotelTags);
        dest.writeString(this.theme);
        dest.writeParcelable(this.aiaiTheme, flags);
    }

    protected ThemeRoomList(Parcel in) {
        this.address = in.readString();
        this.aiaiPrice = in.readDouble();
        this.city = in.readString();
        this.commentScore = in.readString();
        this.district = in.readString();
        this.hotelId = in.readInt();
        this.hotelName = in.readString();
        this.name = in.readString();
        this.roomTypeId = in.readString();
        this.roomImages = (RoomImage) in.readParcelable(RoomImage.class.getClassLoader());
        this.hotelTags = in.createTypedArrayList(HotelTag.CREATOR);
        this.theme = in.readString();
        this.aiaiTheme = in.readParcelable(HotelTheme.class.getClassLoader());
    }

    /**
     * The framework uses this to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<ThemeRoomList> CREATOR = new Creator<ThemeRoomList>() {
        @Override
        public ThemeRoomList createFromParcel(Parcel source) {
            return new ThemeRoomList(source);
        }

        @Override
        public ThemeRoomList[] newArray(int size) {
            return new ThemeRoomList[size];
        }
    };
}

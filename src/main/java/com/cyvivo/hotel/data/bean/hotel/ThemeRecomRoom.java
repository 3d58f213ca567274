/*
 * Pairs one hotel theme with the list of room groups recommended under it. It is filled from JSON
 * whose keys differ from the field names, and it passes between Android components as a
 * Parcelable.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeRecomRoom implements Parcelable {

    /**
     * Gson reads the JSON key "aiaiTheme" into hotelTheme, and "chinaRecommendRoomModels" into
     * recommendHotelRooms. Renaming either field without keeping these annotations would leave it
     * null after parsing.
     */
    @SerializedName("aiaiTheme")
    private HotelTheme hotelTheme;
    @SerializedName("chinaRecommendRoomModels")
    private List<ThemeRoomList> recommendHotelRooms;

    public void setHotelTheme(HotelTheme hotelTheme) {
        this.hotelTheme = hotelTheme;
    }

    public void setRecommendHotelRooms(List<ThemeRoomList> recommendHotelRooms) {
        this.recommendHotelRooms = recommendHotelRooms;
    }

    public HotelTheme getHotelTheme() {
        return hotelTheme;
    }

    public List<ThemeRoomList> getRecommendHotelRooms() {
        return recommendHotelRooms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores the theme's class name followed by its data. writeTypedList then
     * writes an element count, or -1 for a null list, followed by each element. The constructor
     * reads both back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.hotelTheme, flags);
        dest.writeTypedList(this.recommendHotelRooms);
    }

    public ThemeRecomRoom() {
    }

    protected ThemeRecomRoom(Parcel in) {
        // The HotelTheme class loader resolves the class name stored by writeParcelable.
        // createTypedArrayList uses ThemeRoomList.CREATOR for each element and returns null when a
        // null list was written.
        this.hotelTheme = in.readParcelable(HotelTheme.class.getClassLoader());
        this.recommendHotelRooms = in.createTypedArrayList(ThemeRoomList.CREATOR);
    }

    public static final Parcelable.Creator<ThemeRecomRoom> CREATOR = new Parcelable.Creator<ThemeRecomRoom>() {
        @Override
        public ThemeRecomRoom createFromParcel(Parcel source) {
            return new ThemeRecomRoom(source);
        }

        @Override
        public ThemeRecomRoom[] newArray(int size) {
            return new ThemeRecomRoom[size];
        }
    };
}

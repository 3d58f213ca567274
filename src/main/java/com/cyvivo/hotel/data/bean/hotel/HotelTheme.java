/*
 * Holds a theme's id, name and subtitle as filled by Gson, and passes it between screens as a
 * Parcelable. writeToParcel writes the int id and then the two strings, and the Parcel constructor
 * reads them back in the same order.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel theme: its id (sent as themeId in hotel queries), name and subtitle.
 */
public class HotelTheme implements Parcelable {
    /**
     * A primitive int, so it is zero when the JSON has no id.
     */
    private int id;
    private String name;
    private String subtitle;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public HotelTheme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
    }

    /**
     * Reads in writeToParcel's order: the int first, then name and subtitle. Swapping the two
     * strings would not fail; it would only mislabel the theme.
     */
    protected HotelTheme(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.subtitle = in.readString();
    }

    public static final Creator<HotelTheme> CREATOR = new Creator<HotelTheme>() {
        @Override
        public HotelTheme createFromParcel(Parcel source) {
            return new HotelTheme(source);
        }

        @Override
        public HotelTheme[] newArray(int size) {
            return new HotelTheme[size];
        }
    };
}

/*
 * Holds one ranked hotel with its id, name, thumbnail, score, introduction, address and url. Gson
 * fills it, and it moves between screens as a Parcelable. writeToParcel writes the int id and then
 * six strings, and the Parcel constructor reads them back in exactly that order.
 */
package com.cyvivo.hotel.data.bean.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel of the ranking list. url is its detail page; passed to RankHotelDetailActivity as a
 * Parcelable.
 */
public class CategoryHotelDetail implements Parcelable {
    private int id;
    private String name;
    private String thumbnail;
    /**
     * Kept as text, so a caller that compares or sorts scores must parse it first. As text, "10"
     * sorts before "9.5".
     */
    private String score;
    private String introduction;
    private String address;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getScore() {
        return score;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }

    public CategoryHotelDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumbnail);
        dest.writeString(this.score);
        dest.writeString(this.introduction);
        dest.writeString(this.address);
        dest.writeString(this.url);
    }

    /**
     * Reads the fields in writeToParcel's order. Six of them are strings, so a swap would not
     * throw; it would move values into the wrong fields.
     */
    protected CategoryHotelDetail(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.thumbnail = in.readString();
        this.score = in.readString();
        this.introduction = in.readString();
        this.address = in.readString();
        this.url = in.readString();
    }

    public static final Creator<CategoryHotelDetail> CREATOR = new Creator<CategoryHotelDetail>() {
        @Override
        public CategoryHotelDetail createFromParcel(Parcel source) {
            return new CategoryHotelDetail(source);
        }

        @Override
        public CategoryHotelDetail[] newArray(int size) {
            return new CategoryHotelDetail[size];
        }
    };
}

/*
 * Holds a community spot with its name, address, text, coordinates and a list of pictures, filled
 * by Gson and passed between screens as a Parcelable. The nested picture type is itself
 * Parcelable. The spot writes its picture list as a typed list and reads it back through the
 * picture's CREATOR, so both levels must keep their write and read orders in step.
 */
package com.cyvivo.hotel.data.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 *     desc   : 车震地点
 * </pre>
 */

public class CommunitySpot implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. The id doubles as the map marker's title, and
     * latitude/longitude come as decimal text. Parcelable because the detail screen takes it as an
     * extra.
     */
    private String id;
    private String name;
    private String address;
    private String content;
    /**
     * Kept as text, like latitude, so a caller must parse it before using it as a number and must
     * handle a null or non-numeric value.
     */
    private String latitude;
    private String longitude;
    /**
     * Gson matches this field name to the JSON key, so renaming it would leave the list null.
     */
    private List<CommunitySpotPicture> aiaiCommunitySpotPicture;

    public CommunitySpot() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<CommunitySpotPicture> getAiaiCommunitySpotPicture() {
        return aiaiCommunitySpotPicture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.content);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // writeTypedList writes each picture through its own writeToParcel. A null list is written
        // as a marker, so it reads back as null rather than as an empty list.
        dest.writeTypedList(this.aiaiCommunitySpotPicture);
    }

    protected CommunitySpot(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.content = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        // Rebuilds the list through CommunitySpotPicture.CREATOR. It comes after the six strings,
        // matching the write order.
        this.aiaiCommunitySpotPicture = in.createTypedArrayList(CommunitySpotPicture.CREATOR);
    }

    public static final Creator<CommunitySpot> CREATOR = new Creator<CommunitySpot>() {
        @Override
        public CommunitySpot createFromParcel(Parcel source) {
            return new CommunitySpot(source);
        }

        @Override
        public CommunitySpot[] newArray(int size) {
            return new CommunitySpot[size];
        }
    };

    /**
     * One picture of the spot, holding only its url. It is Parcelable so the spot can write its
     * list as typed elements.
     */
    public static class CommunitySpotPicture implements Parcelable {
        private String url;

        public CommunitySpotPicture() {
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        /**
         * Reads back the single url string that writeToParcel wrote.
         */
        protected CommunitySpotPicture(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<CommunitySpotPicture> CREATOR = new Creator<CommunitySpotPicture>() {
            @Override
            public CommunitySpotPicture createFromParcel(Parcel source) {
                return new CommunitySpotPicture(source);
            }

            @Override
            public CommunitySpotPicture[] newArray(int size) {
                return new CommunitySpotPicture[size];
            }
        };
    }
}

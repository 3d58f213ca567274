/*
 * Holds one hotel entry from a search result. Gson maps it from JSON via SerializedName, and
 * Android components pass it around as a Parcelable. The outer class and the nested
 * HotelQueryImage each pair a Parcel constructor with a writeToParcel that must read and write the
 * same values in the same order. The outer class writes its image list last and hands each element
 * to HotelQueryImage. Apart from that pairing, the accessors plainly store and return fields.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 酒店信息对象
 */
public class HotelQueryInfo implements Parcelable {
    @SerializedName("address")
    private String address;
    @SerializedName("baiduLat")
    private double baiduLat;
    @SerializedName("baiduLon")
    private double baiduLon;
    @SerializedName("city")
    private String city;
    @SerializedName("commentScore")
    private float commentScore;
    @SerializedName("dist")
    private String dist;
    @SerializedName("district")
    private String district;
    @SerializedName("hotelName")
    private String hotelName;
    @SerializedName("id")
    private int id;
    @SerializedName("price")
    private double price;
    @SerializedName("thumbnailId")
    private String thumbnailId;
    @SerializedName("priceUpDown")
    private String priceUpDown;
    /**
     * This is the only key that differs from its field name. Gson fills the list from the JSON key
     * aiaiHotelImageDto, using the nested image class below.
     */
    @SerializedName("aiaiHotelImageDto")
    private List<HotelQueryImage> hotelQueryImageList;

    public List<HotelQueryImage> getHotelQueryImageList() {
        return hotelQueryImageList;
    }

    public void setHotelQueryImageList(List<HotelQueryImage> hotelQueryImageList) {
        this.hotelQueryImageList = hotelQueryImageList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBaiduLat() {
        return baiduLat;
    }

    /**
     * This setter is overloaded with the double version further down. An int argument selects this
     * one and is widened to double, so only whole degrees are stored. For example, setBaiduLat(39)
     * stores 39.0, while setBaiduLat(39.9) goes to the double overload.
     */
    public void setBaiduLat(int baiduLat) {
        this.baiduLat = baiduLat;
    }

    public double getBaiduLon() {
        return baiduLon;
    }

    public void setBaiduLon(int baiduLon) {
        this.baiduLon = baiduLon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLon(double baiduLon) {
        this.baiduLon = baiduLon;
    }

    public String getPriceUpDown() {
        return priceUpDown;
    }

    public void setPriceUpDown(String priceUpDown) {
        this.priceUpDown = priceUpDown;
    }

    /**
     * The read order must match writeToParcel exactly: address, two doubles, city, a float score,
     * three strings, the int id, the double price, two strings, and then the list.
     */
    protected HotelQueryInfo(Parcel in) {
        address = in.readString();
        baiduLat = in.readDouble();
        baiduLon = in.readDouble();
        city = in.readString();
        // commentScore travels as a float, so it is read back with readFloat; readDouble would
        // misalign everything after it.
        commentScore = in.readFloat();
        dist = in.readString();
        district = in.readString();
        hotelName = in.readString();
        id = in.readInt();
        price = in.readDouble();
        thumbnailId = in.readString();
        priceUpDown = in.readString();
        // A list written as null comes back as null, not as an empty list.
        hotelQueryImageList = in.createTypedArrayList(HotelQueryImage.CREATOR);

    }

    public static final Creator<HotelQueryInfo> CREATOR = new Creator<HotelQueryInfo>() {
        @Override
        public HotelQueryInfo createFromParcel(Parcel in) {
            return new HotelQueryInfo(in);
        }

        @Override
        public HotelQueryInfo[] newArray(int size) {
            return new HotelQueryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(baiduLat);
        dest.writeDouble(baiduLon);
        dest.writeString(city);
        dest.writeFloat(commentScore);
        dest.writeString(dist);
        dest.writeString(district);
        dest.writeString(hotelName);
        dest.writeInt(id);
        dest.writeDouble(price);
        dest.writeString(thumbnailId);
        dest.writeString(priceUpDown);
        dest.writeTypedList(hotelQueryImageList);
    }

    /**
     * One image of a hotel. Its fields are public and are set directly by Gson or by the Parcel
     * constructor.
     */
    public static class HotelQueryImage implements Parcelable {

        public String countryName;
        public String hotelId;
        public String hotelName;
        public int id;
        public String name;
        public String url;

        /**
         * The Parcel order is id, hotelId, name, url, countryName, hotelName, which differs from
         * the declaration order. Only this sequence and the one in writeToParcel have to agree.
         */
        protected HotelQueryImage(Parcel in) {
            id = in.readInt();
            hotelId=in.readString();
            name=in.readString();
            url=in.readString();
            countryName=in.readString();
            hotelName=in.readString();
        }

        /**
         * The outer constructor's createTypedArrayList uses this creator to rebuild each list
         * element.
         */
        public static final Creator<HotelQueryImage> CREATOR = new Creator<HotelQueryImage>() {
            @Override
            public HotelQueryImage createFromParcel(Parcel in) {
                return new HotelQueryImage(in);
            }

            @Override
            public HotelQueryImage[] newArray(int size) {
                return new HotelQueryImage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is the same as in the constructor above, with id first as an int.
            dest.writeInt(id);
            dest.writeString(hotelId);
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(countryName);
            dest.writeString(hotelName);
        }
    }
}

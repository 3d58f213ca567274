/*
 * Holds one hotel's detail record. Gson fills it from JSON through the SerializedName mapping and
 * field names, and Android components pass it around as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: both handle the same eighteen values in one fixed sequence, so adding,
 * removing or reordering a field means changing both together. getRoomFacilty builds a list from
 * the comma-separated roomAmenities string; the other accessors plainly get and set fields.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 酒店详情bean
 */
public class HotelDetail implements Parcelable {

    /**
     * 酒店地址
     */
    private String address;
    /**
     * The JSON key differs from the field name, so Gson relies on this annotation. Renaming the
     * field is harmless, but changing the key string stops the list from being filled.
     */
    @SerializedName("aiaiRoomtypeImages")
    private List<RoomImage> roomImage;
    /**
     * 百度纬度
     */
    private double baiduLat;
    /**
     * 百度经度
     */
    private double baiduLon;
    /**
     * 城市
     */
    private String city;
    /**
     * 酒店评分
     */
    private String commentScore;
    /**
     * 酒店简介
     */
    private String description;
    /**
     * 所属区域
     */
    private String dist;
    /**
     * 所在区域
     */
    private String district;
    /**
     * 设施
     */
    private String facilities;
    /**
     * 酒店名
     */
    private String hotelName;
    /**
     * 酒店ID
     */
    private String id;
    /**
     * 酒店介绍编辑
     */
    private String introEditor;
    /**
     * 电话
     */
    private String phone;
    /**
     * 房间设施
     */
    private String roomAmenities;
    /**
     * 缩略图ID
     */
    private String thumbnailId;
    /**
     * 是否被关注
     */
    private boolean myAttention;

    /**
     * This field has no annotation, so Gson matches the JSON key by this exact field name. The
     * count is stored separately and is not derived from the size of roomImage here.
     */
    private int aiaiRoomtypeImagesCount;

    public int getAiaiRoomtypeImagesCount() {
        return aiaiRoomtypeImagesCount;
    }

    public void setAiaiRoomtypeImagesCount(int aiaiRoomtypeImagesCount) {
        this.aiaiRoomtypeImagesCount = aiaiRoomtypeImagesCount;
    }

    public boolean isMyAttention() {
        return myAttention;
    }

    public void setMyAttention(boolean myAttention) {
        this.myAttention = myAttention;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<RoomImage> getRoomImage() {
        return roomImage;
    }

    public void setRoomImage(List<RoomImage> roomImage) {
        this.roomImage = roomImage;
    }

    public double getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(double baiduLat) {
        this.baiduLat = baiduLat;
    }

    public double getBaiduLon() {
        return baiduLon;
    }

    public void setBaiduLon(double baiduLon) {
        this.baiduLon = baiduLon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroEditor() {
        return introEditor;
    }

    public void setIntroEditor(String introEditor) {
        this.introEditor = introEditor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomAmenities() {
        return roomAmenities;
    }

    public void setRoomAmenities(String roomAmenities) {
        this.roomAmenities = roomAmenities;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    /**
     * Values are read in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value, for example reading a string where a double was written.
     */
    protected HotelDetail(Parcel in) {
        address = in.readString();
        // A null list written by writeTypedList comes back here as null, not as an empty list.
        roomImage = in.createTypedArrayList(RoomImage.CREATOR);
        baiduLat = in.readDouble();
        baiduLon = in.readDouble();
        city = in.readString();
        commentScore = in.readString();
        description = in.readString();
        dist = in.readString();
        district = in.readString();
        facilities = in.readString();
        hotelName = in.readString();
        id = in.readString();
        introEditor = in.readString();
        phone = in.readString();
        roomAmenities = in.readString();
        thumbnailId = in.readString();
        aiaiRoomtypeImagesCount = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads as true, which matches the
        // 1 or 0 written below.
        myAttention = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild single instances
     * and typed arrays from a Parcel.
     */
    public static final Creator<HotelDetail> CREATOR = new Creator<HotelDetail>() {
        @Override
        public HotelDetail createFromParcel(Parcel in) {
            return new HotelDetail(in);
        }

        @Override
        public HotelDetail[] newArray(int size) {
            return new HotelDetail[size];
        }
    };

    /**
     * 房间设施列表（按逗号拆分）
     */
    public List<String> getRoomFacilty() {
        List<String> list = new ArrayList<>();
        // A null or empty string returns a new, empty ArrayList that callers may add to.
        if (TextUtils.isEmpty(roomAmenities)) {
            return list;
        }
        // Otherwise the result is a fixed-size list backed by the split array, so add or remove on
        // it throws UnsupportedOperationException. For example, "WiFi,空调" gives ["WiFi", "空调"].
        // "a,,b" keeps an empty middle entry, split drops trailing empty entries, and spaces
        // around items are kept.
        return Arrays.asList(roomAmenities.split(","));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        // writeTypedList writes the size, or a null marker, and then each RoomImage through its
        // own writeToParcel. RoomImage.CREATOR on the read side must mirror that.
        dest.writeTypedList(roomImage);
        dest.writeDouble(baiduLat);
        dest.writeDouble(baiduLon);
        dest.writeString(city);
        dest.writeString(commentScore);
        dest.writeString(description);
        dest.writeString(dist);
        dest.writeString(district);
        dest.writeString(facilities);
        dest.writeString(hotelName);
        dest.writeString(id);
        dest.writeString(introEditor);
        dest.writeString(phone);
        dest.writeString(roomAmenities);
        dest.writeString(thumbnailId);
        dest.writeInt(aiaiRoomtypeImagesCount);
        // This value is written last, so the constructor must also read it last, as a byte.
        dest.writeByte((byte) (myAttention ? 1 : 0));
    }
}

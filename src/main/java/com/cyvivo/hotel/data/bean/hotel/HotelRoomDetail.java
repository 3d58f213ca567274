/*
 * Describes one room offer of a hotel. Gson maps it from JSON via SerializedName, and Android
 * components pass it around as a Parcelable. It nests other Parcelable objects (room type, hotel
 * info, theme) and typed lists of images and tags. writeToParcel and the Parcel constructor must
 * handle all nine values in one shared order. getHotelRoomImages and getHotelRoomImageDesc build
 * parallel lists of URLs and names from the room type images.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomDetail implements Parcelable {

    private String ratePlanId;

    // ------------------------房型基层信息-------------------------------
    private int aiaiPrice;
    @SerializedName("aiaiRoomtype")
    private HotelRoomType hotelRoomType;
    @SerializedName("aiaiHotelInfo")
    private HotelRoomInfo hotelRoomInfo;
    @SerializedName("aiaiRoomtypeImages")
    private List<RoomImage> hotelRoomTypeImages;
    @SerializedName("aiaiTags")
    private List<HotelTag> hotelTags;

    @SerializedName("aiaiTheme")
    private HotelTheme aiaiTheme;

    private int count;
    /**
     * 该房间是否被关注
     */
    private boolean myAttention;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns null, not an empty list, when there are no images, so callers must check for null.
     * Otherwise the URLs follow list order and line up index for index with getHotelRoomImageDesc;
     * with two images, index 0 of both lists describes the same image.
     */
    public List<String> getHotelRoomImages(){
        if (hotelRoomTypeImages==null||hotelRoomTypeImages.size()==0){
            return null;
        }
        List<String> list=new ArrayList<>();
        for (RoomImage image :
                hotelRoomTypeImages) {
            list.add(image.getUrl());
        }
        return list;
    }

    /**
     * Follows the same null rule and ordering as getHotelRoomImages, but collects names instead of
     * URLs.
     */
    public List<String> getHotelRoomImageDesc(){
        if (hotelRoomTypeImages==null||hotelRoomTypeImages.size()==0){
            return null;
        }
        List<String> list=new ArrayList<>();
        for (RoomImage image :
                hotelRoomTypeImages) {
            list.add(image.getName());
        }
        return list;
    }

    public boolean isMyAttention() {
        return myAttention;
    }

    public void setMyAttention(boolean myAttention) {
        this.myAttention = myAttention;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public HotelTheme getAiaiTheme() {
        return aiaiTheme;
    }

    public void setAiaiTheme(HotelTheme aiaiTheme) {
        this.aiaiTheme = aiaiTheme;
    }

    /**
     * A public no-argument constructor for creating the object outside the Parcel path.
     */
    public HotelRoomDetail() {

    }

    public int getAiaiPrice() {
        return aiaiPrice;
    }

    public void setAiaiPrice(int aiaiPrice) {
        this.aiaiPrice = aiaiPrice;
    }

    public HotelRoomInfo getHotelRoomInfo() {
        return hotelRoomInfo;
    }

    public void setHotelRoomInfo(HotelRoomInfo hotelRoomInfo) {
        this.hotelRoomInfo = hotelRoomInfo;
    }

    public HotelRoomType getHotelRoomType() {
        return hotelRoomType;
    }

    public void setHotelRoomType(HotelRoomType hotelRoomType) {
        this.hotelRoomType = hotelRoomType;
    }

    public List<RoomImage> getHotelRoomTypeImages() {
        return hotelRoomTypeImages;
    }

    public void setHotelRoomTypeImages(List<RoomImage> hotelRoomTypeImages) {
        this.hotelRoomTypeImages = hotelRoomTypeImages;
    }

    public List<HotelTag> getHotelTags() {
        return hotelTags;
    }

    public void setHotelTags(List<HotelTag> hotelTags) {
        this.hotelTags = hotelTags;
    }


    /**
     * The order differs from the field declarations: ratePlanId is declared first but read
     * seventh, after the theme. This sequence is the one that must match writeToParcel.
     */
    protected HotelRoomDetail(Parcel in) {
        aiaiPrice = in.readInt();
        // readParcelable needs a class loader that can load the written class; the target class's
        // own loader lets it resolve HotelRoomType.
        hotelRoomType = in.readParcelable(HotelRoomType.class.getClassLoader());
        hotelRoomInfo = in.readParcelable(HotelRoomInfo.class.getClassLoader());
        hotelRoomTypeImages = in.createTypedArrayList(RoomImage.CREATOR);
        hotelTags = in.createTypedArrayList(HotelTag.CREATOR);
        aiaiTheme=in.readParcelable(HotelTheme.class.getClassLoader());
        ratePlanId=in.readString();
        myAttention=in.readByte() != 0;
        // count comes last on both the read and the write side.
        count=in.readInt();
    }

    public static final Creator<HotelRoomDetail> CREATOR = new Creator<HotelRoomDetail>() {
        @Override
        public HotelRoomDetail createFromParcel(Parcel in) {
            return new HotelRoomDetail(in);
        }

        @Override
        public HotelRoomDetail[] newArray(int size) {
            return new HotelRoomDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aiaiPrice);
        // writeParcelable stores the class name before the contents, so a null value is recorded
        // as well and is read back as null.
        dest.writeParcelable(hotelRoomType, flags);
        dest.writeParcelable(hotelRoomInfo, flags);
        dest.writeTypedList(hotelRoomTypeImages);
        dest.writeTypedList(hotelTags);
        dest.writeParcelable(aiaiTheme,flags);
        dest.writeString(ratePlanId);
        dest.writeByte((byte) (myAttention ? 1 : 0));
        dest.writeInt(count);
    }
}

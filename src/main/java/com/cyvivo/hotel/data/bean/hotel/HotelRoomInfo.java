/*
 * Holds one hotel's descriptive record as a mutable bean that Android components can pass to each
 * other through a Parcel. The record covers location, contact details, amenity texts and ratings.
 * Getters and setters read and write each field directly. writeToParcel flattens all thirty-one
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. getRoomFacilty turns the comma-separated roomAmenities text into a list of
 * separate entries.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelRoomInfo implements Parcelable {

    private String address;
    /**
     * The coordinates are primitive doubles, so an unset value reads as 0.0 rather than null, and
     * a real zero cannot be told apart from a missing one.
     */
    private double baiduLat;
    private double baiduLon;
    private String businessZone;
    /**
     * Defaults to 0 when never set, because it is a primitive int.
     */
    private int category;
    private String city;
    /**
     * The score is kept as text while starRate is a double, so any numeric use of the score needs
     * parsing by the caller.
     */
    private String commentScore;
    private String description;
    private String diningAmenities;
    private String district;
    private String enName;
    private String establishmentDate;
    private String fax;
    private String facilities;
    private String features;
    private String generalAmenities;
    private String hotelName;
    private String hoteltype;
    private String id;
    private String introEditor;
    /**
     * Both flags are stored as raw strings, and this class never interprets their values.
     */
    private String isAiai;
    private String isShow;
    private String phone;
    private int recommendedOrder;
    private String recreationAmenities;
    /**
     * Comma-separated text that getRoomFacilty splits into separate entries.
     */
    private String roomAmenities;
    private double starRate;
    private String surroundings;
    private String theme;
    private String thumbnailId;
    private String updateTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public String getDiningAmenities() {
        return diningAmenities;
    }

    public void setDiningAmenities(String diningAmenities) {
        this.diningAmenities = diningAmenities;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getGeneralAmenities() {
        return generalAmenities;
    }

    public void setGeneralAmenities(String generalAmenities) {
        this.generalAmenities = generalAmenities;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHoteltype() {
        return hoteltype;
    }

    public void setHoteltype(String hoteltype) {
        this.hoteltype = hoteltype;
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

    public String getIsAiai() {
        return isAiai;
    }

    public void setIsAiai(String isAiai) {
        this.isAiai = isAiai;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRecommendedOrder() {
        return recommendedOrder;
    }

    public void setRecommendedOrder(int recommendedOrder) {
        this.recommendedOrder = recommendedOrder;
    }

    public String getRecreationAmenities() {
        return recreationAmenities;
    }

    public void setRecreationAmenities(String recreationAmenities) {
        this.recreationAmenities = recreationAmenities;
    }

    public String getRoomAmenities() {
        return roomAmenities;
    }

    public void setRoomAmenities(String roomAmenities) {
        this.roomAmenities = roomAmenities;
    }

    public double getStarRate() {
        return starRate;
    }

    public void setStarRate(double starRate) {
        this.starRate = starRate;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returning 0 tells the framework the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The Parcel constructor must read the same types in
     * the same order, or every later field shifts. For example, facilities is written before fax
     * even though fax is declared first. A new field has to be added at the same position in both
     * methods. Null strings go through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeDouble(this.baiduLat);
        dest.writeDouble(this.baiduLon);
        dest.writeString(this.businessZone);
        dest.writeInt(this.category);
        dest.writeString(this.city);
        dest.writeString(this.commentScore);
        dest.writeString(this.description);
        dest.writeString(this.diningAmenities);
        dest.writeString(this.district);
        dest.writeString(this.enName);
        dest.writeString(this.establishmentDate);
        dest.writeString(this.facilities);
        dest.writeString(this.fax);
        dest.writeString(this.features);
        dest.writeString(this.generalAmenities);
        dest.writeString(this.hotelName);
        dest.writeString(this.hoteltype);
        dest.writeString(this.id);
        dest.writeString(this.introEditor);
        dest.writeString(this.isAiai);
        dest.writeString(this.isShow);
        dest.writeString(this.phone);
        dest.writeInt(this.recommendedOrder);
        dest.writeString(this.recreationAmenities);
        dest.writeString(this.roomAmenities);
        dest.writeDouble(this.starRate);
        dest.writeString(this.surroundings);
        dest.writeString(this.theme);
        dest.writeString(this.thumbnailId);
        dest.writeString(this.updateTime);
    }

    /**
     * Leaves every field at its default (null, 0 or 0.0) so the object can be filled through the
     * setters.
     */
    public HotelRoomInfo() {
    }

    /**
     * Mirrors writeToParcel step for step. Reading readInt where a string was written, or skipping
     * a line, would misalign all fields after it.
     */
    protected HotelRoomInfo(Parcel in) {
        this.address = in.readString();
        this.baiduLat = in.readDouble();
        this.baiduLon = in.readDouble();
        this.businessZone = in.readString();
        this.category = in.readInt();
        this.city = in.readString();
        this.commentScore = in.readString();
        this.description = in.readString();
        this.diningAmenities = in.readString();
        this.district = in.readString();
        this.enName = in.readString();
        this.establishmentDate = in.readString();
        this.facilities = in.readString();
        this.fax = in.readString();
        this.features = in.readString();
        this.generalAmenities = in.readString();
        this.hotelName = in.readString();
        this.hoteltype = in.readString();
        this.id = in.readString();
        this.introEditor = in.readString();
        this.isAiai = in.readString();
        this.isShow = in.readString();
        this.phone = in.readString();
        this.recommendedOrder = in.readInt();
        this.recreationAmenities = in.readString();
        this.roomAmenities = in.readString();
        this.starRate = in.readDouble();
        this.surroundings = in.readString();
        this.theme = in.readString();
        this.thumbnailId = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild instances from a Parcel.
     * newArray supplies typed arrays when a whole array of these objects is unparceled.
     */
    public static final Parcelable.Creator<HotelRoomInfo> CREATOR = new Parcelable.Creator<HotelRoomInfo>() {
        @Override
        public HotelRoomInfo createFromParcel(Parcel source) {
            return new HotelRoomInfo(source);
        }

        @Override
        public HotelRoomInfo[] newArray(int size) {
            return new HotelRoomInfo[size];
        }
    };

    /**
     * Builds the room amenity list from roomAmenities on every call. Nothing is cached, so a
     * change made through setRoomAmenities shows up on the next call.
     */
    public List<String> getRoomFacilty(){
        List<String> list = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so either case yields an empty ArrayList
        // rather than a list holding one empty string.
        if(TextUtils.isEmpty(roomAmenities)){
            return list;
        }
        // For example, "wifi,tv" gives ["wifi", "tv"]. String.split drops trailing empty pieces,
        // so "wifi,tv," gives the same two entries. Spaces are kept, so "wifi, tv" gives "wifi"
        // and " tv". Arrays.asList returns a fixed-size list, so callers cannot add to or remove
        // from this result, unlike the empty ArrayList returned above.
        list = Arrays.asList(roomAmenities.split(","));

        return list;
    }
}

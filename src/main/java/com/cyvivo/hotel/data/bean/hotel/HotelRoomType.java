/*
 * Describes one room type of a hotel as a bean that travels between Android components as a
 * Parcelable. It covers size, bed, bath, network, floor, occupancy, window and theme details.
 * Every field except maxCustomers is text, and no parsing or validation happens here.
 * writeToParcel and the Parcel constructor handle the sixteen fields in one shared order, with
 * CREATOR rebuilding instances. getRoomFacilities separately produces display entries, each
 * pairing a mipmap icon with a label.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.RoomFacility;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomType implements Parcelable {

    private String area;
    private String bath;
    private String bedType;
    private String broadnet;
    private String createTime;
    private String floor;
    private String highLights;
    private String hotelId;
    /**
     * The only numeric field. It defaults to 0 when the source omits it.
     */
    private int maxCustomers;
    private String name;
    private String roomTypeId;
    private String status;
    private String theme;
    private String updateTime;
    private String wifi;
    private String window;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBath() {
        return bath;
    }

    public void setBath(String bath) {
        this.bath = bath;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getBroadnet() {
        return broadnet;
    }

    public void setBroadnet(String broadnet) {
        this.broadnet = broadnet;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHighLights() {
        return highLights;
    }

    public void setHighLights(String highLights) {
        this.highLights = highLights;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public int getMaxCustomers() {
        return maxCustomers;
    }

    public void setMaxCustomers(int maxCustomers) {
        this.maxCustomers = maxCustomers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }
    /**
     * Returns ten entries that all carry the same icon, R.mipmap.icon_lingyu, and the same label.
     * None of the instance fields are read, so every HotelRoomType yields an identical list
     * regardless of its own data.
     */
    public List<RoomFacility> getRoomFacilities(){
        // A new ArrayList is built on each call, so a caller that sorts or edits the result does
        // not affect the next call or other callers.
        List<RoomFacility> roomFacilities = new ArrayList<>();
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        roomFacilities.add(new RoomFacility(R.mipmap.icon_lingyu,"淋浴"));
        return roomFacilities;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout. maxCustomers is written with writeInt between hotelId and name,
     * so the constructor must call readInt at exactly that spot. Each other field is a string that
     * may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.bath);
        dest.writeString(this.bedType);
        dest.writeString(this.broadnet);
        dest.writeString(this.createTime);
        dest.writeString(this.floor);
        dest.writeString(this.highLights);
        dest.writeString(this.hotelId);
        dest.writeInt(this.maxCustomers);
        dest.writeString(this.name);
        dest.writeString(this.roomTypeId);
        dest.writeString(this.status);
        dest.writeString(this.theme);
        dest.writeString(this.updateTime);
        dest.writeString(this.wifi);
        dest.writeString(this.window);
    }

    /**
     * Creates an empty instance whose string fields are null and maxCustomers is 0, ready to be
     * filled through the setters.
     */
    public HotelRoomType() {
    }

    /**
     * Reads the sixteen values in writeToParcel's order. Reordering either method alone would
     * leave fields holding each other's values.
     */
    protected HotelRoomType(Parcel in) {
        this.area = in.readString();
        this.bath = in.readString();
        this.bedType = in.readString();
        this.broadnet = in.readString();
        this.createTime = in.readString();
        this.floor = in.readString();
        this.highLights = in.readString();
        this.hotelId = in.readString();
        this.maxCustomers = in.readInt();
        this.name = in.readString();
        this.roomTypeId = in.readString();
        this.status = in.readString();
        this.theme = in.readString();
        this.updateTime = in.readString();
        this.wifi = in.readString();
        this.window = in.readString();
    }

    /**
     * Required by the Parcelable contract. The framework looks up this static field to create
     * single instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<HotelRoomType> CREATOR = new Parcelable.Creator<HotelRoomType>() {
        @Override
        public HotelRoomType createFromParcel(Parcel source) {
            return new HotelRoomType(source);
        }

        @Override
        public HotelRoomType[] newArray(int size) {
            return new HotelRoomType[size];
        }
    };
}

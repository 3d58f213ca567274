/*
 * Carries one room price and availability entry: room counts, price, currency, price date, rate
 * plan and supplier identifiers. It moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fifteen fields in one shared order, and
 * CREATOR is how the framework rebuilds an instance from a Parcel. The only declared constructor
 * takes a Parcel, so no default constructor exists. Outside this package and its subclasses,
 * instances therefore come through CREATOR.
 */
package com.cyvivo.hotel.data.bean.hotel;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelRoomPS implements Parcelable {

    /**
     * availableRoom and openRoom are primitive ints that read 0 until set.
     */
    private int availableRoom;
    private String bedType;
    private String currencyCode;
    private String forceGuarantee;
    private String hotelId;
    private String id;
    private int openRoom;
    /**
     * The price is a double and priceDate is text here. The nested RoomPriceInfo in
     * RoomPriceStatus keeps the same values as int and long.
     */
    private double price;
    private String priceDate;
    private String productName;
    private String ratePlanId;
    private String roomId;
    private String status;
    private String supplier;
    private String supplierRoomtypeId;

    public int getAvailableRoom() {
        return availableRoom;
    }

    public void setAvailableRoom(int availableRoom) {
        this.availableRoom = availableRoom;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getForceGuarantee() {
        return forceGuarantee;
    }

    public void setForceGuarantee(String forceGuarantee) {
        this.forceGuarantee = forceGuarantee;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOpenRoom() {
        return openRoom;
    }

    public void setOpenRoom(int openRoom) {
        this.openRoom = openRoom;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSupplierRoomtypeId() {
        return supplierRoomtypeId;
    }

    public void setSupplierRoomtypeId(String supplierRoomtypeId) {
        this.supplierRoomtypeId = supplierRoomtypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the parcel layout. status is written before supplier and supplierRoomtypeId, so the
     * constructor below must read it at that same point, and a new field must be inserted at
     * matching positions in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.availableRoom);
        dest.writeString(this.bedType);
        dest.writeString(this.currencyCode);
        dest.writeString(this.forceGuarantee);
        dest.writeString(this.hotelId);
        dest.writeString(this.id);
        dest.writeInt(this.openRoom);
        dest.writeDouble(this.price);
        dest.writeString(this.priceDate);
        dest.writeString(this.productName);
        dest.writeString(this.ratePlanId);
        dest.writeString(this.roomId);
        dest.writeString(this.status);
        dest.writeString(this.supplier);
        dest.writeString(this.supplierRoomtypeId);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. This is also the only
     * path that creates an instance, so fields not present in the parcel cannot be left at
     * defaults here.
     */
    protected HotelRoomPS(Parcel in) {
        this.availableRoom = in.readInt();
        this.bedType = in.readString();
        this.currencyCode = in.readString();
        this.forceGuarantee = in.readString();
        this.hotelId = in.readString();
        this.id = in.readString();
        this.openRoom = in.readInt();
        this.price = in.readDouble();
        this.priceDate = in.readString();
        this.productName = in.readString();
        this.ratePlanId = in.readString();
        this.roomId = in.readString();
        this.status = in.readString();
        this.supplier = in.readString();
        this.supplierRoomtypeId = in.readString();
    }

    /**
     * The static CREATOR field lets Parcel.readParcelable and Intent extras rebuild HotelRoomPS
     * objects and arrays of them.
     */
    public static final Parcelable.Creator<HotelRoomPS> CREATOR = new Parcelable.Creator<HotelRoomPS>() {
        @Override
        public HotelRoomPS createFromParcel(Parcel source) {
            return new HotelRoomPS(source);
        }

        @Override
        public HotelRoomPS[] newArray(int size) {
            return new HotelRoomPS[size];
        }
    };
}

/*
 * Holds a price lookup result: one total price plus a list of per-room price entries. Both are
 * plain mutable beans without Parcelable support, so neither can be written into a Parcel as it
 * stands. The nested RoomPriceInfo has the same field names as HotelRoomPS. However, it types
 * price, ratePlanId and status as int and priceDate as long, so copying values between the two
 * classes needs conversion.
 */
package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

public class RoomPriceStatus {

    private double totalPrice;
    /**
     * Stays null until set, so callers iterating it must check for null first.
     */
    private List<RoomPriceInfo> roomtypeList;

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * The setter takes an int, which Java widens to the double field. For example, 350 is stored
     * as 350.0, and only whole totals can pass through this setter.
     */
    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<RoomPriceInfo> getRoomtypeList() {
        return roomtypeList;
    }

    public void setRoomtypeList(List<RoomPriceInfo> roomtypeList) {
        this.roomtypeList = roomtypeList;
    }

    /**
     * Declared static, so an entry can be created and filled without any RoomPriceStatus instance.
     */
    public static class RoomPriceInfo {

        private int availableRoom;
        private String bedType;
        private String currencyCode;
        private String forceGuarantee;
        private String hotelId;
        private String id;
        private int openRoom;
        /**
         * The price is a whole-number int, and currencyCode carries its currency.
         */
        private int price;
        /**
         * The date is held as a raw long, and this class does no conversion or formatting of it.
         */
        private long priceDate;
        private String productName;
        private int ratePlanId;
        private String roomId;
        /**
         * The status is an int here, while HotelRoomPS keeps its status as a string.
         */
        private int status;
        private String supplier;
        private String supplierRoomtypeId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public long getPriceDate() {
            return priceDate;
        }

        public void setPriceDate(long priceDate) {
            this.priceDate = priceDate;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRatePlanId() {
            return ratePlanId;
        }

        public void setRatePlanId(int ratePlanId) {
            this.ratePlanId = ratePlanId;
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

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public int getAvailableRoom() {
            return availableRoom;
        }

        public void setAvailableRoom(int availableRoom) {
            this.availableRoom = availableRoom;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getOpenRoom() {
            return openRoom;
        }

        public void setOpenRoom(int openRoom) {
            this.openRoom = openRoom;
        }

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public String getForceGuarantee() {
            return forceGuarantee;
        }

        public void setForceGuarantee(String forceGuarantee) {
            this.forceGuarantee = forceGuarantee;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}

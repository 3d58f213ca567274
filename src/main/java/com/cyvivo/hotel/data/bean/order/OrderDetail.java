/*
 * Holds the full detail of one order, with room images, tags, location, invoice and insurance
 * flags and the customer list. Gson fills it from JSON, with several fields mapped to other key
 * names. It travels between Android components as a Parcelable, written by writeToParcel and
 * rebuilt by the Parcel constructor through CREATOR. Two helpers project the room image list into
 * parallel lists of names and URLs. The nested OrderCustomers follows the same Parcelable pattern
 * for each customer entry.
 */
package com.cyvivo.hotel.data.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {
    /**
     * Gson fills this list from the JSON key named in the annotation, not from the field name.
     */
    @SerializedName("aiaiRoomtypeImages")
    public List<RoomImage> roomImages;

    @SerializedName("aiaiTags")
    public List<HotelTag> tags;

    public String address;

    public long arrivalDate;
    public String ratePlanId;
    public boolean hasComment;
    public double baiduLat;
    public double baiduLon;
    public String commentScore;
    public long createTime;
    public long departureDate;

    public String hotelId;
    public String hotelName;

    public int isNeedInvoice;
    public int isInsurance;
    public int insuranceCount;

    /**
     * Stored as a string array, so it goes through the Parcel with writeStringArray and comes back
     * with createStringArray, not as a single string.
     */
    public String[] orderno;
    public String invoiceType;
    public int nightNum;

    public long endTime;
    public String orderId;
    public double price;

    public double roomPrice;
    public String roomId;
    public String roomName;
    public String status;
    public String theme;

    /**
     * Nested customer records come from this JSON key, and the field is written and read last in
     * the Parcel.
     */
    @SerializedName("aiaiPayOrderCustomer")
    public List<OrderCustomers> orderCustomers;

    /**
     * Read order mirrors writeToParcel field for field. orderCustomers is written and read last.
     */
    protected OrderDetail(Parcel in) {
        // Each typed list is rebuilt with its element type's CREATOR, which must match the type
        // that writeTypedList wrote.
        roomImages = in.createTypedArrayList(RoomImage.CREATOR);
        tags = in.createTypedArrayList(HotelTag.CREATOR);
        address = in.readString();
        arrivalDate = in.readLong();
        ratePlanId = in.readString();
        // Nonzero means true, matching the 1/0 byte written in writeToParcel.
        hasComment = in.readByte() != 0;
        baiduLat = in.readDouble();
        baiduLon = in.readDouble();
        commentScore = in.readString();
        createTime = in.readLong();
        departureDate = in.readLong();
        hotelId = in.readString();
        hotelName = in.readString();
        isNeedInvoice = in.readInt();
        isInsurance = in.readInt();
        insuranceCount = in.readInt();
        orderno = in.createStringArray();
        invoiceType = in.readString();
        nightNum = in.readInt();
        endTime = in.readLong();
        orderId = in.readString();
        price = in.readDouble();
        roomPrice = in.readDouble();
        roomId = in.readString();
        roomName = in.readString();
        status = in.readString();
        theme = in.readString();
        orderCustomers = in.createTypedArrayList(OrderCustomers.CREATOR);
    }

    /**
     * Returns null rather than an empty list when there are no images. Otherwise it returns one
     * name per image, in list order, so index i here matches index i of getHotelRoomImages.
     */
    public List<String> getHotelRoomImageDesc() {
        if (roomImages == null || roomImages.size() == 0) {
            return null;
        }
        List<String> imgs = new ArrayList<>();
        for (RoomImage img : roomImages) {
            imgs.add(img.getName());
        }
        return imgs;
    }

    /**
     * Same null rule and order as getHotelRoomImageDesc, but it collects URLs. With three images
     * it returns three URLs whose positions line up with the three names.
     */
    public List<String> getHotelRoomImages() {
        if (roomImages == null || roomImages.size() == 0) {
            return null;
        }
        List<String> imgs = new ArrayList<>();
        for (RoomImage img : roomImages) {
            imgs.add(img.getUrl());
        }
        return imgs;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them. Adding, removing or
     * reordering a line here without the same change there would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(roomImages);
        dest.writeTypedList(tags);
        dest.writeString(address);
        dest.writeLong(arrivalDate);
        dest.writeString(ratePlanId);
        dest.writeByte((byte) (hasComment ? 1 : 0));
        dest.writeDouble(baiduLat);
        dest.writeDouble(baiduLon);
        dest.writeString(commentScore);
        dest.writeLong(createTime);
        dest.writeLong(departureDate);
        dest.writeString(hotelId);
        dest.writeString(hotelName);
        dest.writeInt(isNeedInvoice);
        dest.writeInt(isInsurance);
        dest.writeInt(insuranceCount);
        dest.writeStringArray(orderno);
        dest.writeString(invoiceType);
        dest.writeInt(nightNum);
        dest.writeLong(endTime);
        dest.writeString(orderId);
        dest.writeDouble(price);
        dest.writeDouble(roomPrice);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(status);
        dest.writeString(theme);
        dest.writeTypedList(orderCustomers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, and passes the Parcel to the protected
     * constructor.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * A single customer entry on the order, parcelled as three strings.
     */
    public static class OrderCustomers implements Parcelable {

        public String orderId, name, phone;

        /**
         * Reads orderId, name and phone in the same order writeToParcel writes them.
         */
        protected OrderCustomers(Parcel in) {
            orderId = in.readString();
            name = in.readString();
            phone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(name);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrderCustomers> CREATOR = new Creator<OrderCustomers>() {
            @Override
            public OrderCustomers createFromParcel(Parcel in) {
                return new OrderCustomers(in);
            }

            @Override
            public OrderCustomers[] newArray(int size) {
                return new OrderCustomers[size];
            }
        };
    }
}

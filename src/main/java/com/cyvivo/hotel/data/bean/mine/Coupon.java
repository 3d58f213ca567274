/*
 * Holds one coupon as public fields and passes it between Android components as a Parcelable. The
 * five-argument constructor sets only the display fields. writeToParcel and the Parcel constructor
 * use the same field order.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {
    public String beginTime;
    public int couponId;
    public String description;
    public String endTime;
    public int id;
    public String name;
    public double price;
    public String source;
    public int status;

    public Coupon() {
    }

    /**
     * The int price is widened to the double field; couponId, id, source and status keep their
     * defaults of 0 or null.
     */
    public Coupon(String beginTime, String description, String endTime, String name, int price) {
        this.beginTime = beginTime;
        this.description = description;
        this.endTime = endTime;
        this.name = name;
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, because Parcel values are
        // read back by position.
        dest.writeString(this.beginTime);
        dest.writeInt(this.couponId);
        dest.writeString(this.description);
        dest.writeString(this.endTime);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeString(this.source);
        dest.writeInt(this.status);
    }

    protected Coupon(Parcel in) {
        this.beginTime = in.readString();
        this.couponId = in.readInt();
        this.description = in.readString();
        this.endTime = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readDouble();
        this.source = in.readString();
        this.status = in.readInt();
    }

    /**
     * Used by the framework to rebuild coupons and coupon arrays from a Parcel.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}

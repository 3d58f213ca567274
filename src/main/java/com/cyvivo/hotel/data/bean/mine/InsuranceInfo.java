/*
 * Holds one insured person, with an id, a name and an identity card number, and can be passed
 * between Android components as a Parcelable. The Parcel constructor reads the fields back in the
 * exact order that writeToParcel writes them.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   : 保险人信息
 * </pre>
 */

public class InsuranceInfo implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. Parcelable because the picked insured
     * persons travel in Intent extras.
     */
    private int id;
    private String name;
    private String idCard;

    public InsuranceInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, idCard must match the reads in the constructor below, because a
        // Parcel keeps values by position.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.idCard);
    }

    protected InsuranceInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.idCard = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild InsuranceInfo objects from a
     * Parcel.
     */
    public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
        @Override
        public InsuranceInfo createFromParcel(Parcel source) {
            return new InsuranceInfo(source);
        }

        @Override
        public InsuranceInfo[] newArray(int size) {
            return new InsuranceInfo[size];
        }
    };
}

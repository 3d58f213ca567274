package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   : 常用入住人
 * </pre>
 */

public class Customer implements Parcelable {
    /**
     * Fields are private and filled by Gson by name. name may be empty, then lastName and
     * firstName make the shown name. Parcelable because the picked customers go back in a result
     * Intent; id -1 marks a blank row.
     */
    private int id;
    private String name;
    private String lastName;
    private String firstName;
    private String phone;

    public Customer() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.phone);
    }

    protected Customer(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}

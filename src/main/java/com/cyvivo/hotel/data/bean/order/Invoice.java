/*
 * Holds one invoice title with its tax number and email, and carries it between screens as a
 * Parcelable. writeToParcel writes the four strings in a fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.cyvivo.hotel.data.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice title kept by the user. An empty taxNumber means a personal invoice.
 */
public class Invoice implements Parcelable {
    /**
     * id has no setter; apart from the Parcel constructor, nothing shown here assigns it.
     */
    private String id;
    private String invoiceTitle;
    private String taxNumber;
    private String email;

    public String getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Invoice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Invoice(Parcel) must read in exactly this order, so a new field has to be added at the
        // same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.taxNumber);
        dest.writeString(this.email);
    }

    protected Invoice(Parcel in) {
        this.id = in.readString();
        this.invoiceTitle = in.readString();
        this.taxNumber = in.readString();
        this.email = in.readString();
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}

/*
 * Holds one page of transaction records together with the month totals for the months those
 * records fall in. The two lists are separate, and nothing here links a record to its month. A
 * caller can group records by matching each record's createTime to a month entry's createTime.
 * Only TransactionDetails is Parcelable, so a single record can be handed to another component on
 * its own.
 */
package com.cyvivo.hotel.data.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 *     desc   : 交易记录
 * </pre>
 */

public class Transaction {
    /**
     * One page of records and the month totals for the months they fall in.
     */
    private List<TransactionDetails> transactionDetails;
    private List<TransactionDetailsTime> transactionDetailsTime;

    public Transaction() {
    }

    public List<TransactionDetails> getTransactionDetails() {
        return transactionDetails;
    }

    /**
     * The setters replace a whole list, which lets a caller store lists it has built or merged
     * from several pages.
     */
    public void setTransactionDetails(List<TransactionDetails> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public List<TransactionDetailsTime> getTransactionDetailsTime() {
        return transactionDetailsTime;
    }

    public void setTransactionDetailsTime(List<TransactionDetailsTime> transactionDetailsTime) {
        this.transactionDetailsTime = transactionDetailsTime;
    }

    /**
     * The flag value decides which fields apply: hotelName, roomName and fate for a booking, and
     * author, title and rewardPeople for a reward.
     */
    public static class TransactionDetails implements Parcelable {
        /**
         * flag: 1 hotel booking, 2 reward given, 3 reward received, 4 recharge, 5 withdrawal. origin is
         * the payment channel, fate the number of nights. Parcelable because the detail screen takes it
         * as an extra.
         */
        private String id;
        private int flag;
        private int origin;
        /**
         * price is a double, so sums of many records can carry small binary rounding errors and
         * need rounding before display.
         */
        private double price;
        private String createTime;
        private String hotelName;
        private String roomName;
        private int fate;
        private String author;
        private String title;
        private String rewardPeople;

        public TransactionDetails() {
        }

        public String getId() {
            return id;
        }

        public int getFlag() {
            return flag;
        }

        public int getOrigin() {
            return origin;
        }

        public double getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getFate() {
            return fate;
        }

        public String getAuthor() {
            return author;
        }

        public String getTitle() {
            return title;
        }

        public String getRewardPeople() {
            return rewardPeople;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is id as a string first, then flag, origin, price, createTime,
            // hotelName, roomName, fate, author, title, rewardPeople; the Parcel constructor must
            // read them in that order.
            dest.writeString(this.id);
            dest.writeInt(this.flag);
            dest.writeInt(this.origin);
            // writeDouble and readDouble keep all eight bytes, so price comes back exactly as it
            // was sent.
            dest.writeDouble(this.price);
            dest.writeString(this.createTime);
            dest.writeString(this.hotelName);
            dest.writeString(this.roomName);
            dest.writeInt(this.fate);
            dest.writeString(this.author);
            dest.writeString(this.title);
            dest.writeString(this.rewardPeople);
        }

        protected TransactionDetails(Parcel in) {
            this.id = in.readString();
            this.flag = in.readInt();
            this.origin = in.readInt();
            this.price = in.readDouble();
            this.createTime = in.readString();
            this.hotelName = in.readString();
            this.roomName = in.readString();
            this.fate = in.readInt();
            this.author = in.readString();
            this.title = in.readString();
            this.rewardPeople = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a record from a Parcel.
         */
        public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
            @Override
            public TransactionDetails createFromParcel(Parcel source) {
                return new TransactionDetails(source);
            }

            @Override
            public TransactionDetails[] newArray(int size) {
                return new TransactionDetails[size];
            }
        };
    }

    /**
     * These month totals are not Parcelable, so they cannot be put into an Intent as they are.
     */
    public static class TransactionDetailsTime {
        /**
         * Month totals; createTime is the month as "yyyy年MM月".
         */
        private String createTime;
        /**
         * pay and income are both stored as doubles, so a month's net amount has to be worked out
         * by the caller, for example income 300.0 minus pay 120.5 gives 179.5.
         */
        private double pay;
        private double income;

        public TransactionDetailsTime() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPay() {
            return pay;
        }

        public double getIncome() {
            return income;
        }
    }
}

/*
 * Carries one booking's summary (dates, hotel, room, price, status) and lets it pass between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same sequence, and CREATOR rebuilds instances through that constructor.
 * Two helpers derive display values from the arrival and departure timestamps.
 */
package com.cyvivo.hotel.data.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivo.hotel.util.DateUtils2;

public class Order implements Parcelable{
	/**
	 * Arrival and departure are read as epoch milliseconds, because getCheckInTimeLength divides
	 * their difference by milliseconds per day.
	 */
	public long arrivalDate;//入住日期
	public long createTime;
	public long departureDate;//离店日期
	public long endTime;

	public String countDownTime;//倒计时

	public boolean hasComment;

	public double price;

	public String hotelId;
	public String hotelName;
	public String orderId;
	public String roomId;
 	public String roomName;
 	public String roomImage;
	public String status;
	public int nightNum;//入住晚数

	public Order(){}

	/**
	 * countDownTime is read between createTime and departureDate, not in field declaration order,
	 * so any new field must go in the same position here and in writeToParcel.
	 */
	protected Order(Parcel in) {
		arrivalDate = in.readLong();
		createTime = in.readLong();
		countDownTime = in.readString();
		departureDate = in.readLong();
		endTime = in.readLong();
		hasComment = in.readByte() != 0;
		hotelId = in.readString();
		hotelName = in.readString();
		orderId = in.readString();
		price = in.readDouble();
		roomId = in.readString();
		roomImage = in.readString();
		roomName = in.readString();
		status = in.readString();
		nightNum = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild an Order from a Parcel.
	 */
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel in) {
			return new Order(in);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};

	/**
	 *
	 * @return 入住日期-离店日期
	 */
	public String getCheckInDate() {
		// Formats each date separately with "/" as the separator and joins the two with "-",
		// giving a range of the form arrival-departure.
		return DateUtils2.formatMillis(arrivalDate, "/") + "-" + DateUtils2.formatMillis(departureDate, "/");
	}

	/**
	 * 判断入住几天了
	 */
	public int getCheckInTimeLength() {
		// The millisecond gap is turned into whole days by integer division, so partial days are
		// dropped. For example, a 36-hour gap of 129,600,000 ms gives 1. A zero or negative gap
		// returns 0.
		long between_days = (departureDate - arrivalDate);
		if (between_days > 0) {
			return (int) (between_days / 1000 / 60 / 60 / 24);//入住天数
		} else {
			return 0;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(arrivalDate);
		dest.writeLong(createTime);
		dest.writeString(countDownTime);
		dest.writeLong(departureDate);
		dest.writeLong(endTime);
		// The boolean is sent as the byte 1 or 0, and the constructor turns any nonzero byte back
		// into true.
		dest.writeByte((byte) (hasComment ? 1 : 0));
		dest.writeString(hotelId);
		dest.writeString(hotelName);
		dest.writeString(orderId);
		dest.writeDouble(price);
		dest.writeString(roomId);
		dest.writeString(roomImage);
		dest.writeString(roomName);
		dest.writeString(status);
		dest.writeInt(nightNum);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}

package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 系统消息
 * </pre>
 */

public class SystemMessage {
    /**
     * Fields are private and filled by Gson by name; all come as text. flag "1" is a hotel
     * booking, "2" an official notice. Dates are epoch milliseconds.
     */
    private String flag;
    private String titleName;
    private String hotelName;
    private String roomName;
    private String arrivalDate;
    private String departureDate;
    private String nightNum;
    private String createTime;

    public SystemMessage() {
    }

    public String getFlag() {
        return flag;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getNightNum() {
        return nightNum;
    }

    public String getCreateTime() {
        return createTime;
    }
}

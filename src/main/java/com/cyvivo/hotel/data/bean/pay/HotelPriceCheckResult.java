/*
 * Holds the result of a hotel price check: the average, single-day and total prices plus a per-day
 * price list.
 */
package com.cyvivo.hotel.data.bean.pay;

import java.util.List;

public class HotelPriceCheckResult {

    private double currentPrice;//当前平均价
    private double dailyPrice;//每日价格
    private double totalPrice;//当前总价
    /**
     * Per-day prices are Integer values here, while the single prices are doubles.
     */
    private List<Integer> dailyPrices;//每日价格

    public double getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Takes an int that is widened into the double field, so only whole numbers can be set through
     * this setter. setDailyPrice does the same, while setTotalPrice takes a double.
     */
    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(int dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Integer> getDailyPrices() {
        return dailyPrices;
    }

    public void setDailyPrices(List<Integer> dailyPrices) {
        this.dailyPrices = dailyPrices;
    }
}

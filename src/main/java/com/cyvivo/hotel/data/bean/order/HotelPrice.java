/*
 * Holds one hotel price quote as plain mutable fields: the average price, the total price and the
 * per-day prices.
 */
package com.cyvivo.hotel.data.bean.order;

public class HotelPrice {

    /**
     * 当前平均价
     */
    private double currentPrice;

    /**
     * 当前总价
     */
    private double totalPrice;

    /**
     * 每日价格
     */
    private double[] dailyPrices;

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the stored array itself rather than a copy, so any change the caller makes to it
     * also changes this object.
     */
    public double[] getDailyPrices() {
        return dailyPrices;
    }

    public void setDailyPrices(double[] dailyPrices) {
        this.dailyPrices = dailyPrices;
    }
}

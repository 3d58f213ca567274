/*
 * Declares payment creation and the two hotel price lookups performed by PricePresenter.
 */
package hotel.presenter;

public interface PriceContract {
    void pay(String hotelId, String bid);

    void getPriceDetail(String hotelId, String userCouponId, String roomId, String startTime, String endTime);

    void getPrice(String hotelId);
}

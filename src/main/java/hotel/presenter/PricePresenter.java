/*
 * Runs payment and hotel price requests through PaymentService. Each method shows a loading
 * message first, then either passes the result to the view's showData or shows the error text.
 * Because every method delivers through the same showData, the view must tell results apart by
 * type: PayMent for pay, and HotelPrice for both price calls.
 */
package hotel.presenter;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.remote.PaymentService;
import com.cyvivo.hotel.data.bean.order.HotelPrice;
import com.cyvivo.hotel.data.bean.pay.PayMent;

public class PricePresenter extends BasePresenter implements PriceContract {
    private PaymentService priceApi = new PaymentService();
    public PricePresenter(DataView view) {
        super(view);
    }

    @Override
    public void pay(String outTradeNo, String paymentType) {
        showMessage("");
        priceApi.createPayment(outTradeNo, paymentType, new LifecycleResultCallback<PayMent>(view) {
            @Override
            public void onSuccess(PayMent payMent) {
                hideLoading();
                view.showData(payMent);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void getPriceDetail(String hotelId, String userCouponId, String roomTypeId, String startDate, String endDate) {
        showMessage("");
        // Forwards the hotel, coupon, room type and date range in the order checkHotelPrice takes
        // them; the dates are passed as given, without checks.
        priceApi.checkHotelPrice(hotelId, userCouponId, roomTypeId, startDate, endDate, new LifecycleResultCallback<HotelPrice>(view) {
            @Override
            public void onSuccess(HotelPrice data) {
                hideLoading();
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void getPrice(String hotelId) {
        showMessage("");
        // Needs only the hotel id, unlike getPriceDetail, and delivers the same HotelPrice type.
        priceApi.getHotelPrice(hotelId, new LifecycleResultCallback<HotelPrice>(view) {
            @Override
            public void onSuccess(HotelPrice result) {
                hideLoading();
                view.showData(result);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }
}

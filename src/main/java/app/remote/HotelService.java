/*
 * Issues order-related remote calls. Each method gets a request Observable from HotelApi, which is
 * built from the inherited apiClient in the constructor, and passes it with the callback to
 * apiClient.execute. loadOrders and loadOrderDetail look up the current user id themselves, while
 * the other methods send only what the caller passes.
 */
package app.remote;

import app.api.callback.ResultCallback;

import app.cache.ServiceHolder;

import app.service.HotelApi;

import com.cyvivo.hotel.app.MyApplication;

public class HotelService extends ServiceHolder {

    private HotelApi api;

    public HotelService() {
        api = apiClient.create(HotelApi.class);
    }


    public <T> void loadOrders(String payload, int pageIndex, int cityId, ResultCallback<T> callback) {
        // The user id is read at call time, so the current login is always used; payOrder instead
        // takes uid from its caller.
        String uid = MyApplication.getInstance().getCurrentUserId();
        apiClient.execute(api.getOrderList(uid, payload, pageIndex, cityId), callback);
    }

    public <T> void loadOrderDetail(String payload, ResultCallback<T> callback) {
        // Like loadOrders, this reads the logged-in user id at the moment of the call.
        String uid = MyApplication.getInstance().getCurrentUserId();
        apiClient.execute(api.getOrderDetail(uid, payload), callback);
    }

    public <T> void payOrder(String cTime, String inDate, String isip,
                             String outDate, String uid, String x, String y, ResultCallback<T> callback) {
        apiClient.execute(api.addOrderPay(cTime, inDate, isip, outDate, uid, x, y), callback);

    }

    /**
     * No user id is added here, so the request carries only the two tags.
     */
    public <T> void deleteOrder(String cityTag, String dateTag, ResultCallback<T> callback) {
        apiClient.execute(api.deleteOrder(cityTag, dateTag), callback);
    }

    public <T> void cancelOrder(String payload,String x,ResultCallback<T> callback){
        apiClient.execute(api.cancelOrder(payload, x), callback);
    }
}

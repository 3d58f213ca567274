/*
 * Wraps app.api2.CarSexSpotApi. Each method builds one service call from its arguments, unchanged
 * and in order, and hands it with the callback to requestManager.enqueue. loadCarSexSwitch takes a
 * LifecycleResultCallback, and every other method takes a plain ResultCallback. The service call
 * on each line decides which request goes out, not the method name.
 */
package app.api.account;

import app.api2.CarSexSpotApi;

import app.api.callback.LifecycleResultCallback;
import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

public class HotelApi extends ServiceHolder {
    private CarSexSpotApi service;

    public HotelApi() {
        service = requestManager.create(CarSexSpotApi.class);
    }

    public <T> void publishTrend(String searchContent, String hotelId, String roomName, ResultCallback<T> callback) {
        // The service call is addMyTrend, with searchContent, hotelId and roomName in that order.
        requestManager.enqueue(service.addMyTrend(searchContent, hotelId, roomName), callback);
    }

    public <T> void loadHotelByName(String keyword, String roomName, ResultCallback<T> callback) {
        // The service call is getCarSexSpotDetail, with keyword and then roomName.
        requestManager.enqueue(service.getCarSexSpotDetail(keyword, roomName), callback);
    }

    public <T> void loadHotel(String userId, ResultCallback<T> callback) {
        // The service call is addCarSexSpotComment, with userId as its only argument.
        requestManager.enqueue(service.addCarSexSpotComment(userId), callback);
    }

    public <T> void loadCarSexSwitch(String userId, LifecycleResultCallback<T> callback) {
        // The service call is reportCarSexSpotReplyType. The caller must supply a
        // LifecycleResultCallback.
        requestManager.enqueue(service.reportCarSexSpotReplyType(userId), callback);
    }

    public <T> void deleteTrend(String userId, int hotelId, ResultCallback<T> callback) {
        // hotelId is an int here and goes second to deleteMyTrend.
        requestManager.enqueue(service.deleteMyTrend(userId, hotelId), callback);
    }

    public <T> void loadHotelsByPage(String userId, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getCarSexSpotCommentsBought. pageNumber comes before pageSize.
        requestManager.enqueue(service.getCarSexSpotCommentsBought(userId, pageNumber, pageSize), callback);
    }

    public <T> void loadTrendDetail(String hotelId, int pageId, ResultCallback<T> callback) {
        // pageId is the int second argument.
        requestManager.enqueue(service.getMyTrendDetail(hotelId, pageId), callback);
    }

    public <T> void loadHotelRoomsByPage(String id, int pageNumber, int pageSize, ResultCallback<T> callback) {
        // The service call is getCarSexSpotsBought, with id and then the two paging ints.
        requestManager.enqueue(service.getCarSexSpotsBought(id, pageNumber, pageSize), callback);
    }

    public <T> void loadHotelRooms(String hotelId, ResultCallback<T> callback) {
        // The service call is likeCarSexSpot, with hotelId.
        requestManager.enqueue(service.likeCarSexSpot(hotelId), callback);
    }

    public <T> void loadHotelPoliciesByPage(String roomId, int hotelId, int mHotelDetailViewModel, ResultCallback<T> callback) {
        // The service call is getCarSexSpotsPublished. The ints hotelId and mHotelDetailViewModel
        // follow roomId.
        requestManager.enqueue(service.getCarSexSpotsPublished(roomId, hotelId, mHotelDetailViewModel), callback);
    }

    public <T> void loadHotelPolicies(String hotelId, ResultCallback<T> callback) {
        // The service call is likeCarSexSpotComment.
        requestManager.enqueue(service.likeCarSexSpotComment(hotelId), callback);
    }

    public <T> void loadMyTrends(String rows, int page, int pageSize, ResultCallback<T> callback) {
        // rows is the string first argument, followed by page and pageSize.
        requestManager.enqueue(service.getMyTrends(rows, page, pageSize), callback);
    }

    public <T> void loadHotelFacilities(String hotelId, ResultCallback<T> callback) {
        // The service call is reportCarSexSpot.
        requestManager.enqueue(service.reportCarSexSpot(hotelId), callback);
    }

    public <T> void loadHotelPhotos(String hotelId, ResultCallback<T> callback) {
        // The service call is reportCarSexSpotReply.
        requestManager.enqueue(service.reportCarSexSpotReply(hotelId), callback);
    }

    public <T> void loadHotelReports(String hotelId, ResultCallback<T> callback) {
        // The service call is reportCarSexSpotType.
        requestManager.enqueue(service.reportCarSexSpotType(hotelId), callback);
    }
}

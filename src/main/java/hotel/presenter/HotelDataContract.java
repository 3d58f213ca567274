/*
 * Declares the hotel, room, comment and banner requests that HotelDataPresenter runs; each method
 * returns nothing and delivers its result asynchronously to the presenter's view. Parameter names
 * here do not always match the implementation's: loadRoomServices takes a room type id here and a
 * hotel id there, so argument order is what binds them.
 */
package hotel.presenter;

import com.cyvivo.hotel.data.bean.hotel.CommentSumbit;

public interface HotelDataContract {
    void loadThemeRooms(String themeId);

    void loadRecommendRooms(String hotelId);

    void requestHotCities(String countryId);

    void requestRecommendHotels(String normalCountryId);

    void loadHotelDetail(String hotelId, String roomTypeId);

    void loadCommentDetail(String rid);

    void loadRoomTypes(String hotelId, String timeStart, String timeEnd);

    void loadRoomDetail(String hotelId, String roomTypeId);

    void loadCommentPage(String hotelId, String roomTypeId, int page, int rows);

    void submitComment(CommentSumbit commentSumbit);

    void loadComments(String hotelId, int page, int rows);

    void loadRoomServices(String roomTypeId);

    void loadRoomPriceList(String hotelId, String roomTypeId, String chooseTime);

    void loadHomeBanners(String hotelId);
}

/*
 * Exposes the hotel endpoints of HotelApi: each method creates a HotelApi proxy from the shared
 * ApiClient, builds one call and hands it with the callback to the client, so results arrive only
 * through the callback. All calls go through request except submitComment, which sends a JSON body
 * and uses requestString for a raw text reply. searchHotels alone filters its input before
 * sending. No state is kept besides the client reference.
 */
package net.garrinia;

import android.text.TextUtils;

import app.api.callback.ApiClient;
import app.api.callback.ResultCallback;

import api.hotel.HotelApi;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.hotel.CommentSumbit;
import com.cyvivo.hotel.data.bean.hotel.ForeignHotCity;
import com.cyvivo.hotel.data.bean.hotel.ForeignRecommendHotel;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomImage;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomPS;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.data.bean.hotel.HotelThemeTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.RoomPriceStatus;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import retrofit2.Response;

public class HotelRepository {

    /**
     * Taken once from ApiClient.getInstance; unlike CityRepository, this class does not extend
     * ServiceHolder.
     */
    private ApiClient client = ApiClient.getInstance();

    public <T> void fetchThemeRecommendRooms(String themeId, ResultCallback<T> callback) {
        // A fresh proxy is requested here and in every method below; this class keeps no proxy
        // field.
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<ThemeRecomRoom>>>> call = api.getChinaRecommendRooms(themeId);
        // T is not tied to the List of ThemeRecomRoom the call yields; the callback type must
        // match whatever request delivers.
        client.request(call, callback);
    }

    public <T> void fetchSpecialHotels(String themeId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<ThemeRoomList>>>> call = api.getSpecialOfferRooms(themeId);
        client.request(call, callback);
    }

    public <T> void fetchForeignHotCities(String cityName, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Foreign here maps to the international endpoints, as it does in
        // fetchForeignRecommendHotels.
        Observable<Response<BaseResult<List<ForeignHotCity>>>> call = api.getInternationalHotCities(cityName);
        client.request(call, callback);
    }

    public <T> void fetchForeignRecommendHotels(String themeId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<ForeignRecommendHotel>>>> call = api.getInternationalRecommendHotels(themeId);
        client.request(call, callback);
    }

    public <T> void searchHotels(HotelQueryCondition condition, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // The map is edited in place below, so whatever getParamMap returned loses its empty
        // entries too.
        Map<String, String> map = condition.getParamMap();
        // Empty keys are gathered first and removed afterwards; removing them inside this keySet
        // loop would make a HashMap, for one, throw ConcurrentModificationException.
        Iterator<String> iterator = map.keySet().iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            // isEmpty is true for both null and an empty string. Example: {city=A, star=,
            // price=null} leaves only city=A in the map.
            if (TextUtils.isEmpty(value)) {
                list.add(key);
            }
        }
        for (String key : list) {
            map.remove(key);
        }
        // The filtered map is the whole input of this request.
        Observable<Response<BaseResult<List<HotelQueryInfo>>>> call = api.getHotelInfoListByCondition(map);
        client.request(call, callback);
    }

    public <T> void fetchHomeBanners(String cityName, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<HotelHomeBanner>>>> call = api.getHotelBanners(cityName);
        client.request(call, callback);
    }

    public <T> void fetchThemeTags(ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<HotelThemeTag>>> call = api.getThemeAndTags();
        client.request(call, callback);
    }

    public <T> void fetchRoomDetail(String hotelId, String roomTypeId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Takes a single room type id; fetchRoomDetails sends several in one roomTypeIds string to
        // a different endpoint.
        Observable<Response<BaseResult<HotelRoomDetail>>> call = api.getRoomTypeDetail(hotelId, roomTypeId);
        client.request(call, callback);
    }

    public <T> void fetchRoomImages(String hotelId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Hotel-wide images keyed by hotel id; fetchRoomImageList below asks getRoomImages for one
        // room code instead.
        Observable<Response<BaseResult<List<HotelRoomImage>>>> call = api.getHotelImages(hotelId);
        client.request(call, callback);
    }

    public <T> void fetchRoomImageList(String hotelRoomCode, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<RoomImage>>>> call = api.getRoomImages(hotelRoomCode);
        client.request(call, callback);
    }

    public <T> void fetchRoomDetails(String hotelId, String roomTypeIds, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<HotelRoomDetail>>>> call = api.getRoomTypeDetailsByIds(hotelId, roomTypeIds);
        client.request(call, callback);
    }

    public <T> void fetchRoomTypes(String hotelId, String startDate, String endDate, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Dates are passed as strings unchanged; their format is whatever the caller supplies.
        Observable<Response<BaseResult<List<HotelRoomTypeList>>>> call = api.getRoomTypeList(hotelId, startDate, endDate);
        client.request(call, callback);
    }

    public <T> void fetchRoomPriceStatus(String hotelCode, String startDate, String endDate, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Yields one RoomPriceStatus for the whole range, whereas fetchRoomTypes yields a list.
        Observable<Response<BaseResult<RoomPriceStatus>>> call = api.getRoomTypePrices(hotelCode, startDate, endDate);
        client.request(call, callback);
    }

    public <T> void fetchHotelDetail(String hotelCode, String contentTypes, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<HotelDetail>>> call = api.getHotelDetail(hotelCode, contentTypes);
        client.request(call, callback);
    }

    public <T> void fetchRoomPolicies(String hotelId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Calls getRoomPriceCalendar with the hotel id alone; no date range is sent.
        Observable<Response<BaseResult<List<HotelRoomPS>>>> call = api.getRoomPriceCalendar(hotelId);
        client.request(call, callback);
    }

    public <T> void fetchComments(String hotelId, String startDate, int month, int size, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // Passes month and size through as given; fetchCommentsByPage uses the same two without
        // startDate, against getHotelComments.
        Observable<Response<BaseResult<List<HotelComment>>>> call = api.getHotelRoomComments(hotelId, startDate, month, size);
        client.request(call, callback);
    }

    public <T> void fetchCommentsByPage(String hotelId, int month, int size, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<List<HotelComment>>>> call = api.getHotelComments(hotelId, month, size);
        client.request(call, callback);
    }

    public <T> void submitComment(CommentSumbit data, ResultCallback<String> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // The comment object is serialized whole into a JSON request body rather than sent as
        // separate fields.
        final Gson gson = new Gson();
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(contentType, gson.toJson(data));
        Observable<Response<ResponseBody>> call = api.addHotelOrderComment(body);
        // requestString takes the raw body reply, which is why the callback is fixed to String and
        // T goes unused here.
        client.requestString(call, callback);
    }

    public <T> void fetchComment(String roomIndex, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<HotelComment>>> call = api.getMyHotelRoomComment(roomIndex);
        // Fetches a single HotelComment by roomIndex, not a list like the two comment fetches
        // above.
        client.request(call, callback);
    }

    public <T> void collectHotel(String orderId, String hotelId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        // The reply is a BaseResult holding a String, so the callback's T must fit that.
        Observable<Response<BaseResult<String>>> call = api.addHotelCollection(orderId, hotelId);
        client.request(call, callback);
    }

    /**
     * Same as collectHotel with roomTypeId added, sent through addHotelRoomTypeCollection.
     */
    public <T> void collectRoomType(String orderId, String hotelId, String roomTypeId, ResultCallback<T> callback) {
        HotelApi api = client.createService(HotelApi.class);
        Observable<Response<BaseResult<String>>> call = api.addHotelRoomTypeCollection(orderId, hotelId, roomTypeId);
        // As in collectHotel, the outcome is reported only through the callback; nothing is
        // returned.
        client.request(call, callback);
    }
}

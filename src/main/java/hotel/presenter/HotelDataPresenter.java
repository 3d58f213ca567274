/*
 * Runs hotel, room, comment and banner requests through HotelRepository and routes each result to
 * the view the presenter was built with. Most methods show a loading message, then in the callback
 * hide it and either deliver data or show the error text. Delivery depends on the view's type:
 * methods check for RoomView, HotelCommentView or BannerView and call that view's specific method,
 * and otherwise fall back to showData. The theme and recommendation methods use typed fields that
 * only the ValueView and ItemView constructors set, so the presenter must be built with the
 * matching view before those methods are called.
 */
package hotel.presenter;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.mvp.hotel.BannerView;
import app.mvp.hotel.HotelCommentView;
import app.mvp.hotel.ItemView;
import app.mvp.hotel.RoomView;
import app.mvp.hotel.ValueView;
import com.cyvivo.hotel.data.bean.hotel.CommentSumbit;
import com.cyvivo.hotel.data.bean.hotel.ForeignHotCity;
import com.cyvivo.hotel.data.bean.hotel.ForeignRecommendHotel;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomPS;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import retrofit2.http.Field;
import java.util.List;
import net.garrinia.HotelRepository;

public class HotelDataPresenter extends BasePresenter implements HotelDataContract {
    private HotelRepository hotelApi;
    /**
     * Set only by the ValueView constructor and null otherwise; loadThemeRooms and
     * loadRecommendRooms dereference it.
     */
    private ValueView themeView;
    private ItemView recommendView;

    /**
     * Builds a presenter for views that only need showData; both typed view fields stay null, so
     * the theme and recommendation loads cannot be used.
     */
    public HotelDataPresenter(DataView view) {
        super(view);
        hotelApi = new HotelRepository();
    }

    /**
     * The ValueView is also passed to the base class, so it serves as the generic view for every
     * other method as well.
     */
    public HotelDataPresenter(ValueView themeView) {
        super(themeView);
        this.themeView = themeView;
        hotelApi = new HotelRepository();
    }

    /**
     * Required for requestRecommendHotels, which reports to recommendView.
     */
    public HotelDataPresenter(ItemView recommendView) {
        super(recommendView);
        this.recommendView = recommendView;
        hotelApi = new HotelRepository();
    }

    @Override
    public void loadThemeRooms(String themeName) {
        showMessage("");
        hotelApi.fetchThemeRecommendRooms(themeName, new LifecycleResultCallback<List<ThemeRoomList>>(view) {
            @Override
            public void onSuccess(List<ThemeRoomList> value) {
                hideLoading();
                // Theme room lists arrive through showValue, while loadRecommendRooms sends its
                // list through showData on the same view.
                themeView.showValue(value);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadRecommendRooms(String themeName) {
        showMessage("");
        // The argument is passed to fetchSpecialHotels and the result goes to themeView, so this
        // method also requires the ValueView constructor.
        hotelApi.fetchSpecialHotels(themeName, new LifecycleResultCallback<List<ThemeRecomRoom>>(view) {
            @Override
            public void onSuccess(List<ThemeRecomRoom> list) {
                hideLoading();
                themeView.showData(list);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });

    }

    @Override
    public void requestHotCities(@Field("cityCode") String normalCountryId) {
        showMessage("");
        // The country id is forwarded unchanged as the repository argument, and the hot city list
        // goes to the generic showData.
        hotelApi.fetchForeignHotCities(normalCountryId, new LifecycleResultCallback<List<ForeignHotCity>>(view) {
            @Override
            public void onSuccess(List<ForeignHotCity> list) {
                hideLoading();
                view.showData(list);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void requestRecommendHotels(@Field("cityCode") String normalCountryId) {
        showMessage("");
        hotelApi.fetchForeignRecommendHotels(normalCountryId, new LifecycleResultCallback<List<ForeignRecommendHotel>>(view) {
            @Override
            public void onSuccess(List<ForeignRecommendHotel> list) {
                hideLoading();
                // Recommended hotels go to onSecondDataLoaded rather than showData, so this result
                // arrives on a separate method of the ItemView.
                recommendView.onSecondDataLoaded(list);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadRoomDetail(String hotelId, String roomTypeId) {
        showMessage("");
        hotelApi.fetchRoomDetail(hotelId, roomTypeId, new LifecycleResultCallback<HotelRoomDetail>(view) {
            @Override
            public void onSuccess(HotelRoomDetail hotelRoomDetail) {
                hideLoading();
                view.showData(hotelRoomDetail);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
                // After the error is shown, a RoomView additionally gets onRoomsEmpty; other views
                // get only the error.
                if (view instanceof RoomView) {
                    ((RoomView) view).onRoomsEmpty();
                }
            }
        });
    }


    @Override
    public void loadRoomServices(String hotelId) {
        showMessage("");
        hotelApi.fetchRoomPolicies(hotelId, new LifecycleResultCallback<List<HotelRoomPS>>(view) {
            @Override
            public void onSuccess(List<HotelRoomPS> policies) {
                hideLoading();
                // Policies reach a RoomView through showRooms, the same entry point
                // loadRoomPriceList uses for its list; any other view gets showData.
                if (view instanceof RoomView) {
                    ((RoomView) view).showRooms(policies);
                } else {
                    view.showData(policies);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadRoomPriceList(String hotelId, String roomTypeId, String chooseTime) {
        showMessage("");
        // The three arguments are forwarded in order to fetchRoomPriceStatus; the result type
        // matches loadRoomServices, so a RoomView handles both through showRooms.
        hotelApi.fetchRoomPriceStatus(hotelId, roomTypeId, chooseTime, new LifecycleResultCallback<List<HotelRoomPS>>(view) {
            @Override
            public void onSuccess(List<HotelRoomPS> list) {
                hideLoading();
                if (view instanceof RoomView) {
                    ((RoomView) view).showRooms(list);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadHomeBanners(String hotelId) {
        // Unlike the other requests, no loading message is shown first, and a failure only hides
        // loading without passing the error text to the view.
        hotelApi.fetchHomeBanners(hotelId, new LifecycleResultCallback<List<HotelHomeBanner>>(view) {
            @Override
            public void onSuccess(List<HotelHomeBanner> list) {
                if (view instanceof BannerView) {
                    ((BannerView) view).showBanners(list);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
            }
        });
    }

    @Override
    public void loadRoomTypes(String hotelId, String timeStart, String timeEnd) {
        showMessage("");
        hotelApi.fetchRoomTypes(hotelId, timeStart, timeEnd, new LifecycleResultCallback<List<HotelRoomTypeList>>(view) {
            @Override
            public void onSuccess(List<HotelRoomTypeList> list) {
                hideLoading();
                // Room types go to showRoomTypes when the view is a HotelCommentView, the same
                // view type that loadComments targets.
                if (view instanceof HotelCommentView) {
                    ((HotelCommentView) view).showRoomTypes(list);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadHotelDetail(String hotelId, String roomTypeId) {
        showMessage("");
        hotelApi.fetchHotelDetail(hotelId, roomTypeId, new LifecycleResultCallback<HotelDetail>(view) {
            @Override
            public void onSuccess(HotelDetail hotelDetail) {
                hideLoading();
                view.showData(hotelDetail);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void loadCommentPage(String hotelId, String roomTypeId, int page, int rows) {
        showMessage("");
        // page and rows are forwarded unchanged, with no range check here.
        hotelApi.fetchComments(hotelId, roomTypeId, page, rows, new LifecycleResultCallback<List<HotelComment>>(view) {
            @Override
            public void onSuccess(List<HotelComment> list) {
                hideLoading();
                if (view instanceof RoomView) {
                    ((RoomView) view).showRoomComments(list);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
                // A failed page notifies a RoomView through onRoomsEnd, after the error is shown.
                if (view instanceof RoomView) {
                    ((RoomView) view).onRoomsEnd();
                }
            }
        });
    }

    @Override
    public void loadComments(String hotelId, int page, int rows) {
        showMessage("");
        // Uses the same paging as loadCommentPage but without a room type, and results go to
        // showHotelComments on a HotelCommentView.
        hotelApi.fetchCommentsByPage(hotelId, page, rows, new LifecycleResultCallback<List<HotelComment>>(view) {


            @Override
            public void onSuccess(List<HotelComment> list) {
                hideLoading();
                if (view instanceof HotelCommentView) {
                    ((HotelCommentView) view).showHotelComments(list);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    @Override
    public void submitComment(CommentSumbit commentSumbit) {
        showMessage("");
        // The callback is raw, so onSuccess receives an Object.
        hotelApi.submitComment(commentSumbit, new LifecycleResultCallback(view) {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String; a non-string payload throws ClassCastException
                // here.
                showResult((String) result);
            }

            public void showResult(String result) {
                hideLoading();
                ((DataView)view).showData((Object) result);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    @Override
    public void loadCommentDetail(String commentId) {
        showMessage("");
        // Loads one comment by its id; the contract names this parameter rid.
        hotelApi.fetchComment(commentId, new LifecycleResultCallback<HotelComment>(view) {


            @Override
            public void onSuccess(HotelComment comment) {
                hideLoading();
                view.showData(comment);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }
}

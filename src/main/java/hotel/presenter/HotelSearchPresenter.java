/*
 * Backs the hotel search screen: it searches hotels by a query condition, loads theme tags, and
 * resolves a typed city name to a City. City resolution first scans the cached inland city list
 * and falls back to a remote city search only when no cached name matches. Both paths report
 * through CityView.showCity. Search and theme results go to the generic showData, and null results
 * are dropped.
 */
package hotel.presenter;

import android.text.TextUtils;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.cache.PrefsCache;
import app.mvp.hotel.CityView;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelTheme;
import java.util.List;
import net.garrinia.CityRepository;
import net.garrinia.HotelRepository;

public class HotelSearchPresenter extends BasePresenter implements HotelSearchContract {
    private HotelRepository hotelApi;
    private CityView searchView;
    private PrefsCache cityCache;
    public HotelSearchPresenter(CityView view) {
        super(view);
        searchView = view;
        hotelApi = new HotelRepository();
        cityCache = PrefsCache.getInstance(MyApplication.getInstance());
    }

    @Override
    public void searchHotels(HotelQueryCondition condition) {
        // A null condition is ignored: no request is made and no loading message is shown.
        if (condition != null) {
            showMessage("");
            hotelApi.searchHotels(condition, new LifecycleResultCallback<List<HotelQueryInfo>>(view) {

                @Override
                public void onSuccess(List<HotelQueryInfo> result) {
                    hideLoading();
                    if (result != null) {
                        view.showData(result);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    hideLoadingAndShowError(errorMessage);
                }
            });
        }
    }

    @Override
    public void selectCity(String keyword) {
        // Null or empty keywords return before any lookup.
        if (TextUtils.isEmpty(keyword))
            return;

        boolean hasFind = false;

        // Only the inland list is consulted; foreign cities always go to the remote search.
        CityArea cache = getCityArea(false);
        if (cache != null) {
            List<City> allCities = cache.cityList;
            if (allCities != null) {
                // Cached names have no trailing "市"
                String cityName = keyword;
                // Example: a keyword of 广州市 is compared as 广州, while 广州 is compared unchanged.
                if (keyword.endsWith("市")) {
                    cityName = keyword.substring(0, keyword.length() - 1);
                }

                for (City c : allCities) {
                    // Matching is exact and case-sensitive, and the first matching entry wins
                    // because the loop breaks.
                    if (c.getCityName().equals(cityName)) {
                        searchView.showCity(c);
                        hasFind = true;
                        break;
                    }
                }
            }
        }

        if (hasFind)
            return;

        showMessage("");

        // The remote search receives the original keyword, including any trailing 市, and shows
        // only its first result; an empty result just hides loading.
        CityRepository cityApi = new CityRepository();
        cityApi.fetchCities(keyword, new LifecycleResultCallback<List<City>>(view) {
            @Override
            public void onSuccess(List<City> cities) {
                hideLoading();
                if (cities != null && !cities.isEmpty()) {
                    searchView.showCity(cities.get(0));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }

    /**
     * Returns the cached inland or foreign area, or null when none has been stored.
     */
    private CityArea getCityArea(boolean isForeign) {
        CityArea cityArea;
        if (isForeign) {
            cityArea = cityCache.getForeignCityList();
        } else {
            cityArea = cityCache.getInlandCityList();
        }

        if (cityArea != null) {
            return cityArea;
        }
        return null;
    }

    @Override
    public void loadThemes() {
        showMessage("");
        hotelApi.fetchThemeTags(new LifecycleResultCallback<List<HotelTheme>>(view) {
            @Override
            public void onSuccess(List<HotelTheme> list) {
                hideLoading();
                // A null list is skipped after loading is hidden, leaving the view unchanged.
                if (list != null) {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoadingAndShowError(errorMessage);
            }
        });
    }
}

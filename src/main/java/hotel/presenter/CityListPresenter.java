/*
 * Supplies the city picker with an inland or foreign city area. It reads the area from the shared
 * preference cache when one is stored, and otherwise fetches it remotely. A fetched list gets
 * pinyin initials, is sorted with the city sort comparator, and has single-letter header entries
 * inserted before each letter group. It is then shown, cached under its inland or foreign key, and
 * stamped with the fetch time. Every successful outcome reaches the view through showData, so
 * callers only need to call loadCityList with the region they want.
 */
package hotel.presenter;

import android.text.TextUtils;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.cache.PrefsCache;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.sortview.CitySortComparator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.garrinia.CityRepository;
import pinyin.PinyinConverter;

public class CityListPresenter extends BasePresenter implements CityListContract {
    private CityRepository cityApi = new CityRepository();
    private PrefsCache cityCache = PrefsCache.getInstance(MyApplication.getInstance());
    public CityListPresenter(DataView view) {
        super(view);
    }

    @Override
    public void loadCityList(boolean isForeign) {
        // A cache hit skips both the network and the loading message; only a null area triggers
        // the fetch below.
        CityArea data = getCityArea(isForeign);
        if (data != null) {
            data.cityList = addLetterHeaders(data.cityList);
            view.showData(data);
        } else {
            showMessage("");
            cityApi.fetchCityAreas(isForeign, new LifecycleResultCallback<CityArea>(view) {
                @Override
                public void onSuccess(CityArea cityArea) {
                    hideLoading();

                    // Fill in pinyin, sort and insert letter headers
                    List<City> cityList = cityArea.cityList;
                    CommonUtils.assignPinyinInitials(cityList);

                    // Sorting must come before addLetterHeaders, which emits a header only the
                    // first time a letter appears and so needs each letter's cities to be
                    // contiguous.
                    Collections.sort(cityList, new CitySortComparator());
                    cityArea.cityList = addLetterHeaders(cityList);
                    view.showData(cityArea);

                    if (isForeign) {
                        cityCache.setForeignCityList(cityArea);
                    } else {
                        cityCache.setInlandCityList(cityArea);
                    }
                    // Records when the cache was last written, formatting the current time with
                    // DateUtils2; one timestamp covers whichever region was just stored.
                    cityCache.setCityAreaTime(DateUtils2.formatMillis(System.currentTimeMillis(), "-"));
                }

                @Override
                public void onFailure(String errorMessage) {
                    hideLoadingAndShowError(errorMessage);
                }
            });
        }
    }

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

    /**
     * Returns a new list that interleaves header City entries with the given cities; a null input
     * yields an empty list. Example: pinyin beijing, baoding, chengdu gives [B, beijing, baoding,
     * C, chengdu]. First letters outside A to Z and '#' get no header but are still recorded as
     * seen.
     */
    private List<City> addLetterHeaders(List<City> cities) {
        if (cities == null) {
            return new ArrayList<>();
        }
        // 27 is the number of possible headers: the 26 letters plus '#'.
        Set<String> letters = new HashSet<>(27);
        List<City> citiesWithLetters = new ArrayList<>(cities.size() + 27);

        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            String pinyin = city.getPinyin();

            if (TextUtils.isEmpty(pinyin)) {
                // Missing pinyin is derived from the city name and written back onto the city, so
                // later calls reuse it; if the result is still empty, the substring below throws.
                pinyin = PinyinConverter.toPinyin(city.getCityName(), "");
                city.setPinyin(pinyin);
            }

            String nextFirstLetter = pinyin.toUpperCase().substring(0, 1);

            if (!letters.contains(nextFirstLetter) && nextFirstLetter.matches("[A-Z#]")) {
                // Insert a letter header before the first city of this letter
                City letterCity = new City(nextFirstLetter);
                citiesWithLetters.add(letterCity);
            }

            // Remember the letter once it has been seen
            if (!letters.contains(nextFirstLetter)) letters.add(nextFirstLetter);

            // Insert source city
            citiesWithLetters.add(city);
        }
        return citiesWithLetters;
    }
}

/*
 * Keeps the day's inland and foreign city lists in PrefsCache. loadCities compares the stored
 * city-area time with a string built from the current time. If they differ, it fetches both lists
 * again. If they match, it fetches only a list missing from the cache. Each successful fetch
 * stamps the time, assigns pinyin initials, sorts the cities with CitySortComparator and stores
 * the result. The service refuses binding, and its start command keeps the default behaviour.
 */
package com.cyvivo.hotel.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.cache.PrefsCache;

import net.garrinia.CityRepository;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.sortview.CitySortComparator;

import java.util.Collections;

public class AreaService extends Service{

    public AreaService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadCities() {
        final PrefsCache cache = PrefsCache.getInstance(this);
        String lastTime = cache.getCityAreaTime();
        // currentTime is the string formatMillis builds with a "-" separator. A stored time equal
        // to it counts as fresh, so a list already cached under that stamp is not requested again.
        final String currentTime = DateUtils2.formatMillis(System.currentTimeMillis(), "-");

        boolean invalidInland;
        boolean invalidForeign;

        // A stored time that differs from currentTime, including a null one, marks both lists
        // stale whatever the cache holds.
        if (currentTime.equals(lastTime)) {
            invalidInland = cache.getInlandCityList() == null;
            invalidForeign = cache.getForeignCityList() == null;
        } else {
            invalidInland = true;
            invalidForeign = true;
        }

        CityRepository repository = new CityRepository();
        if (invalidInland) {
            // false requests the list that goes to setInlandCityList. The foreign branch below
            // passes true and stores through setForeignCityList.
            repository.fetchCityAreas(false, new LifecycleResultCallback<CityArea>(true) {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(CityArea data) {
                    // Both callbacks write the same time key, and they write it only on success,
                    // so a failed request leaves the old stamp in place.
                    cache.setCityAreaTime(currentTime);
                    // The list is prepared and sorted before it is cached, so readers get it in
                    // CitySortComparator order without sorting it themselves.
                    CommonUtils.assignPinyinInitials(data.cityList);
                    Collections.sort(data.cityList, new CitySortComparator());
                    cache.setInlandCityList(data);
                }
            });
        }
        if (invalidForeign) {
            repository.fetchCityAreas(true, new LifecycleResultCallback<CityArea>(true) {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(CityArea data) {
                    cache.setCityAreaTime(currentTime);
                    CommonUtils.assignPinyinInitials(data.cityList);
                    Collections.sort(data.cityList, new CitySortComparator());
                    cache.setForeignCityList(data);
                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so onBind returns no binder.
        return null;
    }

}

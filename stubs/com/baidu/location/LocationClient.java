// Stand-in for the Baidu location SDK's LocationClient: a device stand-in. When started it reports the
// location taken from system properties location.lat / location.lng / location.city (default: the
// centre of 深圳市 from the stand-in's table of places) to its registered listeners on the main
// thread, once, or every scan span (>= 1000 ms) until stopped. The address is the nearest place of
// the table (the given city's centre when only location.city is set).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String city = System.getProperty("location.city", "").trim();
        PlaceTable.Place centre = PlaceTable.cityCentre(city.isEmpty() ? PlaceTable.DEFAULT_CITY : city);
        if (centre == null) {
            centre = PlaceTable.cityCentre(PlaceTable.DEFAULT_CITY);
        }
        double lat = parse(System.getProperty("location.lat"), centre.location.latitude);
        double lng = parse(System.getProperty("location.lng"), centre.location.longitude);
        Address address = null;
        // When location.city names a city other than the one holding the nearest table place, the
        // address keeps only country and city, with that city name as its text. Set to 广州, it
        // becomes 广州市 and the other fields stay empty unless the nearest place is in 广州市. The SDK
        // instead reverse-geocodes a full address for the point.
        if (option.needAddress) {
            PlaceTable.Place place = PlaceTable.nearest(new LatLng(lat, lng));
            String cityName = city.isEmpty() ? place.city : (city.endsWith("市") ? city : city + "市");
            boolean sameCity = cityName.equals(place.city);
            address = new Address("中国", "0",
                    sameCity ? place.province : "",
                    cityName,
                    sameCity ? place.cityCode : "",
                    sameCity ? place.district : "",
                    sameCity ? place.street : "",
                    sameCity ? place.streetNumber : "",
                    sameCity ? place.address() : cityName,
                    sameCity ? place.adcode : "");
        }
        return new BDLocation(lat, lng, address);
    }

    private static double parse(String value, double fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

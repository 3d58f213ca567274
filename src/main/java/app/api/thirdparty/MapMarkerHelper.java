/*
 * Groups map helpers around an optional BaiduMap: geocoding an address, moving the camera, and
 * building marker icons from an inflated text layout. The GeoCoder and the marker cache are both
 * created on first use. Icons are cached by a key built from their content and selection state, so
 * asking again returns the same BitmapDescriptor instead of rendering again. recycleMarkers frees
 * only the cached icons, while destroy also releases the geocoder and clears and drops the map.
 * After destroy, animateTo returns without doing anything.
 */
package app.api.thirdparty;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

import java.util.HashMap;
import java.util.Map;

public class MapMarkerHelper {
    private GeoCoder geoCoder;
    private BaiduMap map;

    private Map<String, BitmapDescriptor> markerCache;

    /**
     * With this constructor map stays null, so animateTo returns at once and getMap returns null;
     * geocoding and markers still work.
     */
    public MapMarkerHelper() {
    }

    public MapMarkerHelper(BaiduMap map) {
        this.map = map;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void geocodeAddress(String city, String address, OnGetGeoCoderResultListener listener) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        // Each call replaces the listener on the shared GeoCoder, so the most recently passed
        // listener is the one registered.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        GeoCodeOption option = new GeoCodeOption().city(city);
        // An empty address falls back to the city name, so city "X" with address "" geocodes "X"
        // itself.
        option.address(!TextUtils.isEmpty(address) ? address : city);
        geoCoder.geocode(option);
    }

    public void animateTo(LatLng latLng) {
        if (latLng == null || map == null) {
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        map.animateMapStatus(update);
    }

    public BitmapDescriptor getPriceMarker(HotelQueryInfo item, boolean isSelected) {
        if (markerCache == null) {
            markerCache = new HashMap<>();
        }
        // Selected and unselected icons are cached separately; for example, id 42 selected gives
        // key "42true" and unselected gives "42false".
        String key = "" + item.getId() + isSelected;
        BitmapDescriptor result;
        if (markerCache.containsKey(key)) {
            result = markerCache.get(key);
        } else {
            TextView itemView = (TextView) View.inflate(MyApplication.getInstance(), R.layout.layout_map_price_marker, null);
            // The cast truncates the price, so 199.9 is shown as 199.
            itemView.setText(MyApplication.getInstance().getResources().getString(R.string.hotel_price_format, (int) item.getPrice()));
            // The selected flag is set before rendering, so the bitmap captures that state; it
            // cannot change on the stored icon afterwards.
            itemView.setSelected(isSelected);
            result = BitmapDescriptorFactory.fromView(itemView);
            markerCache.put(key, result);
        }
        return result;
    }

    public BitmapDescriptor getTextMarker(String text, boolean isSelected) {
        if (markerCache == null) {
            markerCache = new HashMap<>();
        }
        // The "text:" prefix keeps these keys apart from id-based price keys, for example
        // "text:Hotelfalse".
        String key = "text:" + text + isSelected;
        BitmapDescriptor result;
        if (markerCache.containsKey(key)) {
            result = markerCache.get(key);
        } else {
            TextView itemView = (TextView) View.inflate(MyApplication.getInstance(), R.layout.layout_map_price_marker, null);
            itemView.setText(text);
            itemView.setSelected(isSelected);
            result = BitmapDescriptorFactory.fromView(itemView);
            markerCache.put(key, result);
        }
        return result;
    }

    /**
     * Every cached bitmap is recycled before the cache is dropped, and the next marker request
     * starts a fresh cache.
     */
    public void recycleMarkers() {
        if (markerCache != null) {
            for (String key : markerCache.keySet()) {
                markerCache.get(key).recycle();
            }
            markerCache.clear();
            markerCache = null;
        }
    }

    public void destroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (markerCache != null) {
            for (String key : markerCache.keySet()) {
                markerCache.get(key).recycle();
            }
            markerCache.clear();
            markerCache = null;
        }
    }
}

/*
 * Wraps a Baidu location client that takes one high-accuracy position fix with address lookup. The
 * constructor builds and configures the client once. startLocation registers the caller's listener
 * and starts the client, and stopLocation unregisters that listener and stops it. stopLocation
 * also discards the client, so after it the instance is not started again; a new LocationHelper is
 * needed.
 */
package app.api.thirdparty;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient client;
    private BDAbstractLocationListener listener;

    public LocationHelper(Context context) {
        // Only the application context is kept, so the client holds no reference to a passed
        // Activity or other short-lived context.
        client = new LocationClient(context.getApplicationContext());
        configureOptions();
    }

    private void configureOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll results are Baidu's own latitude/longitude, which matches the LatLng values the
        // Baidu map classes take.
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，设置Wi-Fi缓存超时时间，这里为5分钟
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void startLocation(BDAbstractLocationListener listener) {
        // The listener is stored so stopLocation can unregister exactly this one.
        this.listener = listener;
        client.registerLocationListener(listener);
        client.start();
    }

    public void stopLocation() {
        // The null checks make a second stopLocation call do nothing instead of failing.
        if (client != null) {
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                listener = null;
            }
            client.stop();
            client = null;
        }
    }
}

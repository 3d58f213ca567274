/*
 * Runs one-off background jobs chosen by an int in the start intent. The jobs are: refreshing the
 * inland city list or the hotel theme tags once per time stamp, locating the device, checking a
 * saved login token, or fetching a feature switch. dispatch reads the option and the finish flag,
 * then starts the matching asynchronous request. Results go to PrefsCache and, for login and
 * location, are also posted on EventBus. Only the login path stops the service, and only when the
 * finish flag is set. A successful token check also starts EMBackService.
 */
package com.cyvivo.hotel.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.cache.PrefsCache;

import net.garrinia.CityRepository;

import net.garrinia.HotelRepository;

import account.LoginApi;

import app.api.account.HotelApi;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.hotel.HotelThemeTag;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.talrolin.CarSexInfo;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.sortview.CitySortComparator;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import app.api.thirdparty.LocationHelper;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class HotelBackService extends Service {

    public HotelBackService() {
    }

    public static final int OPT_LOAD_AREA = 1;
    public static final int OPT_LOCATE = 2;
    public static final int OPT_AUTO_LOGIN = 3;
    public static final int OPT_LOAD_THEME = 4;
    public static final int OPT_LOAD_CAR_SEX = 5;
    public static final int OPT_NONE = 6;
    public static final String KEY_OPT = "key_opt";
    /**
     * When this extra is absent it defaults to true, so the two-argument start stops the service
     * after the login check.
     */
    public static final String KEY_FINISH_SERVICE = "KEY_WHETHER_FINISH_SERVICE";

    // 标记是否在一个请求后结束该服务

    private boolean finishService;

    public static void start(Context context, int opt) {
        Intent intent = new Intent(context, HotelBackService.class);
        intent.putExtra(KEY_OPT, opt);
        context.startService(intent);
    }

    /**
     * Sets KEY_FINISH_SERVICE explicitly. Pass false to keep the service running after the login
     * check.
     */
    public static void start(Context context, int opt, boolean finishService) {
        Intent intent = new Intent(context, HotelBackService.class);
        intent.putExtra(KEY_OPT, opt);
        intent.putExtra(KEY_FINISH_SERVICE, finishService);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void dispatch(Intent intent) {
        // A missing extra yields 0, which matches no case.
        int opt = intent.getIntExtra(KEY_OPT, 0);
        // finishService is one field overwritten by each start command, so a later intent changes
        // the flag that a pending login callback reads.
        finishService = intent.getBooleanExtra(KEY_FINISH_SERVICE,true);
        switch (opt) {
            case OPT_LOAD_AREA:
                loadArea();
                break;
            case OPT_LOCATE:
                locate();
                break;
            case OPT_AUTO_LOGIN:
                autoLogin();
                break;
            case OPT_LOAD_THEME:
                loadThemeTags();
                break;
            case OPT_LOAD_CAR_SEX:
                loadCarSex();
                break;
            case OPT_NONE:
                doNothing();
                break;
        }
    }

    private void doNothing() {

    }

    private void autoLogin() {
        final MyApplication application = MyApplication.getInstance();
        PrefsCache cache = PrefsCache.getInstance(this);
        LoginResponse response = cache.getLoginResponse();
        // With no saved token, the login flag is set and the session flag cleared. The method then
        // returns without posting an event or stopping the service.
        if (response == null || response.tokenInfo == null) {
            application.setLoginFlag(true);
            application.setSessionFlag(false);
            return;
        }
        LoginResponse.TokenBean bean = response.tokenInfo;
        LoginApi api = new LoginApi();
        // The Boolean given to onSuccess becomes the session flag. A request failure sets the same
        // flags as an invalid session and posts false, but it keeps the saved response.
        api.checkTokenInvalid(bean.token, bean.userId, new LifecycleResultCallback<Boolean>(true) {
            @Override
            public void onFailure(String message) {
                application.setLoginFlag(true);
                application.setSessionFlag(false);
                EventBus.getDefault().post(false);
                if (finishService) {
                    stopSelf();
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                // handleLoginResult may call stopSelf before start4 runs. start4 starts a separate
                // service through the Context, so it still goes ahead.
                handleLoginResult(success);
                if (success){
                    // 登录成功后启动一个服务
                    EMBackService.start4(HotelBackService.this);
                }
            }
        });
    }

    /**
     * The login flag is always set to true, and the session flag follows the result. A false
     * result clears the saved LoginResponse, so the next autoLogin returns early. The Boolean is
     * then posted on EventBus.
     */
    private void handleLoginResult(boolean success) {
        MyApplication.getInstance().setLoginFlag(true);
        MyApplication.getInstance().setSessionFlag(success);
        if (!success) {
            PrefsCache.getInstance(this).setLoginResponse((LoginResponse) null);
        }
        EventBus.getDefault().post(success);
        if (finishService) {
            stopSelf();
        }
    }

    private void loadArea() {
        final PrefsCache cache = PrefsCache.getInstance(this);
        String lastTime = cache.getCityAreaTime();
        final String currentTime = DateUtils2.formatMillis(System.currentTimeMillis(), "-");

        boolean invalidInland;

        // A stored time equal to currentTime keeps a non-null cached list. Any other stored time
        // forces a new fetch.
        if (currentTime.equals(lastTime)) {
            invalidInland = cache.getInlandCityList() == null;
        } else {
            invalidInland = true;
        }
        CityRepository repository = new CityRepository();
        if (invalidInland) {
            repository.fetchCityAreas(false, new LifecycleResultCallback<CityArea>(true) {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(CityArea data) {
                    // The stamp is written only on success, so after a failure the old stamp stays
                    // and the next call fetches again.
                    cache.setCityAreaTime(currentTime);
                    CommonUtils.assignPinyinInitials(data.cityList);
                    Collections.sort(data.cityList, new CitySortComparator());
                    cache.setInlandCityList(data);
                }
            });
        }
    }

    private void loadThemeTags() {
        final PrefsCache cache = PrefsCache.getInstance(this);
        String lastTime = cache.getHotelThemeTime();
        final String currentTime = DateUtils2.formatMillis(System.currentTimeMillis(), "-");
        boolean invalid;

        if (currentTime.equals(lastTime)) {
            invalid = cache.getHotelThemeList() == null;
        } else {
            invalid = true;
        }
        if (invalid) {
            HotelRepository repository = new HotelRepository();
            repository.fetchThemeTags(new LifecycleResultCallback<HotelThemeTag>(true) {
                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onSuccess(HotelThemeTag data) {
                    // The theme list has its own time key, separate from the city-area key, so the
                    // two caches expire independently.
                    cache.setHotelThemeList(data);
                    cache.setHotelThemeTime(currentTime);
                }
            });
        }
    }


    private void locate() {
        LocationHelper helper = new LocationHelper(this);
        helper.startLocation(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a fix that carries an address is kept. Each such callback overwrites the
                // cached location and posts the new AddressLoc.
                if (location != null && location.getAddress() != null) {
                    AddressLoc addressLoc = new AddressLoc(location.getAddress());
                    addressLoc.longitude = location.getLongitude();
                    addressLoc.latitude = location.getLatitude();
                    PrefsCache.getInstance(HotelBackService.this).setCurrentAddressLoc(addressLoc);
                    EventBus.getDefault().post(addressLoc);
                }
            }
        });
    }

    private void loadCarSex() {
        HotelApi api = new HotelApi();
        // Passes an empty string as the first argument. The switch is enabled only when the
        // response has type 1, and a null response disables it.
        api.loadCarSexSwitch("", new LifecycleResultCallback<CarSexInfo>(true) {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(CarSexInfo data) {
                PrefsCache.getInstance(HotelBackService.this).setEnableCarSex(data != null && data.type == 1);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Persists app settings and cached server data in one private SharedPreferences file, storing
 * objects as Gson JSON strings and flags as booleans. One shared instance is created lazily
 * through getInstance, and each value then has its own key constant with a getter and setter pair.
 * Setters write with apply, so a later getter in the same process sees the new value at once while
 * the disk write finishes in the background. In most JSON getters an empty stored string means
 * nothing is cached and yields null, while the city and theme lists fall back to bundled data
 * instead.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvivo.hotel.app.AccountCache;
import com.cyvivo.hotel.app.AreaUtils;
import com.cyvivo.hotel.app.AssetReader;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;
import com.cyvivo.hotel.data.bean.hotel.HotelThemeTag;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 基于SharedPreferences的配置参数管理,主要存放偏好设置和JSON化的对象
 */
public class PrefsCache {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PrefsCache instance;

    /**
     * Renaming this file name, or any key string below, leaves data written under the old name
     * unreadable.
     */
    private final String prefsName = "aiai_config";
    private SharedPreferences preferences;
    private Gson gson;

    private PrefsCache(Context context) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * Synchronized so two threads calling first cannot build two instances. The application
     * context is kept rather than the given one so an Activity is not held, and on later calls the
     * context argument is ignored.
     */
    public synchronized static PrefsCache getInstance(Context context) {
        if (null == instance) {
            instance = new PrefsCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Gives callers the raw preferences, so they can read or overwrite the keys used here
     * directly.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    //保存当前用户定位信息
    private final static String keyCurrentAddressLoc = "key_current_address_loc";

    public AddressLoc getCurrentAddressLoc() {
        String json = preferences.getString(keyCurrentAddressLoc, "");
        // A missing key reads as the default empty string, which maps to null instead of being
        // parsed.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, AddressLoc.class);
    }

    public void setCurrentAddressLoc(AddressLoc addressLoc) {
        // There is no null check here: Gson writes null as the text null, which the getter then
        // parses back to null.
        String json = gson.toJson(addressLoc);
        preferences.edit().putString(keyCurrentAddressLoc, json).apply();
    }

    //保存搜索历史
    private final static String keySearchHistory = "key_search_histroy";

    public List<BaseAddress> getSearchHistory() {
        String json = preferences.getString(keySearchHistory, "");
        // Gson needs the TypeToken to keep the element type; with a plain List class the elements
        // would come back as maps, not BaseAddress objects.
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<List<BaseAddress>>() {
                }.getType());
    }

    public void setSearchHistory(List<BaseAddress> addresses) {
        // Passing null stores an empty string, which clears the history so the getter returns
        // null.
        String json = addresses == null ? "" : gson.toJson(addresses);
        preferences.edit().putString(keySearchHistory, json).apply();
    }

    //当前选择的地址
    private final static String keyCurrentSelectAddress = "key_current_selectaddress";

    public void setCurrentSelectAddress(BaseAddress currentSelectAddress) {
        String json = currentSelectAddress == null ? "" : gson.toJson(currentSelectAddress);
        preferences.edit().putString(keyCurrentSelectAddress, json).apply();
    }

    public BaseAddress getCurrentSelectAddress() {
        String json = preferences.getString(keyCurrentSelectAddress, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, BaseAddress.class);
    }

    //保存查询日期
    private final static String keySearchDate = "key_search_date";

    public String getSearchDate() {
        // The date is stored exactly as given; no format is checked, and an unset value reads as
        // an empty string.
        return preferences.getString(keySearchDate, "");
    }

    public void setSearchDate(String dateString) {
        preferences.edit().putString(keySearchDate, dateString).apply();
    }

    //保存城市列表
    private final static String keyInlandCityList = "key_inland_city_list";

    public CityArea getInlandCityList() {
        String json = preferences.getString(keyInlandCityList, "");
        // With no saved list, the domestic data is read through AreaUtils with false, while
        // getForeignCityList passes true. The fallback is not written back, so each call re-reads
        // it until setInlandCityList stores a list.
        if (TextUtils.isEmpty(json)) {
            json = AreaUtils.getInstance(MyApplication.getInstance()).readAreaFile(false);
        }
        return gson.fromJson(json, CityArea.class);
    }

    public void setInlandCityList(CityArea inlandCityList) {
        // Storing null writes an empty string, so the next read falls back to the bundled data
        // again.
        String json = inlandCityList == null ? "" : gson.toJson(inlandCityList);
        preferences.edit().putString(keyInlandCityList, json).apply();
    }

    //保存国外城市列表
    private final static String keyForeignCityList = "key_foreign_city_list";

    public CityArea getForeignCityList() {
        String json = preferences.getString(keyForeignCityList, "");
        if (TextUtils.isEmpty(json)) {
            json = AreaUtils.getInstance(MyApplication.getInstance()).readAreaFile(true);
        }
        return gson.fromJson(json, CityArea.class);
    }

    public void setForeignCityList(CityArea foreignCityList) {
        String json = foreignCityList == null ? "" : gson.toJson(foreignCityList);
        preferences.edit().putString(keyForeignCityList, json).apply();
    }

    //保存http请求城市列表的时间
    private final static String keyCityAreaTime = "key_get_cityarea_time";

    public String getCityAreaTime() {
        // Kept as a plain string; nothing in this class compares it with the clock or decides when
        // to refresh.
        return preferences.getString(keyCityAreaTime, "");
    }

    public void setCityAreaTime(String time) {
        preferences.edit().putString(keyCityAreaTime, time).apply();
    }

    //保存酒店Tag和Theme
    private final static String keyHotelThemeList = "key_hotel_theme_list";

    public HotelThemeTag getHotelThemeList() {
        String json = preferences.getString(keyHotelThemeList, "");
        if (TextUtils.isEmpty(json)) {
            // Falls back to the themetag.txt asset through the application instance, not the
            // context given to getInstance.
            json = AssetReader.readText(MyApplication.getInstance(), "themetag.txt");
        }
        return gson.fromJson(json, HotelThemeTag.class);
    }

    public void setHotelThemeList(HotelThemeTag hotelThemeList) {
        String json = hotelThemeList == null ? "" : gson.toJson(hotelThemeList);
        preferences.edit().putString(keyHotelThemeList, json).apply();
    }

    //保存http请求酒店主题Tag的时间
    private final static String keyHotelThemeTime = "key_get_hoteltheme_time";

    public String getHotelThemeTime() {
        return preferences.getString(keyHotelThemeTime, "");
    }

    public void setHotelThemeTime(String time) {
        preferences.edit().putString(keyHotelThemeTime, time).apply();
    }

    //保存酒店首页Banner
    private final static String keyHomeBanner = "key_home_banner";

    public List<HotelHomeBanner> getHomeBanners() {
        String json = preferences.getString(keyHomeBanner, "");
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<List<HotelHomeBanner>>() {
                }.getType());
    }

    public void setHomeBanners(List<HotelHomeBanner> homeBanners) {
        // Both null and an empty list store an empty string, so after saving zero banners
        // getHomeBanners returns null, not an empty list.
        String json = homeBanners == null || homeBanners.size() == 0 ? "" : gson.toJson(homeBanners);
        preferences.edit().putString(keyHomeBanner, json).apply();
    }

    //保存酒店主题推荐酒店列表
    private final static String keyRecommendHotelList = "key_recomment_hotel_list";

    public List<ThemeRecomRoom> getRecommendHotelList() {
        String json = preferences.getString(keyRecommendHotelList, "");
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<List<ThemeRecomRoom>>() {
                }.getType());
    }

    public void setRecommendHotelList(List<ThemeRecomRoom> recommendHotelList) {
        // Same rule as setHomeBanners: null or size 0 clears the key.
        String json = (recommendHotelList == null || recommendHotelList.size() == 0) ? "" : gson.toJson(recommendHotelList);
        preferences.edit().putString(keyRecommendHotelList, json).apply();
    }

    //保存特价酒店列表
    private final static String keySpecialHotelList = "key_special_hotel_list";

    public List<ThemeRoomList> getSpecialHotelList() {
        String json = preferences.getString(keySpecialHotelList, "");
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<List<ThemeRoomList>>() {
                }.getType());
    }

    public void setSpecialHotelList(List<ThemeRoomList> specialHotelList) {
        String json = (specialHotelList == null || specialHotelList.size() == 0) ? "" : gson.toJson(specialHotelList);
        preferences.edit().putString(keySpecialHotelList, json).apply();
    }

    //保存登录返回信息
    private final static String keyLoginResponse = "key_login_response";

    public LoginResponse getLoginResponse() {
        String json = preferences.getString(keyLoginResponse, "");
        // A TypeToken is used here though LoginResponse is not generic; it parses the same as
        // LoginResponse.class would.
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<LoginResponse>() {
                }.getType());
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        // Passing null clears the saved login, so getLoginResponse then returns null.
        String json = (null == loginResponse) ? "" : gson.toJson(loginResponse);
        preferences.edit().putString(keyLoginResponse, json).apply();
    }

    //用户配置的默认城市缓存
    private final static String keyUserDefaultCity = "key_user_default_city";

    /**
     * Builds an AccountCache.Credentials from the two strings and stores its JSON under the
     * default-city key; getDefaultCity reads it back as the same type.
     */
    public void saveDefaultCity(String name, String password) {
        AccountCache.Credentials credentials = new AccountCache.Credentials(name, password);
        preferences.edit().putString(keyUserDefaultCity, gson.toJson(credentials)).apply();
    }

    //用户选择的地址缓存
    private final static String keyUserSelectorAddress = "key_user_selector_address";

    public void saveSelectorAddress(String name, String password) {
        // Same storage as saveDefaultCity but under its own key, read back by getSelectorAddress.
        AccountCache.Credentials credentials = new AccountCache.Credentials(name, password);
        preferences.edit().putString(keyUserSelectorAddress, gson.toJson(credentials)).apply();
    }

    public AccountCache.Credentials getDefaultCity() {
        String json = preferences.getString(keyUserDefaultCity, "");
        // Returns null until saveDefaultCity has run once, since no method here clears this key.
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<AccountCache.Credentials>() {
                }.getType());
    }

    public AccountCache.Credentials getSelectorAddress() {
        String json = preferences.getString(keyUserSelectorAddress, "");
        return TextUtils.isEmpty(json) ? null :
                gson.fromJson(json, new TypeToken<AccountCache.Credentials>() {
                }.getType());
    }

    private final static String keyEnableCarSex = "key_enable_car_sex";

    public boolean isEnableCarSex() {
        // Defaults to false until setEnableCarSex stores a value.
        return preferences.getBoolean(keyEnableCarSex, false);
    }

    public void setEnableCarSex(boolean enable) {
        preferences.edit().putBoolean(keyEnableCarSex, enable).apply();
    }

    private final static String keyRoomShowEnable = "key_room_show_enable";

    public boolean isRoomShowEnable() {
        // Defaults to false until setRoomShowEnable stores a value.
        return preferences.getBoolean(keyRoomShowEnable, false);
    }

    public void setRoomShowEnable(boolean enable) {
        preferences.edit().putBoolean(keyRoomShowEnable, enable).apply();
    }
}

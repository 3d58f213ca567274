/*
 * Shows one hotel on a Baidu map and lets the user search nearby places of a chosen category
 * around the current map centre. readIntentExtras reads the HotelDetail that start parcelled into
 * the intent. It centres the map on the hotel, adds the hotel marker and opens an info window that
 * leads to a navigation map chooser. The category buttons call onViewClicked, which picks a marker
 * icon and starts a nearby POI search. onGetPoiResult swaps the previous POI markers for new ones
 * drawn with that icon. The searching flag blocks new searches until a result arrives, and
 * onDestroy releases the search, the overlays and the map.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.util.MapNavigator;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 酒店位置搜索.
 */

public class HotelLocationActivity extends BaseTitleActivity implements BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener {
    /**
     * Bundle key shared by start, which writes the hotel, and readIntentExtras, which reads it
     * back.
     */
    private static final String hotelDetailKey = "key_hotel_detail";
    private MapView mapView;
    private BaiduMap baiduMap;
    private HotelDetail hotelDetail;
    private MapNavigator navigationHelper;

    /**
     * Set by searchPois and cleared only in onGetPoiResult; while it is true, onViewClicked
     * ignores every category tap.
     */
    private boolean searching = false;
    /**
     * Icon for the next batch of POI markers, chosen in onViewClicked before each search, so
     * onGetPoiResult draws results with the icon of the category searched last; -1 until a
     * category is tapped.
     */
    private int poiIconRes = -1;
    /**
     * Holds only POI result markers, not the hotel marker, so they can be removed when the next
     * result arrives; onDestroy sets it to null, which is why onGetPoiResult checks it.
     */
    private List<Overlay> overlays = new ArrayList<>();
    /**
     * Created on the first search, reused for later ones and destroyed in onDestroy.
     */
    private PoiSearch poiSearch;

    /**
     * The hotel travels as a Parcelable under hotelDetailKey and is read back in readIntentExtras.
     */
    public static void start(Context context, HotelDetail hotelDetail) {
        Intent intent = new Intent(context, HotelLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(hotelDetailKey, hotelDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitleWithBack("酒店位置");
    }

    private void hideMapControls() {
        //隐藏缩放控件
        mapView.showZoomControls(false);
        //隐藏比例尺
        mapView.showScaleControl(false);
    }

    @Override
    protected void readIntentExtras() {
        // The map view is looked up before the hotel check, so onPause, onResume and onDestroy
        // have a map view even when no hotel was passed.
        mapView = findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        //增加长按事件
        mapView.setLongClickable(true);
        hotelDetail = getIntent().getParcelableExtra(hotelDetailKey);
        // Without a hotel, the map gets no marker, no info window and no marker click listener.
        if (hotelDetail == null) {
            return;
        }
        hideMapControls();
        double baiduLat = hotelDetail.getBaiduLat();
        double baiduLon = hotelDetail.getBaiduLon();
        LatLng latLng = new LatLng(baiduLat, baiduLon);
        //定义地图缩放级别
        MapStatus.Builder mapstatus = new MapStatus.Builder();
        // Animates to zoom 18 on the hotel; addHotelMarker below then requests zoom 17 on the same
        // point.
        mapstatus.target(latLng).zoom(18F);
        //改变地图状态
        mapView.getMap()
                .animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapstatus.build()));
        addHotelMarker(baiduLat, baiduLon);
        // 显示酒店信息窗口
        InfoWindow mInfoWindow = createInfoWindow(latLng);
        baiduMap.showInfoWindow(mInfoWindow);
        // Registered only after a hotel was read, so onMarkerClick can read hotelDetail.
        baiduMap.setOnMarkerClickListener(this);

    }

    @NonNull
    private InfoWindow createInfoWindow(final LatLng latLng) {
        /* 提示窗口，应用中地图上方的提示信息 */
        View mPopView = null;
        // 获得视图
        mPopView = getLayoutInflater().inflate(R.layout.view_hotel_location_bmp_window, null);
        TextView topTxtView = (TextView) mPopView.findViewById(R.id.tv_top_txt);
        // The popup may be at most three quarters of the screen width, for example 810 px on a
        // 1080 px wide screen.
        int maxWidth = ScreenUtils.getScreenWidth(this) * 3 / 4;
        topTxtView.setText(hotelDetail.getHotelName());
        TextView bottomTxtView = (TextView) mPopView.findViewById(R.id.tv_bottom_txt);
        bottomTxtView.setText(hotelDetail.getAddress());
        // 如果文字宽度超过预定宽度,对整个窗口宽度重新设置
        if (topTxtView.getPaint().measureText(hotelDetail.getHotelName()) > maxWidth || bottomTxtView.getPaint().measureText(hotelDetail.getAddress()) > maxWidth) {
            ViewGroup.LayoutParams params1 = mPopView
                    .findViewById(R.id.lin_child)
                    .getLayoutParams();
            params1.width = maxWidth;
            mPopView.findViewById(R.id.lin_child).setLayoutParams(params1);
        }

        // Tapping the popup opens the navigation map chooser for the position this window was
        // built for.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigation(latLng);
            }
        });
        // The y offset is -30 dp converted to pixels, the same offset onMarkerClick uses for POI
        // windows.
        return new InfoWindow(mPopView, latLng, -ScreenUtils.dp2px(this, 30));
    }

    private void clearSearchKeyword() {
        showError("");
    }

    /**
     * The marker title is the hotel name, and onMarkerClick compares marker titles with that name
     * to choose which window to show.
     */
    private void addHotelMarker(double lat, double lng) {
        LatLng ll = new LatLng(lat, lng);
        OverlayOptions options = new MarkerOptions().title(hotelDetail.getHotelName()).position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loaction_hotel))
                .zIndex(4)
                .draggable(true);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(options);
        //设置地图中心点以及地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17.0f);
        baiduMap.animateMapStatus(msu);
    }

    @Override
    protected void onPause() {
        // The map view must receive the activity's pause and resume calls to track its lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The search is released first. overlays is then set to null, so a result that arrives
        // late skips its overlay handling.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        overlays.clear();
        overlays = null;
        if (mapView != null) {
            mapView.getMap()
                    .clear();
            mapView.onDestroy();
            // The map is cleared and destroyed, and this activity stops listening for marker
            // clicks.
            baiduMap.removeMarkerClickListener(this);
        }
        if (navigationHelper != null) {
            // Closes the map chooser sheet if showNavigation ever created it.
            navigationHelper.dismissActionSheet();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_location;
    }

    @OnClick({R.id.tv_amusement, R.id.tv_shopping, R.id.tv_view_spot, R.id.tv_food})
    public void onViewClicked(View view) {
        // Taps are dropped while a search is waiting for its result, so the icon cannot change
        // under a running search.
        if (searching) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_amusement: {
                poiIconRes = R.mipmap.ic_map_place_amuse;
                break;
            }
            case R.id.tv_food: {
                poiIconRes = R.mipmap.ic_map_place_food;
                break;
            }
            case R.id.tv_shopping: {
                poiIconRes = R.mipmap.ic_map_place_shop;
                break;
            }
            case R.id.tv_view_spot: {
                poiIconRes = R.mipmap.ic_map_place_scenic;
                break;
            }
        }
        // The button's own label is the search keyword, so each bound view must be a TextView.
        searchPois(((TextView) view).getText()
                .toString());
    }

    private void searchPois(String keyword) {
        clearSearchKeyword();
        searching = true;
        //创建PoiSearch实例
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            //设置poi检索监听者；
            poiSearch.setOnGetPoiSearchResultListener(this);
        }
        //周边检索；
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyword);
        // The search is centred on the current map target, not the hotel, so after the user pans,
        // places are found around the new centre. The radius is 100 metres and at most 20 results
        // are requested.
        option.location(baiduMap.getMapStatus().target);
        option.radius(100);
        option.pageCapacity(20);
        poiSearch.searchNearby(option);
    }

    @Override
    public void onGetPoiResult(final PoiResult poiResult) {
        // The flag is cleared before any checks, so even an error result re-enables the category
        // buttons.
        searching = false;
        hideLoading();
        // Old POI markers are removed on every result. Not-found shows a toast; any other error
        // code just leaves the map without POI markers.
        if (overlays != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            overlays.clear();
        }
        //获取POI检索结果
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToast("未找到结果");
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // 执行搜索成功的操作
            baiduMap.hideInfoWindow();
            // On success the hotel info window is hidden. An empty list then leaves the map with
            // only the hotel marker.
            final List<PoiInfo> allPoi = poiResult.getAllPoi();
            if (allPoi != null && allPoi.size() > 0) {
                List<OverlayOptions> options = new ArrayList<>();
                for (PoiInfo poi : allPoi) {
                    // The POI name becomes the marker title for onMarkerClick; a POI whose name
                    // equals the hotel name gets the hotel window.
                    OverlayOptions option = new MarkerOptions().title(poi.name).position(poi.location)
                            .icon(BitmapDescriptorFactory.fromResource(poiIconRes))
                            .zIndex(4)
                            .draggable(true)
                            .animateType(MarkerOptions.MarkerAnimateType.drop);
                    options.add(option);
                }
                //在地图上添加多个Marker，并显示
                if (this.overlays != null) {
                    // addOverlays returns the overlays it added; they are kept so the next result
                    // can remove them.
                    List<Overlay> overlays = baiduMap.addOverlays(options);
                    this.overlays.addAll(overlays);
                }
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a title show no window.
        if (TextUtils.isEmpty(marker.getTitle())) {
            return false;
        }
        String hotelName = hotelDetail.getHotelName();
        // 显示信息窗口
        InfoWindow mInfoWindow;
        // Titles decide the window: the hotel name gets the full hotel popup, and any other title
        // gets a one-line name window.
        if (marker.getTitle()
                .equals(hotelName)) {
            mInfoWindow = createInfoWindow(marker.getPosition());
        } else {
            View mPopView = getLayoutInflater().inflate(R.layout.view_hotel_location_bmp_name_window, null);
            TextView textView = (TextView) mPopView.findViewById(R.id.tv_title);
            textView.setText(marker.getTitle());
            mInfoWindow = new InfoWindow(mPopView, marker.getPosition(), -ScreenUtils.dp2px(this, 30));
        }

        baiduMap.showInfoWindow(mInfoWindow);
        return false;
    }

    /**
     * The navigator is created once and kept, so onDestroy can dismiss its sheet.
     */
    private void showNavigation(LatLng baiduLatLng) {
        if (navigationHelper == null) {
            navigationHelper = new MapNavigator();
        }
        navigationHelper.showMapChooser(this, baiduLatLng, hotelDetail.getHotelName());
    }
}

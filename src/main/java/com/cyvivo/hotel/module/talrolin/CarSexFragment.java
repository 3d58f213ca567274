/*
 * Shows community spots as markers on a map and lists them in a pop-up. On lazy load it geocodes a
 * city name through MapMarkerHelper. The geocode result moves the map and asks the
 * CommunityPresenter for spots near that point, and those spots arrive in showData. showData
 * replaces the shared spots list and draws markers at once if the map has loaded; otherwise it
 * sets spotsPending so that onMapLoaded draws them. A user drag that ends on a new centre requests
 * nearby spots again, and marker taps and list taps open CarSexDetailActivity for the chosen spot.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.PrefsCache;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.widget.BasePopupWindow;
import com.cyvivo.library.base.module.StateFragment;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import adapter.CommunitySpotAdapter;

import app.api.thirdparty.MapMarkerHelper;

import app.api.CommunityPresenter;
import app.api.CommunityService;

import app.base.view.DataView;

import app.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarSexFragment extends StateFragment implements
        DataView<List<CommunitySpot>>,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener {

    @BindView(R.id.bd_map_view)
    MapView mBdMapView;


    private BasePopupWindow morePopup;

    /**
     * Holds the current spots and is replaced wholesale by showData. Marker drawing, the pop-up
     * list and findSpotById all read from it.
     */
    private List<CommunitySpot> spots = new ArrayList<>();
    private String cityName;
    private MapMarkerHelper overlayManager;
    /**
     * Together with spotsPending, decides whether showData draws markers now or leaves drawing to
     * onMapLoaded.
     */
    private boolean mapLoaded;
    private boolean spotsPending;
    private CommunityService geoSearcher;
    private AddressLoc location;
    /**
     * Set on the first accepted marker tap. Once it is set, every later accepted tap opens the
     * tapped marker's spot.
     */
    private Marker selectedMarker;
    /**
     * The last centre that spots were requested for. It is used to skip a reload when a drag ends
     * on the same point.
     */
    private LatLng lastLatLng;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_sex;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    @Override
    protected void initData() {
        setState(STATE_LOADING);
        BaiduMap baiduMap = mBdMapView.getMap();
        overlayManager = new MapMarkerHelper(baiduMap);
        // The presenter reports back through this fragment's DataView methods, showData and
        // showError.
        geoSearcher = new CommunityPresenter(this);
        setupMapControls();
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        // The stored location may be null; onLazyLoad and onMarkerClick both handle that.
        location = PrefsCache.getInstance(getActivity()).getCurrentAddressLoc();
    }

    /**
     * 设置地图控件
     */
    private void setupMapControls() {
        mBdMapView.showZoomControls(false);
        mBdMapView.showScaleControl(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBdMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBdMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        if(mBdMapView != null ) {
            BaiduMap baiduMap = mBdMapView.getMap();
            baiduMap.removeMarkerClickListener(this);
            baiduMap.setOnMapLoadedCallback(null);
            mBdMapView.getMap().clear();
            mBdMapView.onDestroy();
        }
        // overlayManager is built in initData, so this step relies on initData having run.
        overlayManager.destroy();
        overlayManager = null;
        super.onDestroyView();
    }

    @Override
    protected void onLazyLoad() {
        // When there is no stored location, or its city differs from the fixed city name, the
        // fixed name is geocoded. Only a stored location in that same city sends its own address.
        if (location != null) {
            if (!location.getSimpleCity().equals("深圳")) {
                overlayManager.geocodeAddress("", "深圳", this);
            } else {
                overlayManager.geocodeAddress("", location.address, this);
            }
        } else {
            overlayManager.geocodeAddress("", "深圳", this);
        }
    }

    // 地图加载完毕
    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        //检查是否需要添加标记
        if (spotsPending) {
            //清除
            overlayManager.getMap().clear();
            addSpotMarkers();
        }
    }

    @OnClick(R.id.tv_see_more)
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_see_more) {
            initTitleBar(view);
        }
    }

    /**
     * Set at the start of each map move and true only for gesture moves, so only user drags
     * trigger a new search.
     */
    boolean mapMoving = false;
    private void initTitleBar(View view) {
        if (morePopup == null) {
            // The pop-up is built once and reused. Later calls only refresh its list and show it.
            morePopup = new BasePopupWindow(getActivity(), R.layout.layout_view_car_sex_more) {
                @Override
                public void onContentViewSet(View rootView) {
                    RecyclerView rcyCarSex = (RecyclerView) rootView.findViewById(R.id.rcy_car_sex);
                    rcyCarSex.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    rcyCarSex.setLayoutManager(new LinearLayoutManager(CarSexFragment.this.getActivity(),
                            LinearLayoutManager.VERTICAL, false));
                    CommunitySpotAdapter spotAdapter = new CommunitySpotAdapter(CarSexFragment.this.getActivity());
                    rcyCarSex.setAdapter(spotAdapter);
                    spotAdapter.setOnItemClickListener(new OnItemClickListener<CommunitySpot>() {
                        @Override
                        public void onItemClick(View view, int itemPosition, CommunitySpot item) {
                            CarSexDetailActivity.start(CarSexFragment.this.getActivity(), item);
                            morePopup.dismiss();
                        }
                    });
                    rootView.findViewById(R.id.tv_car_sex).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //查看安全须知
                            WebViewActivity.start(CarSexFragment.this.getActivity(),
                                    "http://www.app.example/protocol_web/safety_notice.html", "安全须知");
                        }
                    });
                }
            };
            morePopup.setOutsideTouchable(true);
            // The height is four sevenths of the map's height at first use; for example, a 1400 px
            // map gives an 800 px pop-up.
            morePopup.setHeight(mBdMapView.getHeight()*4/7);
        }
        RecyclerView recyclerView = (RecyclerView) morePopup.getContentView().findViewById(R.id.rcy_car_sex);
        CommunitySpotAdapter spotAdapter = (CommunitySpotAdapter) recyclerView.getAdapter();
        // The list is refilled from spots each time, so it matches the markers currently on the
        // map.
        spotAdapter.replaceAll(spots);
        if (!morePopup.isShowing()) {
            // This local array shadows the location field and receives the view's screen x and y.
            int[] location = new int[2];
            view.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标
            // The y value puts the pop-up's bottom edge on the see-more view's bottom edge. With
            // the view at y 1500, 100 px tall, and an 800 px pop-up, y is 1500 - 800 + 100 = 800,
            // so the pop-up spans 800 to 1600.
            morePopup.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - morePopup.getHeight() + rootView.findViewById(R.id.tv_see_more).getHeight());
        }
    }

    private void addSpotMarkers() {
        List<OverlayOptions> overlays = new ArrayList<>();
        //为每个地点创建标记
        for (CommunitySpot spot : spots) {
            // parseDouble throws NumberFormatException on a non-numeric coordinate, which stops
            // marker drawing for the whole list in this pass.
            final LatLng latLng = new LatLng(Double.parseDouble(spot.getLatitude()), Double.parseDouble(spot.getLongitude()));
            BitmapDescriptor hotelPositionIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_talrolin_carsex);
            OverlayOptions marker = new MarkerOptions()
                    .position(latLng)
                    .icon(hotelPositionIcon)
                    .title(spot.getId())
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            overlays.add(marker);
        }
        //在地图上添加标记
        if (mBdMapView != null && mBdMapView.getMap() != null) {
            mBdMapView.getMap().addOverlays(overlays);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        final LatLng position = marker.getPosition();
        // Taps are ignored when there is no stored location or the marker sits exactly on it. The
        // coordinates are compared with ==, so only an exact match counts.
        if (location == null ||
                (position.longitude == location.longitude &&
                position.latitude == location.latitude)){
            //没有当前位置，或标记点为当前位置，忽略之
            return false;
        }
        if (selectedMarker != null) {
            // findSpotById gives null when no spot in the current list has this id.
            final CommunitySpot spot = findSpotById(marker.getTitle());
            CarSexDetailActivity.start(getActivity(), spot);
        }
        selectedMarker = marker;
        return false;
    }

    /**
     * Searches spots linearly by id. The first match wins, and null is returned if none matches.
     */
    private CommunitySpot findSpotById(String id) {
        for (CommunitySpot spot : spots) {
            if (spot.getId().equals(id)) {
                return spot;
            }
        }
        return null;
    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // 逆地理编码
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code shows a toast and stops, so no spots are requested.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "未能定位到所选城市", Toast.LENGTH_SHORT).show();
            return;
        }
        overlayManager.animateTo(geoCodeResult.getLocation());
        // Storing the geocoded point lets a later drag that ends on that same centre be skipped.
        lastLatLng = geoCodeResult.getLocation();
        loadNearbySpots(geoCodeResult.getLocation().longitude, geoCodeResult.getLocation().latitude);
    }

    private void loadNearbySpots(double lng, double lat) {
        // The coordinates are sent as strings, longitude first, with 1 and 20 as the remaining
        // arguments.
        geoSearcher.searchSpots(String.valueOf(lng), String.valueOf(lat),
                1,
                20);
    }


    @Override
    public void showData(List<CommunitySpot> data) {
        // The first call switches the fragment from its loading state to content, even when the
        // data is empty.
        if (!isLoaded()) {
            setLoaded(true);
            setState(STATE_CONTENT);
        }
        // Null or empty data leaves the current spots and markers untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        spots.clear();
        spots.addAll(data);
        if (mapLoaded) {
            //清除
            overlayManager.getMap().clear();
            addSpotMarkers();
        } else {
            //推迟到地图加载完毕
            spotsPending = true;
        }
    }

    /**
     * The presenter's "show loading" call: the fragment shows its loading dialog.
     */
    @Override
    public void showError(String errorMsg) {
        showLoadingDialog(errorMsg);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        // reason separates user gestures from other moves, such as the animation that follows
        // geocoding.
        mapMoving = (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        final LatLng target = mapStatus.target;
        // Moves that were not started by a gesture end here without a search.
        if(target == null || !mapMoving){
            return;
        }
        //相同的中心点，无需重新加载
        if (lastLatLng != null &&
                lastLatLng.latitude == target.latitude &&
                lastLatLng.longitude == target.longitude){
            return;
        }
        lastLatLng = target;
        //加载附近的地点
        if (mapMoving) {
            loadNearbySpots(mapStatus.target.longitude, mapStatus.target.latitude);
        }
    }
}

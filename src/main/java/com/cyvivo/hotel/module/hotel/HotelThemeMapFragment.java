/*
 * Shows a list of hotels as price markers on a map, with a detail card for the tapped hotel, a
 * marker at the user's cached position and a pin for the last tapped map point of interest.
 * initData sets up the map and its listeners, reads the city from the arguments and geocodes it so
 * the camera can move there. setHotelList stores the hotels and either draws them at once or,
 * before the map has loaded, leaves that to onMapLoaded. Each hotel marker's title holds the hotel
 * id as text, which onMarkerClick parses back to find the hotel and fill the card. The lifecycle
 * callbacks forward to the MapView and release overlays and icons.
 */
package com.cyvivo.hotel.module.hotel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.cache.PrefsCache;
import app.util.ImageLoadUtils;
import app.api.thirdparty.MapMarkerHelper;
import screen.ScreenUtils;
import transform.ImageTransform;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DistanceUtils;
import com.cyvivo.library.base.module.BaseFragment;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class HotelThemeMapFragment extends BaseFragment implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener
{
    /**
     * Bundle key under which newInstance stores the city name that initData reads back and
     * geocodes.
     */
    private static final String cityKey = "key_city";

    @BindView(R.id.bd_map_view)
    MapView mBdMapView;
    /**
     * 酒店信息
     */
    @BindView(R.id.layout_hotel_info)
    View mHotelInfoView;

    @BindView(R.id.iv_hotel_pic)
    ImageView mIvHotelPic;
    /**
     * 酒店名称
     */
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    /**
     * 酒店评分
     */
    @BindView(R.id.tv_hotel_grade)
    TextView mTvHotelGrade;
    /**
     * 酒店分数
     */
    @BindView(R.id.ratingbar)
    RatingBar mGradeRatingBar;

    @BindView(R.id.tv_hotel_distance)
    TextView mTvHotelDistance;
    /**
     * 酒店地址
     */
    @BindView(R.id.tv_hotel_address)
    TextView mTvHotelAddress;
    /**
     * 距离我
     */
    @BindView(R.id.tv_distance)
    TextView mTvDistance;

    @BindView(R.id.vw_line)
    View mLine;
    /**
     * 酒店特点
     */
    @BindView(R.id.tag_cloud_view)
    TagCloudView mTagCloudView;

    /**
     * Hotels being shown, set by setHotelList; getHotelById searches it with the id taken from a
     * marker title.
     */
    private List<HotelQueryInfo> hotelList;
    /**
     * Turns true in onMapLoaded; until then setHotelList only records that markers are waiting.
     */
    private boolean mapLoaded;
    /**
     * True when setHotelList got hotels before the map loaded, so onMapLoaded draws them.
     */
    private boolean pendingMarkers;
    /**
     * Builds price icons, geocodes and moves the camera; created in initData and destroyed in
     * onDestroyView.
     */
    private MapMarkerHelper mapMarkerHelper;
    /**
     * Cached current address read in initData; its coordinates place the location marker, make
     * taps on that marker do nothing and feed the distance text.
     */
    private AddressLoc cityLocation;
    private String city;
    /**
     * Where the point-of-interest pin sits; matched by exact coordinate equality to tell that pin
     * apart from hotel markers and to ignore a repeat tap on the same point.
     */
    private LatLng lastPoiPosition;
    /**
     * Marker last tapped. Its icon is reset to the unselected price icon when another marker is tapped.
     */
    private Marker selectedMarker;
    /**
     * The single point-of-interest pin, replaced on each new point tap.
     */
    private Overlay poiMarker;
    /**
     * One icon shared by the location marker and the point-of-interest pin; recycled in onDestroy.
     */
    private BitmapDescriptor locationIcon;
    /**
     * Overlays returned for the hotel markers, kept so they can be removed as a group.
     */
    private List<Overlay> hotelOverlays = new ArrayList<>();

    /**
     * The city travels in the arguments bundle, so it is still there when the fragment is
     * re-created.
     */
    public static HotelThemeMapFragment newInstance(String cityName)
    {
        HotelThemeMapFragment fragment = new HotelThemeMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString(cityKey, cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<HotelQueryInfo> getHotelList()
    {
        return hotelList;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_hotel_theme_map;
    }

    @Override
    protected void initData()
    {
        BaiduMap baiduMap = mBdMapView.getMap();
        mBdMapView.showZoomControls(false);
        mBdMapView.showScaleControl(false);
        mapMarkerHelper = new MapMarkerHelper(baiduMap);
        // A new list for each view, since onDestroyView leaves this field null.
        hotelOverlays = new ArrayList<>();
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        cityLocation = PrefsCache.getInstance(getActivity()).getCurrentAddressLoc();
        city = getArguments().getString(cityKey);
        // The result comes back through onGetGeoCodeResult, which moves the camera or shows a
        // toast.
        mapMarkerHelper.geocodeAddress(city, "", this);
        locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_cur_pos);
    }

    /**
     * Null or empty input removes the hotel markers but keeps the previous hotelList. Otherwise
     * the list is stored and, once the map has loaded, the whole map is cleared and redrawn.
     */
    public void setHotelList(List<HotelQueryInfo> hotels)
    {
        if (hotels == null || hotels.isEmpty())
        {
            for (Overlay marker : hotelOverlays)
            {
                marker.remove();
            }
            hotelOverlays.clear();
            mapMarkerHelper.recycleMarkers();
            return;
        }
        this.hotelList = hotels;
        if (mapLoaded)
        {
            // Clearing the map also removes the point-of-interest pin and the location marker; the
            // pin fields are reset so no later tap matches a pin that is gone.
            mBdMapView.getMap().clear();
            poiMarker = null;
            lastPoiPosition = null;
            mapMarkerHelper.recycleMarkers();
            addHotelMarkers();
        }
        else
        {
            pendingMarkers = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The MapView has to be told of resume and pause, so both calls are passed on to it.
        mBdMapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mBdMapView.onPause();
    }

    /**
     * Overlays and map listeners are released before mBdMapView.onDestroy(), and mapMarkerHelper
     * is destroyed last. hotelOverlays becomes null here, so setHotelList and addHotelMarkers must
     * not run until initData runs again for a new view.
     */
    @Override
    public void onDestroyView()
    {
        if (selectedMarker != null)
        {
            selectedMarker.remove();
            selectedMarker = null;
        }
        if (hotelOverlays != null)
        {
            for (Overlay marker : hotelOverlays)
            {
                marker.remove();
            }
            hotelOverlays.clear();
            hotelOverlays = null;
        }
        if (poiMarker != null)
        {
            poiMarker.remove();
            poiMarker = null;
        }
        if (mBdMapView != null)
        {
            BaiduMap baiduMap = mBdMapView.getMap();
            baiduMap.removeMarkerClickListener(this);
            baiduMap.setOnMapLoadedCallback(null);
            baiduMap.setOnMarkerClickListener(null);
            mBdMapView.onDestroy();
        }
        mapMarkerHelper.destroy();
        mapMarkerHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // hotelList is the caller's own list object, so clear() empties it for the caller too.
        if (hotelList != null)
        {
            hotelList.clear();
            hotelList = null;
        }
        if (locationIcon != null)
        {
            locationIcon.recycle();
            locationIcon = null;
        }
    }

    @Override
    public void onMapLoaded()
    {
        mapLoaded = true;
        if (pendingMarkers)
        {
            // Draws the hotels that setHotelList stored before the map was ready.
            addHotelMarkers();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        LatLng latLng = marker.getPosition();
        // A tap on the point-of-interest pin opens an info window instead of the hotel card.
        if (lastPoiPosition != null && latLng.longitude == lastPoiPosition.longitude && latLng.latitude == lastPoiPosition.latitude)
        {
            mBdMapView.getMap().hideInfoWindow();
            View view = createInfoView(marker.getTitle(), marker.getPosition());
            // measure(0, 0) measures with no size limit, so the measured height can be used as a
            // negative offset that lifts the window above the point.
            view.measure(0, 0);
            InfoWindow window = new InfoWindow(view, latLng, -view.getMeasuredHeight());
            mBdMapView.getMap().showInfoWindow(window);
            // Each branch returns false.
            return false;
        }
        //当前位置的标记不响应点击
        if (cityLocation == null || !(latLng.longitude == cityLocation.longitude && latLng.latitude == cityLocation.latitude))
        {
            if (selectedMarker != null)
            {
                // Returns the previous selection to its unhighlighted price icon.
                HotelQueryInfo previous = getHotelById(Integer.parseInt(selectedMarker.getTitle()));
                if (previous != null)
                {
                    selectedMarker.setIcon(mapMarkerHelper.getPriceMarker(previous, false));
                }
            }
            // Tapping the selected marker while its card shows hides the card; any other case
            // highlights the marker and shows its hotel. Tap A shows A, tap A again hides it, a
            // third tap shows it again.
            if (marker != selectedMarker || mHotelInfoView.getVisibility() == View.GONE)
            {
                HotelQueryInfo hotelInfo = getHotelById(Integer.parseInt(marker.getTitle()));
                if (hotelInfo != null)
                {
                    marker.setIcon(mapMarkerHelper.getPriceMarker(hotelInfo, true));
                    mHotelInfoView.setVisibility(View.VISIBLE);
                    bindHotelInfo(hotelInfo);
                }
                // The tag is what gotoHotelDetail opens; it is null when no hotel has the id, so a
                // card tap then does nothing.
                mHotelInfoView.setTag(hotelInfo);
            }
            else
            {
                mHotelInfoView.setVisibility(View.GONE);
                mHotelInfoView.setTag(null);
            }
            // Recorded even when the card is hidden, so the next tap elsewhere resets this
            // marker's icon.
            selectedMarker = marker;
            return false;
        }
        return false;
    }

    @NonNull
    private View createInfoView(String location, final LatLng position)
    {
        View view = getLayoutInflater().inflate(R.layout.view_hotel_location_bmp_window, null);
        ((TextView)view.findViewById(R.id.tv_top_txt)).setText("目的地");
        TextView desText = ((TextView)view.findViewById(R.id.tv_bottom_txt));
        int maxWidth = ScreenUtils.getScreenWidth(getActivity()) * 3 / 4;
        if (desText.getPaint().measureText(location) > maxWidth)
        {
            ViewGroup.LayoutParams params = view.findViewById(R.id.lin_child).getLayoutParams();
            params.width = maxWidth;
            view.findViewById(R.id.lin_child).setLayoutParams(params);
        }
        desText.setText(location);
        //描述设置为"搜索周边"
        ((TextView)view.findViewById(R.id.tv_right_txt)).setText("搜索周边");
        //隐藏中间文字
        view.findViewById(R.id.tv_middle_txt).setVisibility(View.GONE);
        //设置跳转事件
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((HotelThemeActivity)getActivity()).updateLocation(position);
            }
        });
        return view;
    }

    @OnClick(R.id.layout_hotel_info)
    protected void gotoHotelDetail()
    {
        // The tag is set by onMarkerClick and cleared by map taps and by hiding the card.
        HotelQueryInfo h = (HotelQueryInfo)mHotelInfoView.getTag();
        if (h != null)
        {
            HotelDetailActivity.start(getActivity(), String.valueOf(h.getId()));
        }
    }

    /**
     * Linear search that returns the first hotel with the id, or null when none has it.
     */
    public HotelQueryInfo getHotelById(int id)
    {
        for (HotelQueryInfo hotelInfo : hotelList)
        {
            if (hotelInfo.getId() == id)
            {
                return hotelInfo;
            }
        }
        return null;
    }

    private void bindHotelInfo(HotelQueryInfo hotelInfo)
    {
        if (hotelInfo != null)
        {
            // Loads the first image URL, or an empty string when there are no images.
            ImageLoadUtils.loadUrl(this,
                    hotelInfo.getHotelQueryImageList() == null || hotelInfo.getHotelQueryImageList().size() == 0 ? "" :
                            hotelInfo.getHotelQueryImageList().get(0).url, R.mipmap.hotel_loading_imgae, mIvHotelPic,
                    new ImageTransform());
            mTvHotelName.setText(hotelInfo.getHotelName());
            mTvHotelGrade.setText(String.valueOf(hotelInfo.getCommentScore()));
            mTvHotelAddress.setText(hotelInfo.getAddress());
            // The number shows the score as is, while the bar rounds it down: 4.7 gives four
            // stars.
            mGradeRatingBar.setRating((float)Math.floor(hotelInfo.getCommentScore()));
            // The distance row is shown only in the current city with a known location; in the
            // current city without one, its visibility stays as it was.
            if (CommonUtils.isCurrentCity(getActivity()))
            {
                if (cityLocation != null)
                {
                    mLine.setVisibility(View.VISIBLE);
                    mTvDistance.setVisibility(View.VISIBLE);
                    LatLng cl = new LatLng(cityLocation.latitude, cityLocation.longitude);
                    mTvDistance.setText("距离我" +
                            DistanceUtils.formatDistance(new LatLng(hotelInfo.getBaiduLat(), hotelInfo.getBaiduLon()), cl));
                }
            }
            else
            {
                mLine.setVisibility(View.GONE);
                mTvDistance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds all markers in one call, each titled with its hotel id and given the unselected price
     * icon. The location marker is added on its own and kept out of hotelOverlays, so the empty
     * branch of setHotelList leaves it on the map.
     */
    private void addHotelMarkers()
    {
        List<OverlayOptions> marks = new ArrayList<>();
        for (HotelQueryInfo hotelInfo : hotelList)
        {
            LatLng latLng = new LatLng(hotelInfo.getBaiduLat(), hotelInfo.getBaiduLon());
            BitmapDescriptor icon = mapMarkerHelper.getPriceMarker(hotelInfo, false);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(icon).title(String.valueOf(hotelInfo.getId()));
            marks.add(options);
        }
        if (mBdMapView != null && mBdMapView.getMap() != null)
        {
            hotelOverlays.clear();
            hotelOverlays = mBdMapView.getMap().addOverlays(marks);
            if (cityLocation != null)
            {
                LatLng latLng = new LatLng(cityLocation.latitude, cityLocation.longitude);
                MarkerOptions options = new MarkerOptions().position(latLng).icon(locationIcon);
                mBdMapView.getMap().addOverlay(options);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
    {
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
        {
            mapMarkerHelper.animateTo(geoCodeResult.getLocation());
        }
        else
        {
            Toast.makeText(getActivity(), "未能定位到所选城市", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both outcomes of reverse geocoding are ignored.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
    {
        if (reverseGeoCodeResult != null)
        {
            if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
            {}
            else
            {}
        }
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // Any tap on open map hides the hotel card and drops its hotel.
        mHotelInfoView.setVisibility(View.GONE);
        mHotelInfoView.setTag(null);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi)
    {
        LatLng latLng = mapPoi.getPosition();
        // A second tap on the same point changes nothing.
        if (lastPoiPosition != null && latLng.longitude == lastPoiPosition.longitude && latLng.latitude == lastPoiPosition.latitude)
        {
            return false;
        }
        mBdMapView.getMap().hideInfoWindow();
        if (poiMarker != null)
        {
            poiMarker.remove();
        }
        lastPoiPosition = mapPoi.getPosition();
        OverlayOptions option =
                new MarkerOptions().position(mapPoi.getPosition()).title(mapPoi.getName()).icon(locationIcon);
        poiMarker = mBdMapView.getMap().addOverlay(option);
        return false;
    }
}

/*
 * Shows one community spot passed in by the caller: its address, its text, a three-column grid of
 * photos and a map centred on the spot with a marker. start packs the spot into the launching
 * intent. initViews unpacks it, fills the views and then calls showSpotOnMap, which places the
 * marker and calls showInfoWindow2. showInfoWindow2 flips the shared infoWindowShown flag on each
 * call, so the popup over the marker alternates between hidden and shown. Tapping the popup opens
 * a map-app chooser through a MapNavigator that is made on demand and dismissed in onDestroy.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hotel.adapter.TrendImageAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.MapNavigator;
import com.cyvivo.library.base.module.BaseActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import app.widget.OnItemClickListener;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CarSexDetailActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener{

    private static final String EXTRA_SPOT = "COMMUNITY_COMMENT_EXTRA";
    @BindView(R.id.bd_map_view)
    MapView bdMapView;

    @BindView(R.id.view_status_bg)
    View mStatusBgView;
    @BindView(R.id.tv_middle_title_name)
    TextView tvMiddleTitleName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcy_car_sex_images)
    RecyclerView rcyCarSexImages;

    private CommunitySpot spot;

    private MapNavigator navigator;

    /**
     * The spot travels as a Parcelable extra under EXTRA_SPOT, and initViews reads it back with the
     * same key.
     */
    public static void start(Context context, CommunitySpot spot) {
        Intent starter = new Intent(context, CarSexDetailActivity.class);
        starter.putExtra(EXTRA_SPOT, spot);
        context.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the host's lifecycle calls forwarded to it, and the same holds for
        // onPause and onDestroy below.
        bdMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bdMapView.onPause();
    }

    @Override
    public void onDestroy() {
        if(bdMapView != null ){
            // Overlays are cleared before the view is destroyed. The field is then nulled so the
            // guard skips any repeat call.
            bdMapView.getMap().clear();
            bdMapView.onDestroy();
            bdMapView = null;
        }
        if (navigator != null) {
            navigator.dismissActionSheet();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        //设置状态栏背景
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        mStatusBgView.setVisibility(View.VISIBLE);
        mStatusBgView.setBackgroundColor(Color.parseColor("#545851"));
        mStatusBgView.setAlpha(0.5F);
        mStatusBgView.setMinimumHeight(statusBarHeight);
        // mutate gives this view its own drawable state, so the alpha of 100 (out of 255) does not
        // change other views that share the background resource.
        tvAddress.getBackground().mutate()
                .setAlpha(100);
        // The activity must be opened through start. Without the extra, spot is null and the lines
        // below throw.
        spot = getIntent().getParcelableExtra(EXTRA_SPOT);
        // The title is the fourth entry of the string array resource.
        tvMiddleTitleName.setText(getResources().getStringArray(R.array.array_aiquan)[3]);
        tvAddress.setText(spot.getAddress());
        tvContent.setText(spot.getContent());

        List<CommunitySpot.CommunitySpotPicture> pictures = spot.getAiaiCommunitySpotPicture();
        // With no pictures, the grid gets no layout manager or adapter and stays empty.
        if(pictures != null && pictures.size() > 0 ) {
            final List<String> imageUrls = new ArrayList<>();
            for (CommunitySpot.CommunitySpotPicture item : pictures) {
                imageUrls.add(item.getUrl());
            }

            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rcyCarSexImages.setLayoutManager(layoutManager);
            rcyCarSexImages.setOverScrollMode(View.OVER_SCROLL_NEVER);

            TrendImageAdapter imageAdapter = new TrendImageAdapter(this, imageUrls);
            imageAdapter.setShowCover(true);
            imageAdapter.setCompact(true);
            imageAdapter.setLayoutManager(layoutManager);
            imageAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String item) {
                    // The preview gets the whole URL list plus the tapped index, so it can page
                    // through every photo starting at the one clicked.
                    ImagePreviewActivity.start(CarSexDetailActivity.this, imageUrls, position, false);
                }
            });
            rcyCarSexImages.setAdapter(imageAdapter);
        }
        //地图上显示所选位置
        showSpotOnMap();
    }
    private void showSpotOnMap() {
        // Latitude and longitude arrive as strings. A value that is not a number makes parseDouble
        // throw NumberFormatException.
        final LatLng latLng = new LatLng(Double.parseDouble(spot.getLatitude()), Double.parseDouble(spot.getLongitude()));
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(18f).build();
        bdMapView.showZoomControls(false);
        bdMapView.showScaleControl(false);
        bdMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        bdMapView.getMap().setOnMarkerClickListener(this);
        //标记所选位置
        BitmapDescriptor hotelPositionIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_cur_pos);
        MarkerOptions marker = new MarkerOptions()
                .position(latLng)
                .icon(hotelPositionIcon)
                .title(spot.getName())
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        //在地图上添加标记
        if(bdMapView != null && bdMapView.getMap() != null) {
            bdMapView.getMap().addOverlay(marker);
        }
        // Because infoWindowShown starts true, this first call only hides any info window and
        // flips the flag. The popup therefore first appears on a marker click rather than on load.
        showInfoWindow2(latLng);
    }

    /**
     * Read and flipped by showInfoWindow2: true means the next call hides the popup, and false
     * means it builds and shows one.
     */
    boolean infoWindowShown = true;
    InfoWindow infoWindow = null;

    private void showInfoWindow2(final LatLng position) {
        if (infoWindowShown) {
            infoWindowShown = false;
            //隐藏位置信息window
            bdMapView.getMap().hideInfoWindow();
            return;
        }
        View infoWindowView = getLayoutInflater().inflate(R.layout.view_hotel_location_bmp_window, null);
        final TextView tvTopTxt = (TextView) infoWindowView.findViewById(R.id.tv_top_txt);
        // Caps the popup's text width; on a 1080 px wide screen the cap is 1080 * 3 / 4 = 810 px.
        final int maxWidth = ScreenUtils.getScreenWidth(this) * 3 / 4;
        tvTopTxt.setText(spot.getName());
        TextView tvBottomTxt = (TextView) infoWindowView.findViewById(R.id.tv_bottom_txt);
        tvBottomTxt.setText(spot.getAddress());

        // If either line measures wider than the cap, the inner container is pinned to exactly
        // maxWidth. The text then wraps instead of widening the popup past three quarters of the
        // screen.
        if (tvTopTxt.getPaint().measureText(spot.getName()) > maxWidth ||
                tvBottomTxt.getPaint().measureText(spot.getAddress()) > maxWidth) {
            ViewGroup.LayoutParams layoutParams = infoWindowView.findViewById(R.id.lin_child).getLayoutParams();
            layoutParams.width = maxWidth;
            infoWindowView.findViewById(R.id.lin_child).setLayoutParams(layoutParams);
        }

        infoWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigator is made on the first tap and reused, which lets onDestroy dismiss
                // its action sheet.
                if (navigator == null) {
                    navigator = new MapNavigator();
                }
                navigator.showMapChooser(CarSexDetailActivity.this, position, spot.getName());
            }
        });
        //创建InfoWindow, 展示到地图上
        infoWindow = new InfoWindow(infoWindowView, position, -ScreenUtils.dp2px(this, 30.0F));
        bdMapView.getMap().showInfoWindow(infoWindow);
        infoWindowShown = true;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_sex_detail;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's own position is passed, so the popup anchors to the tapped marker.
        showInfoWindow2(marker.getPosition());
        return false;
    }
}

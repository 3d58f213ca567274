/*
 * Shows a hotel's facilities and details screen. start packs a HotelDetail into the launching
 * Intent. readIntentExtras reads it back, fills the name, description and phone text, sets up a
 * four-column facility grid and loads the first room image as the header picture. Tapping the
 * phone number opens an ActionSheet listing that number, and choosing its item launches the system
 * dialer through dialPhone. readIntentExtras uses the bound views, so they must be bound before it
 * runs.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.hotel.adapter.RoomFacilityAdapter;
import com.cyvivo.hotel.util.ImageLoader;
import app.widget.GridDividerDecoration;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.List;

public class HotelFacilityActivity extends BaseTitleActivity {
    /**
     * The extra under this key holds the whole HotelDetail object that start puts in, not an id.
     */
    private static final String HOTEL_ID_KEY = "key_hotel_id";
    @BindView(R.id.rcy_roomfacility)
    RecyclerView rcyRoomfacility;
    @BindView(R.id.tv_hotel_phone)
    TextView tvHotelPhone;
    @BindView(R.id.iv_hotel_bg)
    ImageView ivHotelBg;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Pixel spacing for the facility grid, read from dp_5 and handed to GridDividerDecoration.
     */
    @BindDimen(R.dimen.dp_5)
    int mFacilityItemMargin;
    private RoomFacilityAdapter facilityAdapter;
    private HotelDetail hotelDetail;

    /**
     * getParcelableExtra reads the object back in readIntentExtras, so HotelDetail has to travel
     * as a Parcelable.
     */
    public static void start(Context context, HotelDetail hotelDetail) {
        Intent starter = new Intent(context, HotelFacilityActivity.class);
        starter.putExtra(HOTEL_ID_KEY, hotelDetail);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        setTitleWithBack("酒店设施/详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_facility;
    }

    /**
     * 显示拨打电话的提示框
     */
    private void showCallSheet() {
        setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(this)
            .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int itemPosition) {
                    dialPhone(HotelFacilityActivity.this, hotelDetail.getPhone());
                }
            })
            .setItems(new String[] {
                hotelDetail.getPhone()
            })
            .setTitle("取消")
            .prepareViews();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. If no
     * app can handle the intent, ActivityNotFoundException is caught and a toast asks the user to
     * dial manually.
     */
    public void dialPhone(Context context, String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            showToast("无法跳转到拨打电话界面,请手动拨打该号码");
            e.printStackTrace();
        }
    }

    @Override
    protected void readIntentExtras() {
        // getParcelableExtra returns null when the extra is absent, and the next calls would then
        // throw; activities launched through start carry it.
        hotelDetail = getIntent().getParcelableExtra(HOTEL_ID_KEY);
        int size=0;
        tvDesc.setText(hotelDetail.getIntroEditor());
        tvHotelName.setText(hotelDetail.getHotelName());
        tvHotelPhone.setText(hotelDetail.getPhone());
        facilityAdapter = new RoomFacilityAdapter(this);
        facilityAdapter.setCompact(true);
        // column goes to the decoration while the layout manager gets a literal 4, so changing one
        // without the other makes them disagree.
        int column = 4;
        GridDividerDecoration gridItemDivider =
            new GridDividerDecoration(this, size, mFacilityItemMargin, column);
        gridItemDivider.setOrientation(2);
        gridItemDivider.setDrawMode(11);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // 1 is RecyclerView.VERTICAL, so the grid grows and scrolls vertically.
        layoutManager.setOrientation(1);
        rcyRoomfacility.setLayoutManager(layoutManager);
        // With nested scrolling off, the enclosing scroll handles movement. With focus off, the
        // list cannot take focus and scroll itself into view when it loads.
        rcyRoomfacility.setNestedScrollingEnabled(false);
        rcyRoomfacility.setFocusable(false);
        rcyRoomfacility.setFocusableInTouchMode(false);
        rcyRoomfacility.setNestedScrollingEnabled(false);
        rcyRoomfacility.setAdapter(facilityAdapter);
        rcyRoomfacility.addItemDecoration(gridItemDivider);
        // Facilities are supplied after the adapter and decoration are attached, so the grid is
        // filled from this list.
        facilityAdapter.setFacilities(hotelDetail.getRoomFacilty());
        List<RoomImage> roomImage = hotelDetail.getRoomImage();
        // The header image is loaded only when at least one room image exists; otherwise ivHotelBg
        // keeps whatever the layout gave it.
        if (roomImage != null && roomImage.size() > 0) {
            ImageLoader.loadUrl(this, roomImage.get(0)
                .getUrl(), R.mipmap.hotel_loading_banner, ivHotelBg);
        }
        // showCallSheet reads hotelDetail's phone, which is set earlier in this method.
        tvHotelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallSheet();
            }
        });
    }
}

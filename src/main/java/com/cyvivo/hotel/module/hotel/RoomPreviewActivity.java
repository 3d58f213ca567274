/*
 * Shows a swipeable list of room details, one RoomDetailFragment per room returned by
 * HotelRepository. start packs the room ids, the position to open and the dates into the intent.
 * readIntentExtras builds the ViewPager in code, reads the ids and dates, and starts the fetch. On
 * success the pager opens at the requested page when that page exists. An empty or null result
 * closes the screen.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import net.garrinia.HotelRepository;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomPreviewActivity extends BaseTitleActivity implements DataView {

    /**
     * These are the intent keys shared by start and the reads below.
     */
    public static final String KEY_ROOM_IDS = "key_roomids";
    public static final String KEY_ROOM_POS = "key_room_pos";
    public static final String KEY_DATES = "key_dates";
    private ViewPager viewPager;
    private String roomIds;
    private String[] dates;

    /**
     * roomPos picks the page shown first, and dates is passed on to every fragment.
     */
    public static void start(Context context, String roomIds, int roomPos, String[] dates) {
        Intent i = new Intent(context, RoomPreviewActivity.class);
        i.putExtra(KEY_ROOM_IDS, roomIds);
        i.putExtra(KEY_ROOM_POS, roomPos);
        i.putExtra(KEY_DATES, dates);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        setTitleVisible(false);
    }

    @Override
    protected void readIntentExtras() {
        // FragmentPagerAdapter uses the pager's view id to attach and name its fragments, so the
        // pager needs an id.
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.viewpager);
        ViewGroup group = findViewById(R.id.fl_content);
        // -1 is MATCH_PARENT, so the pager fills the content container.
        group.addView(viewPager, new LinearLayout.LayoutParams(-1, -1));
        roomIds = getIntent().getStringExtra(KEY_ROOM_IDS);
        dates = getIntent().getStringArrayExtra(KEY_DATES);
        // The fetch starts only after roomIds and dates are read, because the request and the
        // callback use them.
        loadRooms();
    }

    private void loadRooms() {
        showLoadingState();
        new HotelRepository().fetchRoomDetails(roomIds, MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback<List<HotelRoomDetail>>(this) {
            @Override
            public void onFailure(String msg) {
                showErrorState();
                showToast(msg);
            }

            @Override
            public void onSuccess(List<HotelRoomDetail> hotelRoomDetails) {
                List<RoomDetailFragment> rooms = new ArrayList<>();
                // With no rooms, the activity shows a toast and closes itself instead of showing
                // an empty pager.
                if (hotelRoomDetails == null || hotelRoomDetails.size() == 0) {
                    showToast("好像没有数据哦");
                    finish();
                    return;
                }
                // Falls back to page 0 when the extra is absent.
                int pos = getIntent().getIntExtra(KEY_ROOM_POS, 0);
                for (int i = 0; i < hotelRoomDetails.size(); i++) {
                    // Each fragment gets its own index i and the requested pos.
                    rooms.add((RoomDetailFragment) RoomDetailFragment.newInstance(hotelRoomDetails.get(i), dates, i, pos));
                }
                // The adapter hands out fragments from the list built above, so the page count
                // equals the number of rooms returned.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int i) {
                        return rooms.get(i);
                    }

                    @Override
                    public int getCount() {
                        return rooms.size();
                    }
                });
                // A pos out of range, for example 5 with 3 rooms, leaves the pager on page 0.
                if (pos >= 0 && pos < rooms.size()) {
                    viewPager.setCurrentItem(pos);
                }
                showContentState();
            }
        });
    }

    @Override
    protected void finishLoading() {
        // After the base handling, every call starts the room fetch again.
        super.finishLoading();
        loadRooms();
    }

    @Override
    public void showData(Object o) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}

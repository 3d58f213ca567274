/*
 * Shows a hotel's room photos in a pager on a black background, with a scrollable row of room-name
 * labels beneath it. The HotelDetail passed to start is read from the intent, and its id is used
 * to fetch room images from the repository. On success the images are grouped by room name,
 * flattened into roomUrls in group order, and shown through ImagePagerAdapter. Each label's tag
 * holds the running total of images up to and including its group. A label click uses that total
 * to jump to its group's first page, and a page change uses it to find and highlight the group.
 * finishLoading runs the fetch again.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.ImagePagerAdapter;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomImage;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.bumptech.glide.Glide;

import com.cyvivo.hotel.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.view.DataView;
import net.garrinia.HotelRepository;

public class HotelRoomsPicActivity extends BaseTitleActivity implements DataView {

    private static final String KEY_HOTEL_DETAIL = "key_hotel_detail";

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.lin_bottom_room_name)
    LinearLayout linBottomRoomName;

    @BindView(R.id.hrl_srlview)
    HorizontalScrollView hrlSrlView;

    private HotelDetail hotelDetail;

    /**
     * LinkedHashMap keeps room names in first-seen order. That order fixes both the label order
     * and the page order in roomUrls, and the cumulative tags depend on the two matching.
     */
    private HashMap<String, List<String>> roomGroups = new LinkedHashMap<>();

    /**
     * All image URLs, flattened group by group. A pager position maps back to its group through
     * the cumulative label tags.
     */
    private List<String> roomUrls = new ArrayList<>();

    /**
     * Index of the highlighted label. It starts at 0 because the first label is coloured when the
     * images load.
     */
    private int currentGroup = 0; // 当前选中的组

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotelroom_pic;
    }

    @Override
    protected void initData() {
        setTitleWithBack("");
    }

    /**
     * The HotelDetail travels as a Parcelable extra under KEY_HOTEL_DETAIL, which readIntentExtras
     * reads back.
     */
    public static void start(Context context, HotelDetail hotelDetail) {
        Intent intent = new Intent(context, HotelRoomsPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_HOTEL_DETAIL, hotelDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        setTransparentStatusBar();
        ViewCompat.setBackground((ViewGroup) titleView.getParent(),
                new ColorDrawable(Color.BLACK));
        setStatusBarBackground(Color.BLACK);
        hotelDetail = getIntent().getParcelableExtra(KEY_HOTEL_DETAIL);
        // Without a detail or its room image data, nothing is fetched and no page listener is
        // added, so the screen stays empty.
        if (hotelDetail != null && hotelDetail.getRoomImage() != null) {
            loadRoomImages();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectGroup(position);
                    // Shows a one-based page out of the adapter count; e.g. position 4 with 12
                    // pages reads 5/12.
                    setRightText((position + 1) + "/" + viewPager.getAdapter().getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void loadRoomImages() {
        // The loading state is shown first, and the callback below replaces it with the content or
        // error state.
        showLoadingState();
        HotelRepository repository = new HotelRepository();
        LifecycleResultCallback<List<HotelRoomImage>> callback
                = new LifecycleResultCallback<List<HotelRoomImage>>(this) {
            @Override
            public void onFailure(String msg) {
                showErrorState();
                showToast(msg);
            }

            @Override
            public void onSuccess(List<HotelRoomImage> images) {
                showContentState();
                // A null or empty list shows the content state but sets no adapter, so the pager
                // stays blank.
                if (images != null && images.size() > 0) {
                    // Grouping must come before addGroupTabs, which builds the labels and also
                    // fills the roomUrls the adapter is given next.
                    groupRooms(images);

                    addGroupTabs();

                    // Each image is a third of the screen height; e.g. a 1920 px tall screen gives
                    // 640 px.
                    int height = CommonUtils.getScreenHeight(HotelRoomsPicActivity.this) / 3;

                    setRightText("1/" + images.size());
                    viewPager.setAdapter(new ImagePagerAdapter.Builder(HotelRoomsPicActivity.this)
                            .setImageHeight(height)
                            .setImageUrls(roomUrls)
                            .setUseTouchImage(true)
                            .build());

                    // Colours the first label to match currentGroup's starting value of 0. A
                    // non-empty list always creates at least one group, so child 0 exists once the
                    // label has been added.
                    TextView firstView = (TextView) linBottomRoomName.getChildAt(0);
                    firstView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        };
        // The fetch is keyed by the hotel's id, and the results arrive in the callback above.
        repository.fetchRoomImages(hotelDetail.getId(), callback);
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        loadRoomImages();
    }

    /**
     * Images with a null or empty name share one fallback group. Within a group, URLs keep their
     * fetch order, and each group sits where its name first appears.
     */
    private void groupRooms(List<HotelRoomImage> images) {
        for (HotelRoomImage image : images) {
            String roomName = image.getName();

            if (TextUtils.isEmpty(roomName)) {
                roomName = "其他";
            }

            List<String> roomImages = roomGroups.get(roomName);
            if (roomImages == null) {
                roomImages = new ArrayList<>();
                roomGroups.put(roomName, roomImages);
            }

            roomImages.add(image.getUrl());
        }
    }

    /**
     * Walks the groups in insertion order, appending each group's URLs to roomUrls and tagging its
     * label with the cumulative count. Example: groups A(3), B(2) and C(4) get tags 3, 5 and 9,
     * and cover pages 0–2, 3–4 and 5–8.
     */
    private void addGroupTabs() {
        Iterator<String> iterator = roomGroups.keySet().iterator();
        int padding = DensityUtils.dp2px(this, 14);
        int maxNum = 0;
        while (iterator.hasNext()) {
            final String groupName = iterator.next();
            TextView roomLabel = new TextView(this);
            roomLabel.setTextColor(ContextCompat.getColor(this, R.color.txt_white_main_selector));
            roomLabel.setPadding(padding, padding, padding, padding);
            roomLabel.setTextSize(13);

            roomUrls.addAll(roomGroups.get(groupName));

            maxNum = maxNum + roomGroups.get(groupName).size();
            String name = groupName + "(" + roomGroups.get(groupName).size() + ")";
            roomLabel.setText(name);
            roomLabel.setTag(maxNum);

            roomLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> images = roomGroups.get(groupName);
                    if (v.getTag() != null) {
                        // The group's first page is its tag minus its size; e.g. B has tag 5 and
                        // size 2, giving page 3.
                        int maxNum = (int) v.getTag();
                        viewPager.setCurrentItem(maxNum - images.size());
                    }
                }
            });

            // When the row is null, the URLs are still collected; only adding the label is
            // skipped.
            if (linBottomRoomName != null) {
                linBottomRoomName.addView(roomLabel);
            }
        }
    }

    /**
     * Returns the first label whose cumulative tag is greater than position, or -1 if there is
     * none. With tags 3, 5 and 9, position 4 fails 4 <= 2, then passes 4 <= 4, giving index 1.
     */
    private int findGroupIndex(int position) {
        int index = -1;
        for (int i = 0; i < linBottomRoomName.getChildCount(); i++) {
            View childView = linBottomRoomName.getChildAt(i);
            if (childView.getTag() != null) {
                int maxNum = (int) childView.getTag();
                if (position <= maxNum - 1) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private void selectGroup(int position) {
        int groupIndex = findGroupIndex(position);
        // Nothing changes when the page stays inside the highlighted group or matches no label.
        if (groupIndex == -1 || groupIndex == currentGroup) {
            return;
        }
        int scrollToPosition = 0;

        // Sums the widths of the earlier labels to find the target label's left edge. It then
        // scrolls by the distance from the current offset, so the label moves to the row's start
        // as far as the scroll range allows.
        for (int i = 0; i < groupIndex; i++) {
            scrollToPosition += linBottomRoomName.getChildAt(i).getWidth();
        }
        hrlSrlView.smoothScrollBy(scrollToPosition
                - hrlSrlView.getScrollX(), 0);

        currentGroup = groupIndex;

        int currentGroup = this.currentGroup;

        for (int i = 0; i < linBottomRoomName.getChildCount(); i++) {
            TextView label = (TextView) linBottomRoomName.getChildAt(i);
            if (i != currentGroup) {
                label.setTextColor(Color.WHITE);
            } else {
                label.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Writes the pager's mCurItem field by reflection, then refreshes the adapter and selects
     * position. A reflection failure is printed, and the refresh and selection still run.
     */
    private void setCurrentPage(int position) {
        try {
            Field f = viewPager.getClass().getField("mCurItem");
            f.setAccessible(true);
            f.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showData(Object o) {

    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Clears Glide's memory cache, blanks each pager child's drawable, and detaches the page
     * listeners and adapter. It then empties the scroll view and both collections. The collections
     * are null afterwards, so nothing that reads them may run later.
     */
    void releaseResources() {
        Glide.get(this).clearMemory();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ((ImageView) viewPager.getChildAt(i)).setImageDrawable(null);
        }
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
        hrlSrlView.removeAllViews();
        roomGroups.clear();
        roomGroups = null;
        roomUrls.clear();
        roomUrls = null;
        System.gc();
    }

}

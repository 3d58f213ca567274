/*
 * Shows the photos of one room. start passes a room id, and readRoomId finishes at once if it is
 * empty; otherwise loadRoomImages fetches the list from HotelRepository. showImages then builds
 * the pager with a name label and page counter. Loading, error and content states come from
 * BaseActivity, and finishLoading is overridden to fetch again. onDestroy clears the pager's
 * images and adapter before the base teardown.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.base.view.DataView;
import app.api.callback.LifecycleResultCallback;
import log.Logger;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.ImagePagerAdapter;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.library.base.module.BaseActivity;
import com.cyvivo.library.statusbar.StatusBarUtil;
import com.bumptech.glide.Glide;

import net.garrinia.HotelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间图片浏览
 */
public class RoomPicBrowseActivity extends BaseActivity implements DataView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_return)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_middle_title_name)
    TextView tvMiddleTitleName;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_title_right_icon)
    ImageView ivTitleRightIcon;
    @BindView(R.id.rl_title_view)
    RelativeLayout rlTitleView;

    /**
     * Room id extra. A missing or empty value ends the activity in readRoomId.
     */
    public static final String EXTRA_ROOM_ID = "key_room_id";
    private String roomId;

    @Override
    public void showData(Object o) {

    }

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, RoomPicBrowseActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picbrowse;
    }

    @Override
    protected void initViews() {
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTransparentStatusBar();
        rlTitleView.setBackgroundColor(0xFF000000);
        readRoomId();
    }

    private void readRoomId() {
        int statusbar = StatusBarUtil.getStatusBarHeight((Context) this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitleView.getLayoutParams();
        layoutParams.topMargin = statusbar;
        rlTitleView.setLayoutParams(layoutParams);

        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // finish only schedules the close, so the return is what stops the fetch from starting.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            Logger.e(className, "wrong launche");
            return;
        }
        loadRoomImages();
    }

    private void loadRoomImages() {
        // The loading state stays until the callback switches to content or error.
        showLoadingState();
        new HotelRepository().fetchRoomImageList(roomId, new LifecycleResultCallback<List<RoomImage>>(this) {

            @Override
            public void onFailure(String errorMsg) {
                showErrorState();
                showMessage(errorMsg);
            }

            @Override
            public void onSuccess(List<RoomImage> o) {
                showContentState();
                List<String> urls = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Splits each RoomImage into parallel url and name lists, so index i of both
                // refers to the same image.
                for (RoomImage roomImage : o) {
                    urls.add(roomImage.getUrl());
                    names.add(roomImage.getName());
                }
                showImages(urls, names);
            }
        });
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        loadRoomImages();
    }

    private void showImages(final List<String> photoUrls, final List<String> names) {
        // An empty result leaves the content state showing with no pager adapter.
        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }
        // names from loadRoomImages is as long as photoUrls, so the modulo maps each index to
        // itself; for example, index 3 of 5 gives name 3.
        tvName.setText(names.get(0 % names.size()));
        tvPos.setText("1/" + photoUrls.size());
        // Height is a third of the screen, so a 1920 px screen gives 640 px.
        viewPager.setAdapter(new ImagePagerAdapter.Builder(this).
                setImageUrls(photoUrls).
                setUseTouchImage(true).
                setImageHeight(CommonUtils.getScreenHeight(this) / 3).
                build());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvName.setText(names.get(position % names.size()));
                tvPos.setText(position + 1 + "/" + photoUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    void releaseResources() {
        Glide.get(this).clearMemory();
        // Each pager child is cast to ImageView, so the adapter's page views must be ImageViews or
        // this throws.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ImageView imageView = (ImageView) viewPager.getChildAt(i);
            imageView.setImageDrawable(null);
        }
        // The views and adapter are dropped only after their drawables are cleared.
        viewPager.removeAllViews();
        viewPager.setAdapter(null);
        System.gc();
    }
}

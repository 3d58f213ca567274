/*
 * Shows a list of images in a swipeable pager with a page indicator. start opens it with the list,
 * a starting index and a flag for local sources. The adapter creates pages lazily: it keeps one
 * view per position in imageViews and loads that position's image through Glide each time the page
 * is instantiated. Remote paths without an http or https scheme are turned into full URLs on a
 * fixed image host before loading. The title bar is pushed below the transparent status bar, and
 * resources are released when the activity is destroyed.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.widget.IndicationPointView;
import com.cyvivo.library.base.module.BaseActivity;
import com.cyvivo.library.statusbar.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pizidea.imagepicker.widget.TouchImageView;

import imageload.ImageLoadOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.indicator_point)
    IndicationPointView mIndicationView;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.vp_images)
    ViewPager mVpImages;

    /**
     * Null when the intent lacks the list extra, in which case initViews stops before creating the
     * adapter.
     */
    private List<String> imageUrls;

    /**
     * One slot per URL, filled on first instantiation and reused afterwards, so each position's
     * view is created at most once.
     */
    private ImageView[] imageViews;

    private int startPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    /**
     * The list is cast to ArrayList for putStringArrayListExtra, so callers must pass an
     * ArrayList. The delete-mode extra is not set here, so it reads as false.
     */
    public static void start(Context context, List<String> imageUrls, int index, boolean isLocal) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, (ArrayList<String>) imageUrls);
        intent.putExtra(EXTRA_START_POSITION, index);
        intent.putExtra(EXTRA_IS_LOCAL, isLocal);
        context.startActivity(intent);
    }

    private boolean deleteMode;
    private boolean isLocal;

    public static final String EXTRA_DELETE_MODE = "key_delete_mode";
    public static final String EXTRA_IMAGE_LIST = "key_image_list";
    public static final String EXTRA_START_POSITION = "key_start_position";
    public static final String EXTRA_IS_LOCAL = "key_is_local";

    public static final int MAX_COUNT = 10000;

    @Override
    protected void initViews() {
        setTransparentStatusBar();

        // The status bar height becomes the title bar's top margin, so the title sits below the
        // transparent status bar.
        int height = StatusBarUtil.getStatusBarHeight((Context) this);
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) mRlTitle.getLayoutParams();
        lp.topMargin = height;
        mRlTitle.setLayoutParams(lp);

        Intent intent = getIntent();
        if (intent != null) {
            deleteMode = intent.getBooleanExtra(EXTRA_DELETE_MODE, false);
            imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_LIST);
            startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0);
            isLocal = intent.getBooleanExtra(EXTRA_IS_LOCAL, false);
        }

        if (imageUrls == null) {
            return;
        }

        imageViews = new ImageView[imageUrls.size()];

        mVpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view is created only for an empty slot, but the image is loaded again every
                // time the page is instantiated.
                if (imageViews[position] == null) {
                    createImageView(position);
                }
                loadImage(position);

                container.addView(imageViews[position]);
                // The view itself is returned as the page key, and isViewFromObject matches it by
                // identity.
                return imageViews[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(imageViews[position]);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

        });
        // The pager and indicator start on the same index, and the listener below keeps them in
        // step.
        mVpImages.setCurrentItem(startPosition);
        mIndicationView.setSelectIndex(startPosition);
        mVpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIndicationView.setSelectIndex(position);
            }
        });
    }

    private void loadImage(int position) {
        ImageView imageView = imageViews[position];
        String url = imageUrls.get(position);

        RequestBuilder<Drawable> builder;
        if (isLocal) {
            builder = Glide.with(getBaseContext()).load(url);

        } else {
            // Paths without a scheme get the image host prefixed. A path containing the hotel
            // picture folder is appended as it is, keeping its leading slash. Any other path loses
            // one leading slash and is joined with a slash, so 'a/b.jpg' and '/a/b.jpg' both end
            // up as the host followed by /a/b.jpg.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.contains("/aiai_hotel_picture/")) {
                    url = "http://images.example" + url;
                } else {
                    if (url.startsWith("/")) {
                        url = url.substring(1, url.length());
                    }
                    url = "http://images.example/"
                            + url;
                }
            }
            builder = Glide.with(getBaseContext()).load(url);
        }

        ImageLoadOptions options = new ImageLoadOptions();
        // Caches the decoded resource on disk, skips the fade animation, and requests screen width
        // by five twelfths of the screen height. This matches the view height set in
        // createImageView; e.g. a 1920 px tall screen gives 1920 / 12 * 5 = 800 px.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.dontAnimate();
        options.override(CommonUtils.getScreenWidth(getBaseContext()),
                CommonUtils.getScreenHeight(getBaseContext()) / 12 * 5);
        options.placeholder(R.mipmap.hotel_loading_banner);
        builder.apply(options)
                .into(imageView);
    }

    private void createImageView(int position) {
        imageViews[position] = new TouchImageView(getBaseContext());
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenHeight = CommonUtils.getScreenHeight(getBaseContext());
        // Integer division runs before the multiply; e.g. 1000 px gives 1000 / 12 * 5 = 83 * 5 =
        // 415 px, not 416.
        lp.height = screenHeight / 12 * 5;
        imageViews[position].setLayoutParams(lp);
    }

    @OnClick({R.id.iv_return, R.id.tv_delete})
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Clears Glide's memory cache, blanks each pager child's drawable, and detaches the adapter.
     * It then drops the URL list and view array, so no adapter callback may run afterwards.
     */
    void releaseResources() {
        Glide.get(this).clearMemory();
        for (int i = 0; i < mVpImages.getChildCount(); i++) {
            ((ImageView) mVpImages.getChildAt(i)).setImageDrawable(null);
        }
        mVpImages.removeAllViews();
        mVpImages.setAdapter(null);
        imageUrls.clear();
        imageUrls = null;
        imageViews = null;
        System.gc();
    }

}

/*
 * Shows a list of image paths as ViewPager pages, loading each one through Glide into a plain
 * ImageView or a zoomable TouchImageView. Views come from a pool of cacheSize entries indexed by
 * position modulo the pool size. instantiateItem refills the pool, replaces a pooled view that is
 * still attached, turns relative paths into absolute ones on a fixed image host, starts the load
 * and adds the view to the container. destroyItem only detaches the view, which stays in the pool
 * for later pages, and each page's key object is its view. Builder gathers the same arguments as
 * the four-argument constructor.
 */
package com.cyvivo.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pizidea.imagepicker.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for images
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Entries may be full http or https URLs or paths relative to the image host; null means zero
     * pages.
     */
    private List<String> imageUrls;
    private int imageHeight;//图片高度
    private boolean useTouchImage;//是否使用缩放图片控件，ImageView或者TouchImageView
    private Context context;
    /**
     * Pool indexed by position % cacheSize, so pages whose positions differ by a multiple of 4
     * share a slot.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private final int cacheSize = 4;
    private ImageView currentImageView;

    public static class Builder {

        private Context context;
        private List<String> imageUrls;
        private int imageHeight;//图片高度
        private boolean useTouchImage;//是否使用缩放图片控件

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setUseTouchImage(boolean useTouchImage) {
            this.useTouchImage = useTouchImage;
            return this;
        }

        /**
         * Calls the four-argument constructor, so the pool is pre-filled.
         */
        public ImagePagerAdapter build() {
            return new ImagePagerAdapter(
                    context,
                    imageUrls,
                    imageHeight,
                    useTouchImage);
        }

    }

    public ImagePagerAdapter(Context context,
                             List<String> imageUrls,
                             int height,
                             boolean useTouchImage) {
        this.imageUrls = imageUrls;
        this.imageHeight = height;
        this.useTouchImage = useTouchImage;

        this.imageViews = new ArrayList<>();
        this.context = context;

        // Pre-fills the pool; useTouchImage must be assigned before this loop, because
        // createImageView reads it.
        for (int i = 0; i < cacheSize; i++) {
            ImageView imageView;
            if (useTouchImage) {
                imageView = createImageView(context);
            } else {
                imageView = createImageView(context);
            }
            imageViews.add(imageView);
        }
    }

    /**
     * Leaves the pool empty; instantiateItem fills it on first use.
     */
    public ImagePagerAdapter(Context context,
                             List<String> imageUrls,
                             int height,
                             boolean useTouchImage,
                             boolean lazyLoad) {
        this.imageUrls = imageUrls;
        this.imageHeight = height;
        this.useTouchImage = useTouchImage;
        this.imageViews = new ArrayList<>();
        this.context = context;
    }

    /**
     * 创建图片控件
     */
    private ImageView createImageView(Context context) {
        ImageView imageView;
        if (useTouchImage) {
            imageView = new TouchImageView(context);
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Width always matches the parent; height is imageHeight when positive, otherwise
        // WRAP_CONTENT.
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (imageHeight > 0) {
            params.height = imageHeight;
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Refills the pool after clearImageViews or the five-argument constructor left it short.
        while (imageViews.size() < cacheSize) {
            imageViews.add(createImageView(context));
        }
        // For example, position 5 takes slot 1, the same slot as positions 1 and 9.
        ImageView imageView = imageViews.get(position % cacheSize);
        // If the pooled view still belongs to a page, its Glide load is cleared and a fresh view
        // takes over the pool slot.
        if (imageView.getParent() != null) {
            Glide.with(context).clear(imageView);
            imageView = createImageView(context);
            imageViews.set(position % cacheSize, imageView);
        }
        String path = imageUrls.get(position);
        // Paths containing the picture directory are appended to the host as they are; other paths
        // lose one leading slash and get the host plus "/" in front, so "a/b.jpg" and "/a/b.jpg"
        // both become the host followed by "/a/b.jpg".
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            if (path.contains("/aiai_hotel_picture/")) { // 路径中是否含有图片目录
                path = "http://images.example" + path;
            } else {
                if (path.startsWith("/")) {
                    path = path.substring(1, path.length());
                }
                path = "http://images.example/" + path;
            }
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(path);
        RequestOptions requestOptions = new RequestOptions();
        // Caches the final decoded resource on disk and shows it without a fade.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.dontAnimate();

        // Only a positive imageHeight adds an override to the screen width and imageHeight, along with
        // skipping the memory cache.
        if (imageHeight > 0) {
            requestOptions.override(CommonUtils.getScreenWidth(context), imageHeight);
            requestOptions.skipMemoryCache(true);
        }
        requestOptions.placeholder(R.mipmap.hotel_loading_banner);
        requestBuilder
                .apply(requestOptions)
                .into(imageView);

        // Attaching the view makes the page visible; the returned view is the key object
        // isViewFromObject compares.
        if (imageView.getParent() == null) {
            container.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached and stays in the pool for a later page in the same slot.
        container.removeView((ImageView) object);
    }

    /**
     * Empties the pool; instantiateItem creates new views the next time it runs.
     */
    public void clearImageViews() {
        imageViews.clear();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * Wraps Glide so callers can load an image into an ImageView from a Fragment, a Context or a ready
 * RequestManager, with an optional placeholder, error drawable and bitmap transformation. Most
 * overloads fill the missing arguments with -1 or null and pass everything to the RequestManager
 * version of load. That method picks the model and builds a single RequestOptions. The skipCache
 * version of loadUrl and both loadResId methods build their own requests instead. A resource id
 * counts as absent whenever it is not greater than zero, so -1 means no placeholder or error
 * image.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载器
 *
 */

public class ImageLoader {

    public static void load(Fragment fragment, String url, ImageView imageView) {

        // -1 stands for the loading resource; the next overload then passes -1 for the error
        // resource as well.
        load(fragment, url, -1, imageView);
    }

    public static void load(Fragment fragment, String url, @DrawableRes int loadingResId,
            ImageView imageView) {

        load(fragment, url, loadingResId, -1, imageView);
    }

    public static void load(Fragment fragment, String url, @DrawableRes int loadingResId, ImageView imageView,
            Transformation<Bitmap> requestListener) {

        // Glide.with(fragment) binds the request to that fragment's lifecycle, while the Context
        // overloads start from Glide.with(context).
        RequestManager requestManager = Glide.with(fragment);
        load(requestManager, url, loadingResId, -1, imageView, requestListener);
    }

    public static void load(Fragment fragment, String url, @DrawableRes int loadingResId, @DrawableRes
            int errorResId, ImageView imageView) {

        RequestManager requestManager = Glide.with(fragment);
        load(requestManager, url, loadingResId, errorResId, imageView, null);
    }

    public static void load(Context context, String url, ImageView imageView) {

        load(context, url, -1, imageView, null);
    }

    public static void load(Context context, String url, @DrawableRes int loadingResId, ImageView imageView,
            Transformation<Bitmap> requestListener) {

        RequestManager requestManager = Glide.with(context);
        load(requestManager, url, loadingResId, -1, imageView, requestListener);
    }

    public static void load(RequestManager requestManager, String url, @DrawableRes
            int loadingResId, @DrawableRes int errorResId, ImageView imageView,
            Transformation<Bitmap> requestListener) {

        RequestBuilder<Drawable> requestBuilder;
        // An empty url with a valid loading resource loads that resource as the image itself, so
        // the view shows the placeholder instead of attempting a load. With no loading resource,
        // an empty or null url still goes to load(url).
        if (TextUtils.isEmpty(url) && loadingResId > 0) {
            requestBuilder = requestManager.load(loadingResId);
        } else {
            requestBuilder = requestManager.load(url);
        }

        RequestOptions requestOptions = new RequestOptions();

        // Each option is added only when it is set: 0 and -1 both skip the placeholder and error
        // drawables, and a null transformation leaves the decoded image as it is.
        if (loadingResId > 0) {
            requestOptions.placeholder(loadingResId);
        }

        if (errorResId > 0) {
            requestOptions.error(errorResId);
        }

        if (requestListener != null) {
            requestOptions.transform(requestListener);
        }
        requestBuilder.apply(requestOptions).into(imageView);
    }

    public static void loadUrl(Context context, String url, @DrawableRes int loadingResId, ImageView imageView) {

        load(Glide.with(context), url, loadingResId, -1, imageView, null);
    }

    public static void loadUrl(Context context, String url, @DrawableRes int loadingResId, ImageView imageView,
            Transformation<Bitmap> transformation) {

        load(Glide.with(context), url, loadingResId, -1, imageView, transformation);
    }

    public static void loadUrlWithTransform(Context context, String url, @DrawableRes int loadingResId,
            ImageView imageView, Transformation<Bitmap> transformation) {

        // Same as loadUrl with a transformation; both end in the RequestManager version of load
        // with no error drawable.
        loadUrl(context, url, loadingResId, imageView, transformation);
    }

    /**
     * skipCache 为 true 时不读也不写内存和磁盘缓存，同一地址换了图（如刚上传的头像）也能显示新图。
     */
    public static void loadUrl(Context context, String url, boolean skipCache, @DrawableRes int loadingResId,
            ImageView imageView) {

        loadUrl(context, url, skipCache, loadingResId, imageView, null);
    }

    public static void loadUrl(Context context, String url, boolean skipCache, @DrawableRes int loadingResId,
            ImageView imageView, Transformation<Bitmap> transformation) {

        RequestOptions requestOptions = new RequestOptions();
        if (loadingResId > 0) {
            requestOptions.placeholder(loadingResId);
        }
        if (skipCache) {
            // Skipping both caches forces a fresh fetch on every call. Unlike load, this path
            // passes an empty url straight to Glide, with no placeholder fallback and no error
            // drawable.
            requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (transformation != null) {
            requestOptions.transform(transformation);
        }
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadResId(Context context, @DrawableRes int resId, ImageView imageView) {

        loadResId(context, resId, imageView, null);
    }

    public static void loadResId(Context context, @DrawableRes int resId, ImageView imageView,
            Transformation<Bitmap> transformation) {

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(resId);
        if (transformation != null) {
            // RequestOptions.bitmapTransform builds options that carry only this transformation;
            // without one, the resource loads with default options.
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
        }
        requestBuilder.into(imageView);
    }
}

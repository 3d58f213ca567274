package com.cyvivo.hotel.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.l_2;

import fe.g_2;

/**
 * 图片加载器
 *
 */

public class ImageLoader {

    public static void load(Fragment fragment, String url, ImageView imageView) {

        load(fragment, url, -1, imageView);
    }

    public static void load(Fragment fragment, String url, @DrawableRes int loadingResId,
            ImageView imageView) {

        load(fragment, url, loadingResId, -1, imageView);
    }

    public static void load(Fragment fragment, String url, @DrawableRes int loadingResId, ImageView imageView,
            l_2 requestListener) {

        // Glide.with(fragment) ties the request to the fragment's lifecycle rather than to the
        // whole activity.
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
            l_2 requestListener) {

        RequestManager requestManager = Glide.with(context);
        load(requestManager, url, loadingResId, -1, imageView, requestListener);
    }

    /**
     * Resource ids count as given only when positive. Callers pass -1 to mean none, and a null
     * listener is left out.
     */
    public static void load(RequestManager requestManager, String url, @DrawableRes
            int loadingResId, @DrawableRes int errorResId, ImageView imageView,
            l_2 requestListener) {

        RequestBuilder<Drawable> requestBuilder;
        // With an empty url and a positive loading id, the loading drawable itself becomes the
        // request, so the view shows it. An empty url with no loading id still goes through
        // load(url).
        if (TextUtils.isEmpty(url) && loadingResId > 0) {
            requestBuilder = requestManager.load(loadingResId);
        } else {
            requestBuilder = requestManager.load(url);
        }

        g_2 requestOptions = new g_2();

        if (loadingResId > 0) {
            requestOptions.q(loadingResId);
        }

        if (errorResId > 0) {
            requestOptions.o(errorResId);
        }

        if (requestListener != null) {
            requestOptions.e(requestListener);
        }
        // into() starts the request and replaces any earlier request on the same ImageView.
        requestBuilder.apply(requestOptions).into(imageView);
    }
}

/*
 * Both public loadUrl methods only pick a Glide RequestManager, from a Context or from a support
 * Fragment. They hand everything else to the private loadUrl, which builds the RequestOptions and
 * starts the load into the view.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * 按地址加载图片：带占位图，可选一个图片变换。传入 Fragment 时请求随 Fragment 的生命周期。
 */
public class ImageLoadUtils {

    public static void loadUrl(Context context, String url, @DrawableRes int placeholder, ImageView imageView,
            Transformation<Bitmap> transformation) {
        loadUrl(Glide.with(context), url, placeholder, imageView, transformation);
    }

    public static void loadUrl(Fragment fragment, String url, @DrawableRes int placeholder, ImageView imageView,
            Transformation<Bitmap> transformation) {
        loadUrl(Glide.with(fragment), url, placeholder, imageView, transformation);
    }

    private static void loadUrl(RequestManager requestManager, String url, @DrawableRes int placeholder,
            ImageView imageView, Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        // Only a positive id sets a placeholder, so passing 0 turns it off.
        if (placeholder > 0) {
            options.placeholder(placeholder);
        }
        if (transformation != null) {
            // A null transformation leaves the image as Glide loads it, with no transform applied.
            options.transform(transformation);
        }
        requestManager.load(url).apply(options).into(imageView);
    }
}

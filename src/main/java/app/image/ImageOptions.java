/*
 * Every option behaves as in RequestOptions. The one override delegates to super.transform and
 * casts its result, which depends on that result being an ImageOptions instance.
 */
package app.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 的 RequestOptions，以调用处所用的名字出现；transform 返回本类，便于直接赋给 ImageOptions。
 */
public class ImageOptions extends RequestOptions {

    @Override
    public ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }
}

/*
 * A Glide bitmap transformation that center-crops an image to the requested output size. One fixed
 * ID drives equals, hashCode and the disk cache key, so any two instances are interchangeable for
 * caching.
 */
package transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 列表配图的变换：按目标大小居中裁剪，图片铺满 ImageView 不变形。
 * 常与 RoundedCornerTransform 组合，先裁剪再圆角。
 */
public class ImageTransform extends BitmapTransformation {

    private static final String ID = "transform.ImageTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the image until it covers both target sides, then trims the overflow.
        // For example, a 400x200 source for a 100x100 target scales by max(0.25, 0.5) = 0.5 to
        // 200x100, and 50 px is cut from each side.
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

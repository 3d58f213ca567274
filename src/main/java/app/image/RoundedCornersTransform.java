/*
 * Glide bitmap transformation that draws the source bitmap into a same-sized ARGB_8888 bitmap
 * clipped to a rounded rectangle. The corner radius is fixed in pixels when the transform is
 * built.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Instance field: each transform keeps the radius set by its own constructor.
     */
    private float radius = 0f;

    public RoundedCornersTransform(Context context) {
       this(context,4);
    }

    public RoundedCornersTransform(Context context, int humDp) {
        super();
        // Radius is dp times the system display density, and the context is not read: 4 dp at
        // density 2.0 gives 8 px.
        radius = Resources.getSystem().getDisplayMetrics().density * humDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's dimensions.
        return toRoundedBitmap(pool, toTransform);
    }

    private Bitmap toRoundedBitmap(BitmapPool mBitmapPool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one is available, otherwise allocates a new
        // one.
        Bitmap result = mBitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels inside the rounded rectangle drawn below, so
        // only the corner areas stay unpainted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}

/*
 * A Glide bitmap transformation that paints the source onto a same-size ARGB_8888 bitmap through a
 * clamped shader, so only the drawn shapes show the picture and everything else stays transparent.
 * It first fills a rounded rectangle inset by the margin. For a one-sided position it then
 * overdraws a square-cornered rectangle across the opposite side. equals, hashCode and the disk
 * cache key are all derived from radius, margin and position, so instances with equal values count
 * as the same transformation.
 */
package corners;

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

/**
 * 圆角变换：radius 为圆角半径（像素），margin 为四周留白（像素），position 决定哪些角是圆的，
 * 其余的角保持直角。
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "corners.RoundedCornerTransform";

    public enum CornerPosition {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerPosition position;

    public RoundedCornerTransform(int radius, int margin, CornerPosition position) {
        this.radius = radius;
        this.margin = margin;
        this.position = position;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result is sized from the source bitmap. The shader samples the source at the same
        // canvas coordinates, so a margin leaves a transparent border and does not shift the
        // picture.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float left = margin;
        float top = margin;
        float right = width - margin;
        float bottom = height - margin;
        // 先画整块圆角矩形，再把不该圆的那一半用直角矩形补上
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
        // Example with 200x100, margin 0, radius 20 and TOP: the second rectangle spans y 20..100,
        // which squares both bottom corners while the top ones stay round. ALL falls to default
        // and adds nothing.
        switch (position) {
            case TOP:
                canvas.drawRect(new RectF(left, top + radius, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(left, top, right, bottom - radius), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(left + radius, top, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(left, top, right - radius, bottom), paint);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform other = (RoundedCornerTransform) o;
        return radius == other.radius && margin == other.margin && position == other.position;
    }

    @Override
    public int hashCode() {
        // Example: radius 8, margin 2 and TOP (ordinal 1) give ID.hashCode() + 80000 + 200 + 1.
        // Instances that are equal always get the same hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + position.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes a string such as corners.RoundedCornerTransform|8|2|TOP, so each combination of
        // values gets its own cached result.
        messageDigest.update((ID + "|" + radius + "|" + margin + "|" + position).getBytes(CHARSET));
    }
}

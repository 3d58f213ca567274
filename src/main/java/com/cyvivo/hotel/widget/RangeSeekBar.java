/*
 * Draws a horizontal track with two round thumbs and turns touches into a chosen range of values.
 * xOf maps a value to pixels and valueAt maps pixels back, both leaving one thumb radius of margin
 * at each end. Every change goes through setValue, which orders and clamps the values, redraws and
 * notifies the listener, whether it comes from setRange, setValue or a drag.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs that choose a range of whole steps between the bar's minimum and
 * maximum. Dragging moves the thumb nearer to the touch; the low thumb never passes the high one.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onValuesChanged(RangeSeekBar view, float min, float max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float currentMin = 0;
    private float currentMax = 100;
    /**
     * Set on ACTION_DOWN and kept for the rest of the gesture, so a drag stays on the thumb it
     * started with.
     */
    private boolean draggingMin;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        // Re-applies the current values so they are clamped into the new bounds, which also fires
        // the listener.
        setValue(currentMin, currentMax);
    }

    /** Values outside the range are clamped to it. */
    public void setValue(float min, float max) {
        // The arguments may come in either order: setValue(80, 20) stores 20 and 80.
        currentMin = clamp(Math.min(min, max));
        currentMax = clamp(Math.max(min, max));
        invalidate();
        if (listener != null) {
            listener.onValuesChanged(this, currentMin, currentMax);
        }
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float[] getCurrentRange() {
        return new float[]{currentMin, currentMax};
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float radius() {
        return getResources().getDisplayMetrics().density * 10;
    }

    private float xOf(float value) {
        float r = radius();
        float span = maxValue - minValue;
        // Example: a width of 220px at density 1 gives r = 10, so value 55 of 0..100 sits at 10 +
        // 200 * 0.55 = 120. A zero span puts every value at the left inset.
        return r + (getWidth() - 2 * r) * (span == 0 ? 0 : (value - minValue) / span);
    }

    private float valueAt(float x) {
        float r = radius();
        float width = Math.max(1, getWidth() - 2 * r);
        // The inverse of xOf, rounded to a whole value: x 120 in the view above gives (120 - 10) /
        // 200 * 100 = 55. The width is at least 1, so a view narrower than both insets never
        // divides by zero.
        return Math.round(minValue + (x - r) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps one thumb diameter plus padding, and the width follows the parent's
        // spec.
        int height = (int) (radius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        paint.setColor(Color.parseColor("#FF318C"));
        canvas.drawLine(xOf(currentMin), cy, xOf(currentMax), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(currentMin), cy, radius() - density, paint);
        canvas.drawCircle(xOf(currentMax), cy, radius() - density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#FF318C"));
        canvas.drawCircle(xOf(currentMin), cy, radius() - density, paint);
        canvas.drawCircle(xOf(currentMax), cy, radius() - density, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is chosen. When both thumbs share a value the distances tie, so
                // a touch below that value moves the low thumb and any other touch moves the high
                // one.
                draggingMin = Math.abs(event.getX() - xOf(currentMin)) < Math.abs(event.getX() - xOf(currentMax))
                        || (currentMin == currentMax && value < currentMin);
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the touched point already moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    // Each thumb is capped at the other's value, so the two may meet but never
                    // cross.
                    setValue(Math.min(value, currentMax), currentMax);
                } else {
                    setValue(currentMin, Math.max(value, currentMin));
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, go to the default handling and leave the
                // values unchanged.
                return super.onTouchEvent(event);
        }
    }
}

/*
 * Draws up to four drawables, one per side, around text kept centered in the view, each at its own
 * pixel size rather than its intrinsic size. Drawables and sizes live in three parallel arrays
 * indexed by the POSITION_ constants. They are filled from custom attributes in the constructor or
 * later by the setters. onDraw first shifts the canvas so text and drawables are centered as a
 * group, lets the superclass draw the text, then places each drawable from the view center, half
 * the text size and the compound drawable padding.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cyvivo.hotel.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可以在textview的上，下，左，右显示图标
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Indexes into the three arrays; setDrawable uses the value directly, so anything outside 0 to
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_BOTTOM = 3;

    /**
     * A null slot draws nothing on that side; sizes missing from XML default to 0, which gives
     * that drawable empty bounds.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    /**
     * Marks position parameters; with source retention and no value list it documents intent only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawablePositionFlag {
    }

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Centered gravity matches onDraw, which places drawables relative to the view center and
        // half the text width.
        setGravity(Gravity.CENTER);
        // Missing attributes yield a null drawable or a size of 0; recycle must come after the
        // last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        drawables[POSITION_LEFT] = ta.getDrawable(R.styleable.DrawableTextView_drawableLeftDtv);
        drawables[POSITION_TOP] = ta.getDrawable(R.styleable.DrawableTextView_drawableTopDtv);
        drawables[POSITION_RIGHT] = ta.getDrawable(R.styleable.DrawableTextView_drawableRightDtv);
        drawables[POSITION_BOTTOM] = ta.getDrawable(R.styleable.DrawableTextView_drawableBottomDtv);

        drawableWidths[POSITION_LEFT] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableLeftWidth, 0);
        drawableWidths[POSITION_TOP] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableTopWidth, 0);
        drawableWidths[POSITION_RIGHT] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableRightWidth, 0);
        drawableWidths[POSITION_BOTTOM] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableBottomWidth, 0);

        drawableHeights[POSITION_LEFT] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableLeftHeight, 0);
        drawableHeights[POSITION_TOP] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableTopHeight, 0);
        drawableHeights[POSITION_RIGHT] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableRightHeight, 0);
        drawableHeights[POSITION_BOTTOM] = ta.getDimensionPixelSize(
                R.styleable.DrawableTextView_drawableBottomHeight, 0);
        ta.recycle();
    }

    /**
     * 设置drawable
     *
     * @param position 上下左右
     */
    public void setDrawable(@DrawablePositionFlag int position, Drawable drawable, int width, int height) {
        drawables[position] = drawable;
        drawableWidths[position] = width;
        drawableHeights[position] = height;
        postInvalidate();
    }

    /**
     * Each array needs at least four entries, otherwise the call is ignored without error. The
     * arrays are stored by reference, so later changes by the caller show up on the next draw.
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        if (drawables == null || drawables.length < 4) {
            return;
        }

        if (widths == null || widths.length < 4) {
            return;
        }

        if (heights == null || heights.length < 4) {
            return;
        }

        this.drawables = drawables;
        this.drawableWidths = widths;
        this.drawableHeights = heights;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translation comes before super.onDraw and is not undone, so the text and all four
        // drawables are drawn in the same shifted coordinates.
        int drawablePadding = getCompoundDrawablePadding();
        translateForDrawables(canvas, drawablePadding);
        super.onDraw(canvas);


        // Center of the padded area; the integer division happens before the float conversion, so
        // a width of 301 with no padding gives 150.
        float x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        // With empty text the hint is measured instead, so the drawables hug the hint.
        CharSequence textToDraw = getText().toString().isEmpty() ? getHint() : getText();
        float textWidth = getPaint().measureText(textToDraw == null ? "" : textToDraw.toString()) / 2;

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half the line height; ascent is negative, so ascent -30 and descent 8 give 19.
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;

        if (this.drawables[POSITION_LEFT] != null) {
            // The left drawable ends drawablePadding before the text: center 150, half text width
            // 40, padding 10 and width 24 give x1 = 76, bounds 76 to 100, and text starting at
            // 110.
            float offsetX = x - drawablePadding - textWidth - drawableWidths[POSITION_LEFT];
            int x1 = (int) (offsetX);
            int y1 = (int) (y - drawableHeights[POSITION_LEFT] / 2);

            this.drawables[POSITION_LEFT].setBounds(
                    x1, y1, x1 + drawableWidths[POSITION_LEFT], y1 + drawableHeights[POSITION_LEFT]);

            canvas.save();
            this.drawables[POSITION_LEFT].draw(canvas);
            canvas.restore();
        }
        if (this.drawables[POSITION_RIGHT] != null) {
            // The right drawable starts drawablePadding after the end of the text.
            float offsetX = x + textWidth + drawablePadding;
            int x1 = (int) (offsetX);
            int y1 = (int) (y - drawableHeights[POSITION_RIGHT] / 2);
            this.drawables[POSITION_RIGHT].setBounds(
                    x1, y1, x1 + drawableWidths[POSITION_RIGHT], y1 +
                            drawableHeights[POSITION_RIGHT]);
            canvas.save();
            this.drawables[POSITION_RIGHT].draw(canvas);
            canvas.restore();
        }
        if (this.drawables[POSITION_TOP] != null) {
            // The top drawable's bottom edge sits drawablePadding above the text, and the drawable
            // extends upward by its height, centered horizontally; the bottom one mirrors this
            // below the text.
            float offsetY = y - textHeight - drawablePadding;
            int x1 = (int) (x - drawableWidths[POSITION_TOP] / 2);
            int y1 = (int) offsetY;
            this.drawables[POSITION_TOP].setBounds(
                    x1, y1 - drawableHeights[POSITION_TOP],
                    x1 + drawableWidths[POSITION_TOP], y1);
            canvas.save();
            this.drawables[POSITION_TOP].draw(canvas);
            canvas.restore();
        }
        if (this.drawables[POSITION_BOTTOM] != null) {
            float offsetY = y + textHeight + drawablePadding;
            int x1 = (int) (x - drawableWidths[POSITION_BOTTOM] / 2);
            int y1 = (int) offsetY;
            this.drawables[POSITION_BOTTOM].setBounds(x1, y1, x1 +
                    drawableWidths[POSITION_BOTTOM], y1 + drawableHeights[POSITION_BOTTOM]);
            canvas.save();
            this.drawables[POSITION_BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Shifts the canvas by half the space the drawables add, so the whole group stays centered.
     * With drawables on both sides the padding cancels and only the width difference counts. With
     * one side, its width plus the padding counts: a left drawable 24 wide with padding 10 gives
     * translateX 17, and a right one alone gives -17. Vertical shifts work the same way with
     * heights.
     */
    private void translateForDrawables(Canvas canvas, int drawablePadding) {
        int translateX = 0;
        int translateY = 0;
        if (drawables[POSITION_LEFT] != null && drawables[POSITION_RIGHT] != null) {
            translateX = (drawableWidths[POSITION_LEFT] - drawableWidths[POSITION_RIGHT]) / 2;
        } else if (drawables[POSITION_LEFT] != null) {
            translateX = (drawableWidths[POSITION_LEFT] + drawablePadding) / 2;
        } else if (drawables[POSITION_RIGHT] != null) {
            translateX = -(drawableWidths[POSITION_RIGHT] + drawablePadding) / 2;
        }

        if (drawables[POSITION_TOP] != null && drawables[POSITION_BOTTOM] != null) {
            translateY = (drawableHeights[POSITION_TOP] - drawableHeights[POSITION_BOTTOM]) / 2;
        } else if (drawables[POSITION_TOP] != null) {
            translateY = (drawableHeights[POSITION_TOP] + drawablePadding) / 2;
        } else if (drawables[POSITION_BOTTOM] != null) {
            translateY = -(drawableHeights[POSITION_BOTTOM] + drawablePadding) / 2;
        }

        canvas.translate(translateX, translateY);
    }
}

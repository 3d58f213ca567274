package com.cyvivo.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView that keeps its compound drawable next to the text and draws both as one block in the
 * middle of the view: a left drawable is centered with the text horizontally, a top one
 * vertically.
 */
public class DrawCenterView extends AppCompatTextView {

    public DrawCenterView(Context context) {
        super(context);
        alignToDrawables();
    }

    public DrawCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alignToDrawables();
    }

    public DrawCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alignToDrawables();
    }

    /**
     * onDraw shifts the block from the start edge, so the text is laid out from that edge: start
     * and vertically centered beside a left drawable, top and horizontally centered under a top one.
     */
    private void alignToDrawables() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (drawables[1] != null) {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Layout layout = getLayout();
        if (layout != null) {
            int padding = getCompoundDrawablePadding();
            Drawable left = drawables[0];
            Drawable top = drawables[1];
            if (left != null) {
                float textWidth = 0;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    textWidth = Math.max(textWidth, layout.getLineWidth(i));
                }
                float bodyWidth = textWidth + left.getIntrinsicWidth() + padding;
                float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
                canvas.translate(shift, 0);
            } else if (top != null) {
                float bodyHeight = layout.getHeight() + top.getIntrinsicHeight() + padding;
                float shift = (getHeight() - getPaddingTop() - getPaddingBottom() - bodyHeight) / 2;
                canvas.translate(0, shift);
            }
        }
        super.onDraw(canvas);
    }
}

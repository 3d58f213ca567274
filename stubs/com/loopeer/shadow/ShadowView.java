// Stand-in for loopeer's ShadowView: a frame whose content sits on a rounded card (backgroundColor,
// cornerRadius) inset by shadowMargin, with a soft shadow (shadowColor, shadowRadius, shadowDx,
// shadowDy) drawn around the card.
package com.loopeer.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvivo.hotel.R;

public class ShadowView extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowMargin;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowView, defStyleAttr, 0);
        int shadowColor = a.getColor(R.styleable.ShadowView_shadowColor, 0x33000000);
        int backgroundColor = a.getColor(R.styleable.ShadowView_backgroundColor, Color.WHITE);
        cornerRadius = a.getDimension(R.styleable.ShadowView_cornerRadius, 0);
        shadowRadius = a.getDimension(R.styleable.ShadowView_shadowRadius, 4 * density);
        shadowDx = a.getDimension(R.styleable.ShadowView_shadowDx, 0);
        shadowDy = a.getDimension(R.styleable.ShadowView_shadowDy, 1 * density);
        shadowMargin = a.getDimensionPixelSize(R.styleable.ShadowView_shadowMargin, (int) (shadowRadius + Math.abs(shadowDy)));
        a.recycle();

        // The blurred shadow layer needs software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        cardPaint.setColor(backgroundColor);
        setPadding(getPaddingLeft() + shadowMargin, getPaddingTop() + shadowMargin,
                getPaddingRight() + shadowMargin, getPaddingBottom() + shadowMargin);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        card.set(shadowMargin, shadowMargin, getWidth() - shadowMargin, getHeight() - shadowMargin);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, shadowPaint);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        super.dispatchDraw(canvas);
    }
}

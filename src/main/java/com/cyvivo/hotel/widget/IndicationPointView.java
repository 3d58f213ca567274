/*
 * Draws a horizontal row of indicationNum filled circles, painting the one at selectIndex in the
 * selected color and the rest in the unselected color. Size, spacing, colors and count come from
 * XML attributes. The defaults are radius 20 px, spacing 10 px, gray and white, and a count of 0,
 * so nothing is drawn until a count is set. onMeasure sizes a wrap-content view to fit the row,
 * and the two setters update the count or the selection and redraw.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivo.hotel.R;

public class IndicationPointView extends View {

  private Paint paint;
  private int unselectedColor;
  private int selectedColor;
  private int indicationNum;
  private int selectIndex;
  private int spacing;
  private int circleRadius;

  public IndicationPointView(Context context) {
    super(context);
    // Without attributes, only the defaults apply.
    applyAttributes(null);
  }

  public IndicationPointView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.IndicationPointView));
  }

  public IndicationPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.IndicationPointView, defStyleAttr, 0));
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public IndicationPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.IndicationPointView, defStyleAttr, defStyleRes));
  }

  private void applyAttributes(TypedArray typedArray) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    unselectedColor = Color.GRAY;
    selectedColor = Color.WHITE;
    circleRadius = 20;
    spacing = 10;
    if (typedArray == null) return;
    int count = typedArray.getIndexCount();
    for (int i = 0; i < count; i++) {
      // getIndex returns a position in R.styleable.IndicationPointView, so the case numbers below
      // must follow that array's order.
      int key = typedArray.getIndex(i);
      int index = typedArray.getIndex(i);
      switch (index) {
        case 0:
          spacing = typedArray.getDimensionPixelSize(key, 10);
          break;
        case 1:
          unselectedColor = typedArray.getColor(key, Color.GRAY);
          break;
        case 2:
          indicationNum = typedArray.getInt(key, 0);
          break;
        case 3:
          circleRadius = typedArray.getDimensionPixelSize(key, 20);
          break;
        case 4:
          selectedColor = typedArray.getColor(key, Color.WHITE);
          break;
      }
    }
    paint.setStyle(Paint.Style.FILL);
    // The TypedArray is recycled here and must not be read after this method.
    typedArray.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int wMode = MeasureSpec.getMode(widthMeasureSpec);
    int wSize = MeasureSpec.getSize(widthMeasureSpec);
    int hMode = MeasureSpec.getMode(heightMeasureSpec);
    int hSize = MeasureSpec.getSize(heightMeasureSpec);
    int w = 0;
    int h = 0;
    // AT_MOST fits the content: 3 dots of radius 20 with spacing 10 and no padding need 3*40 +
    // 2*10 = 140 px of width and 40 px of height. Other modes take the spec size as given.
    if (wMode == MeasureSpec.AT_MOST) {
      w = getPaddingLeft() + indicationNum * 2 * circleRadius + Math.max(0, indicationNum - 1) * spacing + getPaddingRight();
    } else {
      w = wSize;
    }
    if (hMode == MeasureSpec.AT_MOST) {
      h = getPaddingTop() + 2 * circleRadius + getPaddingBottom();
    } else {
      h = hSize;
    }

    setMeasuredDimension(w, h);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < indicationNum; i++) {
      paint.setColor(selectIndex == i ? selectedColor : unselectedColor);
      // Center x is paddingLeft + i*(2r + spacing) + r, so dot 2 with r 20 and spacing 10 sits at
      // paddingLeft + 120.
      canvas.drawCircle(getPaddingLeft() + i * 2 * circleRadius + i * spacing + circleRadius, getPaddingTop() + circleRadius, circleRadius, paint);
    }
  }

  public void setSelectIndex(int index) {
    // Out-of-range indexes are ignored; a valid one only needs a redraw.
    if (index < 0 || index >= indicationNum) return;
    selectIndex = index;
    invalidate();
  }

  public void setIndicationNum(int num) {
    if (num <= 0) return;
    indicationNum = num;
    // The measured width depends on the count, so a new layout is requested as well as a redraw.
    requestLayout();
    invalidate();
  }

}

/*
 * A RecyclerView that takes touches for itself while the finger stays within 10 px vertically of
 * where it went down, and leaves them to its children once it moves further. Its onTouchEvent
 * consumes every event without the list's own handling.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecycleView extends RecyclerView {

  private float touchStartY;
  boolean intercept;

  public MyRecycleView(Context context) {
    super(context);
    intercept = false;
  }

  public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    intercept = false;
  }

  public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    intercept = false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    float y = e.getY();
    // intercept keeps its last value between events, so DOWN and other actions return whatever the
    // latest MOVE decided.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        float dy = y - touchStartY;

        if (Math.abs(dy) > 10) {
          intercept = false;
        } else {
          intercept = true;
        }
        break;
    }
    return intercept;
  }


  long timestampA = 0, timestampB = 0;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }
}

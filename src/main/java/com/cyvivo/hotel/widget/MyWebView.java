/*
 * A WebView that reports each draw: after the WebView has drawn itself in onDraw, it calls the
 * DrawListener set through setmCallBack, if there is one.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

  private DrawListener callBack;
  public interface DrawListener{
    void onDrawn();
  }

  public DrawListener getmCallBack() {
    return callBack;
  }

  public void setmCallBack(DrawListener mCallBack) {
    this.callBack = mCallBack;
  }

  public MyWebView(Context context) {
    super(context);
  }

  public MyWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The callback runs on every redraw, not just the first, so it should be cheap.
    if(callBack!=null){
      callBack.onDrawn();
    }
  }
}

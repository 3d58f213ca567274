/*
 * Resizes an activity's content view to the visible part of the window, so a soft keyboard
 * covering the bottom shrinks the layout instead of hiding it. attach creates an instance that its
 * global-layout listener keeps alive. setContentView must already have run, because the
 * constructor takes the first child of android.R.id.content.
 */
package com.cyvivo.hotel.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    WebView webView;

    public static void attach(Activity activity,WebView webView) {
        new KeyboardAdjuster(activity, webView);
    }

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;

    private KeyboardAdjuster(Activity activity,WebView webView) {
        this.webView = webView;
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustLayout();
                    }
                });
        // The listener fires on a later layout pass, so these params are already set when
        // adjustLayout first reads them.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always applies a height; after that,
        // only a change triggers requestLayout, which prevents a layout loop.
        if (visibleHeight != lastVisibleHeight) {
            int availableHeight = contentView.getRootView().getHeight();

            int heightDiff = availableHeight - visibleHeight;
            // Over a quarter of the root hidden counts as the keyboard being open: a root of 1920
            // and a visible height of 1100 leave a gap of 820, above 480, so the height becomes
            // 1100.
            if (heightDiff > (availableHeight / 4)) {
                // keyboard probably just became visible
                contentLayoutParams.height = availableHeight - heightDiff;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = availableHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }


}

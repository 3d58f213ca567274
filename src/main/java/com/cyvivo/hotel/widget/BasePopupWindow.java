package com.cyvivo.hotel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup window over a layout (or a ready view), full width and as high as its content. Subclasses
 * fill the content in onContentViewSet, which runs once the content view is set. With
 * setDimBackground(true) the activity behind is dimmed while the popup shows.
 */
public class BasePopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.5f;

    protected Context context;
    protected View contentView;
    private boolean dimBackground;

    public BasePopupWindow(Context context, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    public BasePopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.contentView = contentView;
        // A background is needed for outside touches and the back key to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        onContentViewSet(contentView);
    }

    /**
     * Called from the constructor once the content view is in place.
     */
    public void onContentViewSet(View contentView) {
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    /**
     * Shows the popup with its bottom edge offset pixels above the anchor's top edge.
     */
    public void showAboveView(View anchor, int offset) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - offset);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dim();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimBackground && context instanceof Activity) {
            setActivityAlpha((Activity) context, 1f);
        }
    }

    private void dim() {
        if (dimBackground && context instanceof Activity) {
            setActivityAlpha((Activity) context, DIM_ALPHA);
        }
    }

    /**
     * Sets the alpha of the activity's whole window, e.g. 0.3f to dim it and 1f to restore it.
     */
    public static void setActivityAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}

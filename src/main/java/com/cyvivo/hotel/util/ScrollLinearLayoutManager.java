package com.cyvivo.hotel.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * LinearLayoutManager whose scrolling can be switched off for each direction.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean verticalScrollEnabled = true;

    private boolean horizontalScrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean verticalScrollEnabled) {
        super(context, orientation, reverseLayout);
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }

    /**
     * Set the RecyclerView vertical scrolling to be enabled/disabled.
     *
     * @param verticalScrollEnabled whether to enable the vertical scrolling.
     */
    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    /**
     * Set the RecyclerView horizontal scrolling to be enabled/disabled.
     *
     * @param horizontalScrollEnabled whether to enable the horizontal scrolling.
     */
    public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
        this.horizontalScrollEnabled = horizontalScrollEnabled;
    }

}

/*
 * Lets the user pull an attached image taller while this scroll view is at its top, then springs
 * the image back on release. dispatchTouchEvent records the image's geometry on ACTION_DOWN. On
 * ACTION_MOVE it sets the image's layout height from finger travel scaled by DampRange, and on
 * ACTION_UP it starts a Scroller whose steps computeScroll applies to the image each frame. The
 * touch fields, lastY and the expanding and atTop flags carry state between events. "At the top"
 * means the image's window y equals this view's screen y.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 带阻尼的滑动类，下滑是图片会放大并回弹
 */
public class DampView extends ScrollView {

    /**
     * Pixels added to the image bottom when building the drag range, and the cap in the grow test,
     * so one move can extend the image by at most this much past its current bottom.
     */
    private static final int DAMP_DISTANCE = 200;
    private static final int RELEASE_THRESHOLD = 200;
    private static final int SCROLL_DURATION = 500;

    int initialHeight;//imageview初始高度
    int initialLeft;
    int initialBottom;
    int viewWidth;
    int viewHeight;
    /**
     * Gesture start point; downY is moved to the current finger when the content returns to its
     * top mid-drag, so the stretch is measured from there instead of jumping.
     */
    float downX;
    float downY;
    float touchX;
    float touchY;

    DampRange range;

    /**
     * Set on ACTION_UP at the top so computeScroll writes heights; while it is set the shrink
     * branch is skipped, and it is cleared after each ACTION_MOVE that passes the visibility
     * check.
     */
    boolean expanding;
    private float lastY;
    private int[] viewLocation = new int[2];
    private int[] screenLocation = new int[2];
    private boolean atTop = true;

    private Scroller scroller;

    ImageView imageView;

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public DampView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Called first so the ScrollView always scrolls and children always get the event. Its
        // result is only returned when no image view is set, and this method returns true for
        // every event handled below.
        boolean handled = super.dispatchTouchEvent(event);

        if (imageView == null) {
            return handled;
        }
        int action = event.getAction();

        // While the spring-back runs, no geometry is recorded and the result of onTouchEvent is
        // returned.
        if (!scroller.isFinished()) {
            return super.onTouchEvent(event);
        }
        touchX = event.getX();
        touchY = event.getY();

        imageView.getLocationInWindow(viewLocation);
        getLocationOnScreen(screenLocation);

        int imgTop = imageView.getTop();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (viewLocation[1] != screenLocation[1]) {
                    atTop = false;
                }

                initialLeft = imageView.getLeft();
                initialBottom = imageView.getBottom();
                viewWidth = getWidth();
                viewHeight = getHeight();
                initialHeight = imageView.getHeight();
                downX = touchX;
                downY = touchY;
                range = new DampRange(
                        imageView.getLeft(),
                        imageView.getBottom(),
                        imageView.getLeft(),
                        imageView.getBottom() + DAMP_DISTANCE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!atTop && viewLocation[1] == screenLocation[1]) {
                    downY = touchY;
                    atTop = true;
                }

                if (imageView.isShown() && imageView.getTop() >= 0) {

                    if (range != null) {
                        // Finger travel is divided by 2.5: bottom 400, downY 100 and touchY 350
                        // give 400 + 250 / 2.5 = 500.
                        int bottom = range.computeBottom(touchY - downY);

                        // Shrink branch: the finger moves up while the image is taller than at
                        // touch-down; scrollTo(0, 0) pins the content so the drag shrinks the
                        // image, then the locations are read again.
                        if (!expanding && touchY < lastY && imageView.getHeight() > initialHeight) {


                            scrollTo(0, 0);
                            imageView.getLocationInWindow(viewLocation);
                            getLocationOnScreen(screenLocation);

                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = bottom;
                            imageView.setLayoutParams(layoutParams);

                            if (imageView.getHeight() == initialHeight && viewLocation[1] == screenLocation[1]) {
                                expanding = true;
                            }

                            if (atTop && viewLocation[1] != screenLocation[1]) {
                                atTop = false;
                            }
                        }

                        // Grow branch: the finger moves down with the image at the top, and the
                        // new bottom lies between the touch-down bottom and the current bottom
                        // plus DAMP_DISTANCE.
                        if (bottom >= initialBottom && bottom <= imageView.getBottom() + DAMP_DISTANCE && viewLocation[1] == screenLocation[1] && touchY > lastY) {

                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = bottom;
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                    expanding = false;

                }
                lastY = touchY;

                break;
            case MotionEvent.ACTION_UP:
                // Animates from the current left and bottom to x 0 and y initialHeight; a bottom
                // of 500 with initialHeight 400 moves y by -100 over 500 ms, and invalidate starts
                // the computeScroll frames.
                if (viewLocation[1] == screenLocation[1]) {
                    expanding = true;
                    scroller.startScroll(imageView.getLeft(), imageView.getBottom(), 0 - imageView.getLeft(), initialHeight - imageView.getBottom(), SCROLL_DURATION);
                    invalidate();
                }

                atTop = true;
                break;
        }

        return true;
    }

    /**
     * Each frame lays the image out from (0, 0) to the animated right and bottom and requests
     * another frame; layout() only places it for this pass, while the layout-params height is what
     * later layout passes keep.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {

            int newLeft = scroller.getCurrX();
            int newBottom = scroller.getCurrY();

            imageView.layout(0, 0, newLeft +
                    imageView.getWidth(), newBottom);
            invalidate();

            if (!scroller.isFinished() && expanding && newBottom > RELEASE_THRESHOLD) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = newBottom;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returning 0 stops the ScrollView from scrolling by itself to bring a child rectangle, such
     * as a newly focused child, into view.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * Turns finger travel into an offset of 1/2.5 of it; the int cast truncates toward zero, so dy
     * -5 adds -2.
     */
    public class DampRange {
        private int left;
        private int bottom;

        public DampRange(int left, int bottom, int right, int maxBottom) {
            this.left = left;
            this.bottom = bottom;
        }

        public int computeTop(float dy) {
            return (int) (left + dy / 2.5f);
        }

        public int computeBottom(float dy) {
            return (int) (bottom + dy / 2.5f);
        }
    }
}

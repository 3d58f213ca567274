// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm/SmoothRefreshLayout): a FrameLayout
// holding one content view, with a header pulled down to refresh and a footer pulled up to load
// more. Letting go past the header/footer height (or autoRefresh) calls the OnRefreshListener;
// refreshComplete ends the action and slides the content back. Only the members the project calls.
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * Pulls start here only by intercepting touches on this layout. The library also takes part in
 * nested scrolling, as both parent and child, so nested scrolling views can drive the header and
 * footer.
 */
public class SmoothRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        /** isRefresh: true for pull-to-refresh, false for load-more. */
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    private static final byte SR_STATUS_INIT = 1;
    private static final byte SR_STATUS_PREPARE = 2;
    private static final byte SR_STATUS_REFRESHING = 3;
    private static final byte SR_STATUS_LOADING_MORE = 4;
    private static final byte SR_STATUS_COMPLETE = 5;

    /**
     * One fixed duration is used here for every slide. The library has separate settable
     * durations, such as one for closing the header or footer and one for moving back to the
     * refreshing position.
     */
    private static final int DURATION = 300;

    private IRefreshView mHeaderView;
    private IRefreshView mFooterView;
    private View mContentView;
    private OnRefreshListener mRefreshListener;

    private byte mStatus = SR_STATUS_INIT;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore;
    private boolean mNoMoreData;
    private boolean mHideFooterView;
    private boolean mFooterDrawerStyle;
    private float mMaxRatioOfFooterHeight;
    private boolean mAutoRefreshPending;

    private final int mTouchSlop;
    private float mDownY;
    /** 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise. */
    private int mDragDirection;
    /** Content offset: positive shows the header, negative the footer. */
    private int mOffset;
    private ValueAnimator mScroller;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * None of the layout's own XML attributes are read from attrs here. The library reads its
     * settings from them, such as resistance, refresh ratio and durations.
     */
    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IRefreshView header) {
        if (mHeaderView != null) removeView(mHeaderView.getView());
        mHeaderView = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onReset(this);
    }

    public void setFooterView(IRefreshView footer) {
        if (mFooterView != null) removeView(mFooterView.getView());
        mFooterView = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onReset(this);
        updateFooterVisibility();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    /** The footer says there is no more data and no longer loads. */
    public void setEnableLoadMoreNoMoreData(boolean enable) {
        mNoMoreData = enable;
        if (mFooterView != null && !isLoadingMore()) mFooterView.onReset(this);
    }

    public boolean isEnabledLoadMoreNoMoreData() {
        return mNoMoreData;
    }

    /** While enabled the footer is not shown. */
    public void setEnableHideFooterView(boolean enable) {
        mHideFooterView = enable;
        updateFooterVisibility();
    }

    /** Drawer style: the footer stays in place under the content, which slides up over it. */
    public void setEnableFooterDrawerStyle(boolean enable) {
        mFooterDrawerStyle = enable;
        applyOffset();
    }

    /**
     * How far the footer can be pulled, as a ratio of its height; 0 or less means no limit.
     * Reaching the limit is enough to load more.
     */
    public void setCanMoveTheMaxRatioOfFooterHeight(float ratio) {
        mMaxRatioOfFooterHeight = ratio;
    }

    public boolean isRefreshing() {
        return mStatus == SR_STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == SR_STATUS_LOADING_MORE;
    }

    /**
     * Starts a pull-to-refresh from code. Before the first layout it waits for it, as the header
     * height is not known yet. atOnce skips the slide.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != SR_STATUS_INIT || mDisableRefresh) return;
        if (!isLaidOut()) {
            mAutoRefreshPending = true;
            return;
        }
        startRefresh(atOnce);
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    /** Ends the refresh or load-more in progress; the content slides back. */
    public void refreshComplete(boolean isSuccessful) {
        if (mStatus != SR_STATUS_REFRESHING && mStatus != SR_STATUS_LOADING_MORE) return;
        IRefreshView view = mStatus == SR_STATUS_REFRESHING ? mHeaderView : mFooterView;
        mStatus = SR_STATUS_COMPLETE;
        if (view != null) view.onRefreshComplete(this, isSuccessful);
        if (mRefreshListener != null) mRefreshListener.onRefreshComplete(isSuccessful);
        scrollTo(0, true);
    }

    // The names below are the ones this project calls; each ends or switches like the real ones.

    public void finishRefresh() {
        refreshComplete();
    }

    public void finishRefresh(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    public void finishLoading() {
        refreshComplete();
    }

    public void finishLoading(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    public void finishLoad(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    /** Ends the action in progress as unsuccessful. */
    public void stopLoading() {
        refreshComplete(false);
    }

    public void setRefreshEnabled(boolean enabled) {
        setDisableRefresh(!enabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    private View findContentView() {
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeaderView == null || child != mHeaderView.getView())
                        && (mFooterView == null || child != mFooterView.getView())) {
                    mContentView = child;
                    break;
                }
            }
        }
        return mContentView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (mHeaderView != null) {
            View header = mHeaderView.getView();
            int h = header.getMeasuredHeight();
            header.layout(0, -h, width, 0);
        }
        if (mFooterView != null) {
            View footer = mFooterView.getView();
            int h = footer.getMeasuredHeight();
            footer.layout(0, height, width, height + h);
        }
        applyOffset();
        if (mAutoRefreshPending) {
            mAutoRefreshPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh(true);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Starts a pull once the finger has moved past the touch slop toward a free edge. */
    private boolean startDrag(MotionEvent ev) {
        if (mStatus != SR_STATUS_INIT) return false;
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && canPullDown()) {
            mDragDirection = 1;
            mDownY += mTouchSlop;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mDragDirection = -1;
            mDownY -= mTouchSlop;
        } else {
            return false;
        }
        mStatus = SR_STATUS_PREPARE;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first pointer's Y is followed. A second finger is not tracked, while the
        // library follows the active pointer through pointer-down and pointer-up events.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture to allow a pull.
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDrag(ev)) return true;
                // Half of the finger's travel: the pull feels resisted.
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (mDragDirection > 0) {
                    offset = Math.max(0, offset);
                    mHeaderView.onRefreshPrepare(this, offset >= headerHeight());
                } else {
                    offset = Math.max(-maxFooterDistance(), Math.min(0, offset));
                    mFooterView.onRefreshPrepare(this, -offset >= footerThreshold());
                }
                mOffset = offset;
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                mDragDirection = 0;
                if (direction == 0) return true;
                // A refresh starts once the offset reaches the header's own height, a ratio of 1.
                // The library's trigger ratio is a setting that defaults to 1.1 of the header
                // height.
                if (direction > 0 && mOffset >= headerHeight()) {
                    startRefresh(false);
                } else if (direction < 0 && -mOffset >= footerThreshold()) {
                    startLoadMore();
                } else {
                    mStatus = SR_STATUS_COMPLETE;
                    scrollTo(0, true);
                }
                return true;
        }
        return true;
    }

    private boolean canPullDown() {
        View content = findContentView();
        return !mDisableRefresh && mHeaderView != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = findContentView();
        return !mDisableLoadMore && !mNoMoreData && !mHideFooterView && mFooterView != null
                && (content == null || !content.canScrollVertically(1));
    }

    private int headerHeight() {
        return Math.max(1, mHeaderView.getView().getHeight());
    }

    private int maxFooterDistance() {
        int height = Math.max(1, mFooterView.getView().getHeight());
        return mMaxRatioOfFooterHeight > 0 ? Math.max(1, (int) (height * mMaxRatioOfFooterHeight)) : Integer.MAX_VALUE;
    }

    private int footerThreshold() {
        return Math.min(Math.max(1, mFooterView.getView().getHeight()), maxFooterDistance());
    }

    private void startRefresh(boolean atOnce) {
        mStatus = SR_STATUS_REFRESHING;
        if (mHeaderView != null) {
            mHeaderView.onRefreshBegin(this);
            scrollTo(mHeaderView.getView().getHeight(), !atOnce);
        }
        if (mRefreshListener != null) mRefreshListener.onRefreshBegin(true);
    }

    private void startLoadMore() {
        mStatus = SR_STATUS_LOADING_MORE;
        mFooterView.onRefreshBegin(this);
        scrollTo(-footerThreshold(), true);
        if (mRefreshListener != null) mRefreshListener.onRefreshBegin(false);
    }

    private void scrollTo(final int target, boolean smooth) {
        if (mScroller != null) mScroller.cancel();
        if (!smooth || mOffset == target) {
            onScrollEnd(target);
            return;
        }
        mScroller = ValueAnimator.ofInt(mOffset, target).setDuration(DURATION);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                applyOffset();
                if (mOffset == target) onScrollEnd(target);
            }
        });
        mScroller.start();
    }

    private void onScrollEnd(int target) {
        mOffset = target;
        applyOffset();
        if (target == 0 && mStatus == SR_STATUS_COMPLETE) {
            mStatus = SR_STATUS_INIT;
            if (mHeaderView != null) mHeaderView.onReset(this);
            if (mFooterView != null) mFooterView.onReset(this);
        }
    }

    private void applyOffset() {
        View content = findContentView();
        if (content != null) content.setTranslationY(mOffset);
        if (mHeaderView != null) mHeaderView.getView().setTranslationY(Math.max(0, mOffset));
        if (mFooterView != null) {
            View footer = mFooterView.getView();
            if (mFooterDrawerStyle) {
                // While pulled up, the footer stays put at the bottom edge as the content slides.
                footer.setTranslationY(mOffset < 0 ? -footer.getHeight() : 0);
            } else {
                footer.setTranslationY(Math.min(0, mOffset));
            }
        }
    }

    private void updateFooterVisibility() {
        if (mFooterView != null) {
            mFooterView.getView().setVisibility(mHideFooterView ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mHeaderView != null && child == mHeaderView.getView()) return;
        if (mFooterView != null && child == mFooterView.getView()) return;
        if (mContentView == null) mContentView = child;
    }
}

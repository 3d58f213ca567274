/*
 * A vertical title bar whose child backgrounds fade from transparent to opaque as a linked
 * scrolling view moves, switching icon styles once fully opaque. When inflated with no children,
 * onFinishInflate builds the content itself: a status-bar spacer and the inflated title layout,
 * both starting at alpha 0. setScrollvew feeds the absolute scroll y of a NestedScrollView to
 * setScrollViewY, while bindRecyclerView feeds RecyclerView deltas to setScrollY, which sums them
 * into scrollOffset. Both divide the offset by scrollDistance, set background alpha, call
 * updateTitleAlpha, store currentAlpha and notify alphaListener; CollectChecker supplies the
 * collected state for the collect icon.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvivo.hotel.R;

/**
 * 可渐变的titlebar
 */
public class GradientTitleBar extends LinearLayout {

    /**
     * Looked up in onFinishInflate and null until then; updateTitleAlpha returns early while
     * shareIcon is null.
     */
    ImageView returnIcon;
    RelativeLayout topLayout;
    ImageView collectIcon;
    ImageView shareIcon;

    private CollectChecker checker;
    private View statusBarView;
    private int statusBarColor = Color.WHITE;
    private int backgroundColor;

    /**
     * scrollDistance header多高，就设置多少
     */
    private int scrollDistance = 0;
    /**
     * Holds the absolute scroll y when set by setScrollViewY, but a running sum of deltas when set
     * by setScrollY.
     */
    private int scrollOffset;

    /**
     * Receives the unclamped fraction, which exceeds 1 once the offset passes scrollDistance.
     */
    public AlphaChangeListener alphaListener;
    private float currentAlpha = 0;

    public float getCurrentAlpha() {
        return currentAlpha;
    }

    public void setCurrentAlpha(float currentAlpha) {
        this.currentAlpha = currentAlpha;
    }

    public interface AlphaChangeListener {
        public void onAlphaChanged(float alpha);
    }

    public GradientTitleBar(Context context) {
        super(context);
        init();
    }

    /**
     * Asked afresh on every isCollected call; with no checker set, isCollected returns false.
     */
    abstract public static class CollectChecker {
        public abstract boolean check();
    }

    public GradientTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public CollectChecker getChecker() {
        return checker;
    }

    public void setChecker(CollectChecker checker) {
        this.checker = checker;
    }

    public AlphaChangeListener getmOnAlphaChanged() {
        return alphaListener;
    }

    public void setmOnAlphaChanged(AlphaChangeListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children declared in XML make this return at once and leave the icon fields null, so the
        // built-in layout is only added to an empty bar.
        if (getChildCount() > 0) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);

        statusBarColor = getResources().getColor(R.color.light_gray);
        statusBarView = new View(getContext());
        statusBarView.setLayoutParams(
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LayoutParams) statusBarView.getLayoutParams()).height =
                getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);

        statusBarView.setBackgroundColor(statusBarColor);
        // mutate keeps the alpha change from reaching other drawables that share the same constant
        // state.
        statusBarView.getBackground().mutate().setAlpha(0);

        addView(statusBarView, 0);
        setPadding(0, 0, 0, 0);

        // attachToRoot false lets the view be added after the spacer at index 0; the white
        // background matters because the loop below calls getBackground() on every child without a
        // null check.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.vw_gradient_titlebar, this, false);
        backgroundColor = Color.WHITE;
        inflate.setBackgroundColor(backgroundColor);
        addView(inflate);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).getBackground().mutate().setAlpha(0);
        }

        returnIcon = (ImageView) findViewById(R.id.iv_return);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        topLayout = findViewById(R.id.top_rel);
    }

    /**
     * Replaces any scroll-change listener already on the scroll view, then applies offset 0 so the
     * bar starts transparent.
     */
    public void setScrollvew(NestedScrollView scrollview) {
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setScrollViewY(scrollY);
            }
        });
        setScrollViewY(0);
    }

    private void setScrollViewY(int scrollY) {
        // The bar's own height is the fallback distance. An offset of 0 is special-cased to 0,
        // which avoids 0 / 0; with a distance of 200 and scrollY 50 the fraction is 0.25, and the
        // alpha is (int) 63.75 = 63.
        if (scrollDistance == 0) {
            scrollDistance = getHeight();
        }
        scrollOffset = scrollY;
        float percent = scrollOffset == 0 ? 0 : scrollOffset * 1.0f / scrollDistance; // todo 这里可以自己改变渐变公式
        // Alpha stops at 255, though the fraction passed on stays unclamped.
        if (percent >= 1.0f) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getBackground() != null) {
                    getChildAt(i).getBackground().mutate().setAlpha(255);
                }

            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getBackground() != null) {
                    getChildAt(i).getBackground().mutate().setAlpha((int) (255 * percent));
                }
            }
        }

        updateTitleAlpha(percent);
        currentAlpha = percent;
        if (alphaListener != null) {
            alphaListener.onAlphaChanged(percent);
        }
    }

    public boolean isCollected() {
        if (checker != null) {
            return checker.check();
        } else {
            return false;
        }
    }

    /**
     * The selected state follows the argument but the image follows the checker, so the two can
     * differ when the checker's answer differs from collect.
     */
    public void setCollected(boolean collect) {
        collectIcon.setSelected(collect);
        if (!isCollected()) {
            collectIcon.setImageResource(R.drawable.selector_collect_top_white);
        } else {
            collectIcon.setImageResource(R.drawable.selector_collect_top_main);
        }
    }

    /**
     * At a fraction of 1 or more, the share icon is selected and the vw_gradient_line divider is
     * shown; the collect icon uses the main selector when the bar is opaque or the item collected,
     * otherwise the white one.
     */
    private void updateTitleAlpha(float percent) {
        if (shareIcon == null) {
            return;
        }

        shareIcon.setSelected(percent >= 1);
        if (!shareIcon.isSelected() && !isCollected()) {
            collectIcon.setImageResource(R.drawable.selector_collect_top_white);
        } else {
            collectIcon.setSelected(isCollected());
            collectIcon.setImageResource(R.drawable.selector_collect_top_main);
        }
        findViewById(R.id.vw_gradient_line).setVisibility(percent >= 1 ? VISIBLE : GONE);
    }

    /**
     * 绑定RecyclerView到给View,使得RecyclerView可以控制View的透明度
     *
     * @param recyclerView 需要绑定的ReclerView
     * @param headerHeight 顶部滚动隐藏View的高度
     */
    public void bindRecyclerView(RecyclerView recyclerView, int headerHeight) {
        this.scrollDistance = headerHeight;

        // addOnScrollListener adds rather than replaces, so each extra bind adds another listener,
        // and each delta is then summed once per listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setScrollY(dy);
            }
        });
    }

    /**
     * Overrides View.setScrollY to take a delta rather than a position: it adds y to scrollOffset
     * and fades the backgrounds instead of scrolling this view. With a distance of 120, deltas of
     * 30 and 30 give an offset of 60 and an alpha of 127.
     */
    @Override
    public void setScrollY(int y) {
        if (this.scrollDistance == 0) {
            this.scrollDistance = getHeight();
        }

        scrollOffset += y;

        if (scrollOffset <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getBackground() != null) {
                    getChildAt(i).getBackground().mutate().setAlpha(0);
                }

            }
        } else if (scrollOffset > 0 && scrollOffset <= scrollDistance) {
            float percent = scrollOffset * 1.0f / scrollDistance; // todo 这里可以自己改变渐变公式
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getBackground() != null) {
                    getChildAt(i).getBackground().mutate().setAlpha((int) (255 * percent));
                }

            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getBackground() != null) {
                    getChildAt(i).getBackground().mutate().setAlpha(255);
                }

            }
        }
        // Guards the division below.
        if (scrollDistance == 0) {
            return;
        }

        // 50/120 gives about 0.42 and 240/120 gives 2, so fractional values reach
        // updateTitleAlpha, currentAlpha and the listener.
        float percent = scrollOffset * 1.0f / scrollDistance;
        updateTitleAlpha(percent);
        currentAlpha = percent;
        if (alphaListener != null) {
            alphaListener.onAlphaChanged(percent);
        }
    }

    public void setColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Keeps the spacer's current alpha across the color change; its background is the
     * ColorDrawable that setBackgroundColor created in onFinishInflate.
     */
    public void setStasutsBarColor(int color) {
        this.statusBarColor = color;
        if (statusBarView != null) {
            int alpha = ((ColorDrawable) statusBarView.getBackground()).getAlpha();
            statusBarView.setBackgroundColor(color);
            statusBarView.getBackground().mutate().setAlpha(alpha);
        }
    }

    public void setDistance(int distance) {
        this.scrollDistance = distance;
    }


    /**
     * Both this getter and the setter below read and write scrollOffset, so the setter can reset
     * the running sum.
     */
    public int getmScrollDistance() {
        return scrollOffset;
    }

    public void setmScrollDistance(int mScrollDistance) {
        this.scrollOffset = mScrollDistance;
    }

    /**
     * Inserts a spacer at index 0, then moves the child now at index 1 into a new LinearLayout
     * with the stored background color at alpha 0, and puts that wrapper back at index 1; it needs
     * one existing child.
     */
    private void addStatusBarLayout() {
        if (statusBarColor != -1) {
            statusBarView = new View(getContext());
            statusBarView.setLayoutParams(
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((LayoutParams) statusBarView.getLayoutParams()).height =
                    getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);

            statusBarView.setBackgroundColor(statusBarColor);
            statusBarView.getBackground().setAlpha(0);

            addView(statusBarView, 0);
            setPadding(0, 0, 0, 0);

            LinearLayout titleBarLayout = new LinearLayout(getContext());
            titleBarLayout.setLayoutParams(getLayoutParams());
            titleBarLayout.setOrientation(getOrientation());

            View view = getChildAt(1);
            removeView(view);

            titleBarLayout.addView(view);
            titleBarLayout.setBackgroundColor(backgroundColor);
            titleBarLayout.getBackground().setAlpha(0);


            addView(titleBarLayout, 1);

        }
    }
}

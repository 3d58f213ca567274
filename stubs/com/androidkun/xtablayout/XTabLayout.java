// Stand-in for XTabLayout (com.androidkun:XTabLayout): a row of equal-width tabs with a line under
// the selected one, filled from a ViewPager's page titles or by addTab. Like the library, one
// OnTabSelectedListener: setupWithViewPager sets one that turns the pager, and
// setOnTabSelectedListener replaces it. Only the members the project calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private XTabLayout mParent;
        private TabView mView;
        private CharSequence mText;
        private Object mTag;
        private View mCustomView;
        private int mPosition = -1;

        private Tab() {
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mView != null) mView.update();
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.update();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() {
            return mTag;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            if (mParent != null) mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent != null && mParent.mSelectedTab == this;
        }
    }

    /** Holds the tab's custom view, or a text view showing its text. */
    private final class TabView extends FrameLayout {
        private final Tab mTab;
        private final TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setTextColor(Color.parseColor("#666666"));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTab.select();
                }
            });
            update();
        }

        void update() {
            removeAllViews();
            View custom = mTab.mCustomView;
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) ((ViewGroup) custom.getParent()).removeView(custom);
                addView(custom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                mTextView.setText(mTab.mText);
                addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            // Selection only sets the view's selected state. The text keeps one colour here, while
            // the library switches a selected tab to its selected text colour.
            setSelected(mTab.isSelected());
        }
    }

    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mOnTabSelectedListener;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to HorizontalScrollView here. The indicator colour and height and the tab
     * text size and colour are fixed in this stub, while the library reads them from its own XML
     * attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(mTabStrip, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(Color.parseColor("#ff8a00"));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mTabStrip.addView(tab.mView, lp);
        if (mTabs.size() == 1) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    /**
     * One tab per page, titled from the adapter; the pager's current page is selected. Turning the
     * pager selects the matching tab.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        removeAllTabs();
        if (viewPager == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null && current != mSelectedTab) selectTab(current);
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) selectTab(tab);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    private void removeAllTabs() {
        for (Tab tab : mTabs) {
            tab.mPosition = -1;
        }
        mTabs.clear();
        mTabStrip.removeAllViews();
        mSelectedTab = null;
    }

    void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        if (previous == tab) {
            if (previous != null && mOnTabSelectedListener != null) mOnTabSelectedListener.onTabReselected(tab);
            return;
        }
        mSelectedTab = tab;
        if (previous != null) {
            previous.mView.setSelected(false);
            if (mOnTabSelectedListener != null) mOnTabSelectedListener.onTabUnselected(previous);
        }
        if (tab != null) {
            tab.mView.setSelected(true);
            if (mOnTabSelectedListener != null) mOnTabSelectedListener.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedTab != null) {
            View view = mSelectedTab.mView;
            if (view.getWidth() > 0) {
                // The line is half the tab's width, centered under it.
                float quarter = view.getWidth() / 4f;
                canvas.drawRect(view.getLeft() + quarter, getHeight() - mIndicatorHeight,
                        view.getRight() - quarter, getHeight(), mIndicatorPaint);
            }
        }
    }
}

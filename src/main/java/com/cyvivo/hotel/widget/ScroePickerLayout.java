/*
 * Five-star rating picker laid out as a horizontal row. Once the layout is inflated, it adds five
 * star images, each followed by a clickable spacer, and all stars start lit. Tapping a star, or
 * the spacer after it, lights that star and every star before it, greys the rest and reports the
 * new count to the registered listener. The score is read back from the selected state of the
 * children, so each star's image and selected flag must stay in step.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.DensityUtil;

public class ScroePickerLayout extends LinearLayout {
    /**
     * Fixed number of stars; the layout holds twice this many children because a spacer follows
     * each star.
     */
    private final int starCount = 5;
    private OnScoreChangedListener listener;

    public ScroePickerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ScroePickerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ScroePickerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Stores the one listener that is called after each tap; passing null stops notifications.
     */
    public void setmCallBack(OnScoreChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stars are built here rather than in the constructors, so they appear only when the view
        // is inflated from XML, and a view created in code stays empty.
        initStars();
    }

    private void initStars() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Stars are 24dp square with a 14dp gap after each, so the row is 5 × 38 = 190dp wide.
        int sapce = DensityUtil.dip2px(getContext(), 14);
        int height = DensityUtil.dip2px(getContext(), 24);
        int index;
        View ss;
        for (index = 0; index < starCount; index++) {
            LayoutParams lp = new LayoutParams(height, height);
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateStars((Integer) (star.getTag()));
                }
            });
            star.setImageResource(R.mipmap.ic_comment_star_light);
            // The tag holds the zero-based star position that the click handler passes to
            // updateStars.
            star.setTag(index);
            // Every star starts selected, so getSelectCount returns 5 before any tap.
            star.setSelected(true);
            star.setLayoutParams(lp);
            addView(star);
            // spacer after each star; tapping it selects the star before it
            ss = new View(getContext());
            ss.setLayoutParams(new LayoutParams(sapce, height));
            ss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    star.performClick();
                }
            });
            addView(ss);
        }
    }

    /**
     * Lights every star whose position is at or below index and greys the others. For example,
     * index 2 lights the stars at children 0, 2 and 4, greys children 6 and 8, and gives a score
     * of 3.
     */
    private void updateStars(int index) {
        int _index;
        ImageView _star;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                _star = (ImageView) view;
                // children alternate star / spacer, so the star index is half the child index
                _index = i < 2 ? 0 : i / 2;
                if (_index <= index) {
                    _star.setImageResource(R.mipmap.ic_comment_star_light);
                } else {
                    _star.setImageResource(R.mipmap.ic_comment_star_gray);
                }
                // getSelectCount counts this flag, so it must match the image set just above.
                _star.setSelected(_index <= index);
            }
        }

        if (listener != null) {
            listener.onScoreChanged(this, getSelectCount());
        }
    }

    /**
     * Counts selected children. Spacers are never set selected here, so the result is the number
     * of lit stars: 1 to 5 after any tap.
     */
    public int getSelectCount() {
        int score = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View _view = getChildAt(i);
            if (_view.isSelected()) {
                score++;
            }
        }
        return score;
    }


    /**
     * Receives the picker that changed and its new score.
     */
    public interface OnScoreChangedListener {
        void onScoreChanged(ScroePickerLayout scroePickerView, int score);
    }
}

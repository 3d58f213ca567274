// Stand-in for the TagCloudView library (me.next.tagview): a view group that shows a list of
// strings as tag labels, laid out left to right and wrapped onto new lines. Each tag is a
// TextView child (in the order given) with the tcvBackground drawable, which defaults to a
// rounded outline that is a level list (level 0 grey, level 1 accent).
package me.next.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.R;

import java.util.List;

/**
 * This stub only builds and wraps the tags, unlike the library, which also offers a tag click
 * listener and a single-line mode that ends with a label.
 */
public class TagCloudView extends ViewGroup {

    private int backgroundRes;
    private int textColor;
    private float textSize;
    private int border;
    private int itemBorderHorizontal;
    private int itemBorderVertical;
    private int itemSpacing;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyleAttr, 0);
        backgroundRes = a.getResourceId(R.styleable.TagCloudView_tcvBackground, 0);
        textColor = a.getColor(R.styleable.TagCloudView_tcvTextColor, Color.parseColor("#666666"));
        textSize = a.getDimension(R.styleable.TagCloudView_tcvTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        border = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvBorder, (int) (4 * density));
        itemBorderHorizontal = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderHorizontal, (int) (6 * density));
        itemBorderVertical = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderVertical, (int) (2 * density));
        a.recycle();
        itemSpacing = border;
    }

    /**
     * Replaces the tags. A null list just clears them.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setPadding(itemBorderHorizontal, itemBorderVertical, itemBorderHorizontal, itemBorderVertical);
            view.setBackground(backgroundRes != 0 ? getResources().getDrawable(backgroundRes) : defaultBackground());
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private Drawable defaultBackground() {
        float density = getResources().getDisplayMetrics().density;
        LevelListDrawable levels = new LevelListDrawable();
        levels.addLevel(0, 0, outline(Color.parseColor("#CCCCCC"), density));
        levels.addLevel(1, 1, outline(Color.parseColor("#FF4081"), density));
        return levels;
    }

    private static GradientDrawable outline(int color, float density) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.TRANSPARENT);
        d.setStroke(Math.max(1, (int) density), color);
        d.setCornerRadius(2 * density);
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int innerMax = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + itemSpacing + w > innerMax) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + itemSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? itemSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > innerRight) {
                x = getPaddingLeft();
                y += lineHeight + itemSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + itemSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

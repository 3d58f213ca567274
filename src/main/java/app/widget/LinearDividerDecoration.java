/*
 * Puts a divider after each row of a list: getItemOffsets reserves dividerSize below each item, or
 * to its right in the horizontal path. onDraw paints into that gap with a Paint color or a
 * Drawable. drawLast decides whether the final item also gets one. orientation starts vertical and
 * is read by both methods.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

	private int dividerSize = 1;
	private int orientation = RecyclerView.VERTICAL;
	public final int[] ATTRS = new int[]{android.R.attr.listDivider};

	private boolean drawLast = false;

	private Drawable divider;
	private Paint paint;

	public LinearDividerDecoration(Context context) {
		// Loads the theme's listDivider drawable, null if the theme defines none. The other
		// constructors run this first; the color ones keep it, but the Paint takes precedence when
		// drawing.
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
	}

	public LinearDividerDecoration(Context context, Drawable divider, int dividerSize) {
		this(context);
		this.divider = divider;
		this.dividerSize = dividerSize;
	}

	public LinearDividerDecoration(Context context, Drawable divider, int dividerSize, boolean drawLast) {
		this(context);
		this.divider = divider;
		this.dividerSize = dividerSize;
		this.drawLast = drawLast;
	}

	public LinearDividerDecoration(Context context, int color, int dividerSize) {
		this(context);
		paint = new Paint();
		paint.setColor(color);
		this.dividerSize = dividerSize;
	}

	public LinearDividerDecoration(Context context, int color, int dividerSize, boolean drawLast) {
		this(context);
		paint = new Paint();
		paint.setColor(color);
		this.dividerSize = dividerSize;
		this.drawLast = drawLast;
	}



	// Draws the dividers of all visible children
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (orientation == RecyclerView.VERTICAL) {
			drawVertical(c, parent);
		} else { //HORIZONTAL
			drawHorizontal(c, parent);
		}
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		// The line spans the parent's width inside its padding, not the child's width.
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerSize;
			// Without drawLast, the last attached child gets no line.
			if( !drawLast && (i == childCount - 1) ) return;
			if (paint != null)
				c.drawRect(left, top, right, bottom, paint);
			else if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {

		final int childCount = parent.getChildCount();
		// With drawLast false and 4 children, lines are drawn for children 0 to 2.
		int len = drawLast?childCount:childCount-1;
		for (int i = 0; i < len; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line starts dividerSize above the child's top margin.
			final int top = child.getTop() - params.topMargin - dividerSize;
			final int bottom = child.getBottom() + params.bottomMargin;
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerSize;
			if( !drawLast && (i == childCount - 1) ) return;
			// Only a Paint draws here; a divider drawable alone draws nothing in this direction.
			if(paint != null)
			c.drawRect(left, top, right, bottom, paint);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		boolean skip;
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// Despite its name, a true skip means space is reserved: with drawLast for every position
		// but state.getItemCount(), otherwise for every position but state.getItemCount() - 1.
		skip = drawLast ? (position != state.getItemCount()) : (position != state.getItemCount() - 1);

		// With 5 items and drawLast false, positions 0 to 3 get dividerSize of space and position
		// 4 gets none. With drawLast true, a laid-out position is below the item count, so every
		// item gets space.
		if (skip) {
			if (orientation == RecyclerView.VERTICAL) {
				outRect.set(0, 0, 0, dividerSize);
			} else {
				outRect.set(0, 0, dividerSize, 0);
			}
		}
	}


}

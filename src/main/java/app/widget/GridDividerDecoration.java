/*
 * Draws grid dividers with a Paint color or a Drawable: a line below and to the right of every
 * attached child, plus top and left edge lines in MODE_NORMAL. getItemOffsets reserves the space.
 * orientation only changes that reservation, since onDraw always draws both sets of lines.
 * spanCount tells which children sit on the first row or column.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 根据摆放所在列数进行分割绘制 但未考虑到 参数情况的合法性
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

	private int dividerSize = 1; // 分割线的大小

	public final static int VERTICAL = 1;
	public final static int HORIZONTAL = 2;
	/**
	 * GRID is the bitwise union, value 3.
	 */
	public final static int GRID = VERTICAL | HORIZONTAL;


	private int orientation = GRID; // 网格为主

	public final static int MODE_NORMAL = 10;
	public final static int MODE_SKIP_EDGE = 11;

	private int drawMode = MODE_NORMAL;

	private int spanCount;

	private Drawable divider;
	private Paint paint;
	public final int[] ATTRS = new int[]{android.R.attr.listDivider};

	public GridDividerDecoration(Context context) {
		// Loads the theme's listDivider drawable; it is null if the theme defines none.
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
	}

	public GridDividerDecoration(Context context, Drawable divider, int dividerSize, int spanCount) {
		this(context);
		// Replaces the theme drawable loaded by the first constructor.
		this.divider = divider;
		this.dividerSize = dividerSize;
		this.spanCount = spanCount;
	}

	public GridDividerDecoration(Context context, int color, int dividerSize, int spanCount) {
		this(context);
		// Lines are drawn through this Paint. Without it, the divider drawable is drawn instead.
		paint = new Paint();
		paint.setColor(color);
		this.dividerSize = dividerSize;
		this.spanCount = spanCount;

	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
	}

	// Draws the dividers of all visible children
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager lm = parent.getLayoutManager();
		boolean oneLine;
		if (lm instanceof GridLayoutManager) {
			// Value 1 is the GridLayoutManager vertical orientation, so oneLine means a vertical
			// grid.
			if (((GridLayoutManager) lm).getOrientation() == 1) {
				oneLine = true;
			} else oneLine = false;
		} else oneLine = false;
		drawVertical(c, parent, oneLine);
		drawHorizontal(c, parent, oneLine);
	}

	private void drawVertical(Canvas c, RecyclerView parent, boolean oneLine) {
		final int childCount = parent.getChildCount();
		// spanCount must be positive: this division and the modulo below throw ArithmeticException
		// on zero, and the single-argument constructor does not set it.
		int lineCount = childCount / spanCount;
		int spanCount = this.spanCount;
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getLeft() - params.leftMargin;
			// The extra dividerSize covers the corner where this line meets the vertical line on
			// the right.
			final int right = child.getRight() + params.rightMargin + dividerSize;
			int top, bottom;

			if (drawMode == MODE_NORMAL) {
				boolean skip;
				// With spanCount 3 in a vertical grid, children 0, 1 and 2 get a top line;
				// otherwise children 0, 3 and 6 do. Indices count attached children, not adapter
				// positions.
				if (oneLine) skip = i < spanCount;
				else skip = i % spanCount == 0;
				if (skip) {
					// TOP
					top = child.getTop() + params.topMargin - dividerSize;
					bottom = top + dividerSize;
					drawLine(c, left, top, right, bottom);
				}
			}
			// Every child gets a line under it, in both draw modes.
			top = child.getBottom() + params.bottomMargin;
			bottom = top + dividerSize;
			drawLine(c, left, top, right, bottom);

		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent, boolean oneLine) {
		final int childCount = parent.getChildCount();
		int lineCount = childCount / spanCount;
		int spanCount = this.spanCount;
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// 将竖直分割线与水平分割线对齐
			final int top = child.getTop() - params.topMargin - dividerSize;// -dividerSize 和竖直分割线对齐
			final int bottom = child.getBottom() + params.bottomMargin + dividerSize;
			int left, right;

			if (drawMode == MODE_NORMAL) {
				boolean skip;
				// With spanCount 3 in a vertical grid, children 0, 3 and 6 get a left line;
				// otherwise children 0, 1 and 2 do.
				if (oneLine) skip = i % spanCount == 0;
				else skip = i < spanCount;
				if (skip) {
					// LEFT
					left = child.getLeft() + params.leftMargin - dividerSize;
					right = left + dividerSize;
					drawLine(c, left, top, right, bottom);
				}
			}

			left = child.getRight() + params.rightMargin;
			right = left + dividerSize;
			drawLine(c, left, top, right, bottom);

		}
	}

	private void drawLine(Canvas c, int left, int top, int right, int bottom) {
		// A Paint takes precedence over the drawable; with neither, nothing is drawn.
		if (paint != null) {
			c.drawRect(left, top, right, bottom, paint);
		} else if (divider != null) {
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// VERTICAL reserves only bottom space, HORIZONTAL only right space, and GRID both;
		// MODE_SKIP_EDGE does not change this.
		outRect.set(0, 0, orientation == VERTICAL ? 0 : dividerSize, orientation == HORIZONTAL ? 0 : dividerSize);
	}

}

/*
 * ListView that measures to the full height of all its rows, so its height grows with its content
 * instead of scrolling.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so every item is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is a size that
		// fits the remaining bits; under AT_MOST the ListView adds up the height of every row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

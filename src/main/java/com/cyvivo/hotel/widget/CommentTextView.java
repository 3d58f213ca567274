/*
 * TextView whose click handling can be turned off through the public suppressClick flag; each
 * touch event clears the flag before normal handling.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentTextView extends TextView {
	public boolean suppressClick;

	public CommentTextView(Context context) {
		super(context);
	}

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performClick() {
		// While set, performClick reports the click as handled without running listeners.
		if (suppressClick)
			return true;
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		suppressClick = false;
		return super.onTouchEvent(event);
	}
}

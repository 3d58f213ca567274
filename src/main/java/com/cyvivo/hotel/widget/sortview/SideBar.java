/*
 * Draws a column of index letters and reports which letter a finger is on. Each letter gets an
 * equal slice of the height. dispatchTouchEvent maps the touch's y to a slice, and onDraw colours
 * the chosen letter. The choice is cleared when the finger lifts, when the gesture is cancelled
 * and whenever setLetters replaces the list.
 */
package com.cyvivo.hotel.widget.sortview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cyvivo.hotel.R;

/**
 * 列表右侧的字母索引条：字母自上而下平分高度，手指按下或滑过某个字母时通知监听器，
 * 被按住的字母高亮。未调用 setLetters 时显示 A-Z 和 #。
 */
public class SideBar extends View {

    /**
     * 两个回调都会在字母变化时调用，使用方只需覆写自己关心的那个。
     */
    public interface OnLetterChangedListener {
        default void onLetterChanged(String letter) {
        }

        default void onTouchingLetterChanged(String letter) {
        }
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = DEFAULT_LETTERS;
    private int choose = -1;
    private final Paint paint = new Paint();
    private OnLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setLetters(String[] letters) {
        // Null is stored as an empty array, which draws nothing and hands touches to the default
        // dispatch.
        this.letters = letters == null ? new String[0] : letters;
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int width = getWidth();
        float cellHeight = (float) getHeight() / letters.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Font metrics top is negative and bottom is positive, so this offset puts the vertical
        // centre of the text in the middle of each cell.
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == choose ? R.color.utils_sidebar_text_selected : R.color.utils_sidebar_text));
            canvas.drawText(letters[i], width / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Example: a height of 540 with 27 letters gives 20px cells, so y 100 maps to index 5, "F"
        // in the default list. The cast truncates toward zero, so a touch less than one cell above
        // the top still maps to index 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Listeners hear only when the letter changes, not on every move inside the same
                // cell, and both callbacks fire each time.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChanged(letters[index]);
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed here when letters are present, so the view's own touch handling
        // never runs.
        return true;
    }
}

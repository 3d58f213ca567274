/*
 * ViewPager that lets the user pull past the first or last page, or either way when there is only
 * one page: the whole view shifts by half the finger movement and slides back on release.
 * onInterceptTouchEvent records the down position and page, onTouchEvent tracks moves, dragBy
 * saves the rest bounds on the first pull and moves the view, and animateBack restores them. Empty
 * originalBounds means the view sits at its rest position; atRest false means a pull is in
 * progress.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

public class BounceBackViewPager extends ViewPager {
    
    private static final float SWIPE_THRESHOLD = 10;//滑动时的阈值，当滑动距离低于阈值时，直接滑动不伴随滑动
    private static final float DRAG_FACTOR = 0.5f;//拖动系数
    private int startItem = 0;//按下时当前页的下标
    private Rect originalBounds = new Rect();//初始的rect
    private boolean atRest = true;//当前位置状态是否在中间
    private float lastX = 0;
 
    public BounceBackViewPager(Context context) {
        super(context);
    }
 
    public BounceBackViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Recorded here because a child may consume the down, so onTouchEvent might never see it;
        // startItem decides which edge may be pulled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            startItem = getCurrentItem();
        }
        return super.onInterceptTouchEvent(event);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            onRelease();
            break;
        case MotionEvent.ACTION_MOVE:
            // Holds the page count; a single page may be pulled in both directions.
            int currentItem = getAdapter().getCount();
            if (currentItem == 1) {
                //当前只有一个页面
                float x = ev.getX();
                // Offset is measured from the previous event, not the down point: moving from
                // x=100 to x=130 gives 30, above the threshold of 10, so the view shifts 15 px.
                float offset = x - lastX;
                lastX = x;
                //确认滑动的偏移量，如果大于一个阈值，启动过度滑动事件
                if (offset > SWIPE_THRESHOLD) {
                    dragBy(offset);
                } else if (offset < -SWIPE_THRESHOLD) {
                	dragBy(offset);
                } else {
                    // Moves of 10 px or less only continue an existing pull, and a step that would
                    // put the left edge exactly at rest is skipped.
                    if (!atRest) {
                        int currentRight = getLeft();
                        currentRight += (int) (offset * DRAG_FACTOR);
                        if (currentRight != originalBounds.left) {
                            layout(getLeft() + (int) (offset * DRAG_FACTOR), getTop(), getRight() + (int) (offset * DRAG_FACTOR), getBottom());
                        }
                    }
                }
            } else if (startItem != 0 && startItem != getAdapter().getCount() - 1) {
                //当前所有的没有拖拽向左，也没有拖拽向右
                atRest = true;
            } else {
                float x = ev.getX();
                float offset = x - lastX;
                lastX = x;
                // On the first page only rightward moves start a pull; small moves may go either
                // way but never leave the left edge left of its rest position.
                if (startItem == 0) {
                    if (offset > SWIPE_THRESHOLD) {
                        dragBy(offset);
                    } else {
                        if (!atRest) {
                            int currentRight = getLeft();
                            currentRight += (int) (offset * DRAG_FACTOR);
                            if (currentRight >= originalBounds.left) {
                                layout(getLeft() + (int) (offset * DRAG_FACTOR), getTop(), getRight() + (int) (offset * DRAG_FACTOR), getBottom());
                            }
                        }
                    }
                } else {
                    // On the last page the mirror rule holds: only leftward moves start a pull,
                    // and small moves keep the right edge at or left of its rest position.
                    if (offset < -SWIPE_THRESHOLD) {
                    	dragBy(offset);
                    } else {
                        if(!atRest){
                            int currentLeft=getRight();
                            currentLeft+= (int)(offset*DRAG_FACTOR);
                            if(currentLeft<=originalBounds.right){
                                layout(getLeft()+(int)(offset*DRAG_FACTOR), getTop(), getRight()+(int)(offset*DRAG_FACTOR), getBottom());
                            }
                        }
                    }
                }
            }
            // While pulled the event is consumed so ViewPager does not also scroll; otherwise
            // control falls through to default and on to super.
            if (!atRest) {
                return true;
            }
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
 
    /**
     * Rest bounds are saved only on the first pull, so later calls keep the original position;
     * each call then moves left and right by diffX * 0.5.
     */
    private void dragBy(float diffX) {
        //if can drag  拖动变换
        if (originalBounds.isEmpty()) {
            originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
        }
        atRest = false;
        layout(getLeft() + (int) (diffX * DRAG_FACTOR), getTop(), getRight() + (int) (diffX * DRAG_FACTOR), getBottom());
    }
 
    /**
     * Empty bounds mean nothing was pulled, so a tap or page swipe plays no animation.
     */
    private void onRelease() {
        if (!originalBounds.isEmpty()) {
            animateBack();
        }
    }
 
    /**
     * Lays the view back at its rest bounds at once and starts a 300 ms TranslateAnimation built
     * from the current and rest left edges; clearing the bounds lets the next pull capture them
     * afresh.
     */
    private void animateBack() {
        //回滚动画
        TranslateAnimation anim = new TranslateAnimation(getLeft(), originalBounds.left, 0, 0);
        anim.setDuration(300);
        startAnimation(anim);
        layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
        atRest = true;
    }
}

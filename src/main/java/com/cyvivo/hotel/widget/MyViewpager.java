/*
 * A ViewPager whose height follows one page. Views are registered by index with addPageView, and
 * onMeasure measures the view for currentPage at its natural height and forces the pager to
 * exactly that height. adjustHeightToPage switches currentPage and pushes the height into the
 * layout params to start a new layout pass. Touch paging can be turned off with setScrollble.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyViewpager extends ViewPager {

    private int pageHeight=0;

    private HashMap<Integer,View> pageViews=new LinkedHashMap<>();

    private boolean scrollable=true;


    public MyViewpager(Context context) {
        super(context);
    }

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int currentPage;

    /**
     * 动态设置ViewPager的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If nothing is registered for currentPage, the last pageHeight is kept; it starts at 0.
        if(pageViews.size()>currentPage){
            View view=pageViews.get(currentPage);
            if(view!=null){
                view.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                pageHeight=view.getMeasuredHeight();
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据当前的页面设置高度
     */
    public void adjustHeightToPage(int index){
        currentPage=index;
        if(pageViews.size()>index){
            // The cast means the parent must be a LinearLayout; the layout pass that follows
            // re-measures the new page and sets the real height.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)getLayoutParams();
            if(params==null){
                params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,pageHeight);
            }else{
                params.height=pageHeight;
            }
            setLayoutParams(params);
        }
    }

    /**
     * 添加单个页面数据
     */
    public void addPageView(View view,int index){
        // A second view for the same index replaces the first.
        this.pageViews.put(index,view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!scrollable){
            // With scrolling off, the pager neither handles nor intercepts touches, so children
            // still receive them.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!scrollable){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}

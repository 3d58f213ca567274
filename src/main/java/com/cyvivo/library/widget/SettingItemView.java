/*
 * Builds a settings row from an inflated layout: an optional left icon, a title, a right-hand text
 * that can carry a drawable on its right side, and a bottom line. Each of the three constructors
 * calls initView, which inflates the layout, caches the children and applies only the XML
 * attributes that are set. Afterwards the texts are changed through setters, and the right text
 * view can be taken for further changes. While the row is clickable it takes every touch away from
 * its children.
 */
package com.cyvivo.library.widget;

import com.cyvivo.hotel.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class SettingItemView extends RelativeLayout{

    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightMsgView;
    private View bottomLine;

    public SettingItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so layout_ attributes on the item layout's root are not applied
        // when it is added below.
        View contentView = View.inflate(context, R.layout.item_setting_view,null);
        addView(contentView);
        leftIcon = (ImageView) findViewById(R.id.iv_left_Icon);
        titleView = (TextView) findViewById(R.id.tv_left_title);
        rightMsgView = (TextView) findViewById(R.id.tv_right_msg);
        bottomLine =  findViewById(R.id.bottom_line);

        // Without attributes the row keeps the layout's own values.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        final int n = a.getIndexCount();
        // Only attributes present on the tag are visited, so the fallbacks given to the getters
        // never override absent ones.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.SettingItemView_leftIcon){
                Drawable drawable = a.getDrawable(attr);
                if(drawable != null){
                    leftIcon.setImageDrawable(drawable);
                }
            }else if(attr == R.styleable.SettingItemView_titleName){
                titleView.setText(a.getText(attr));
            }else if(attr == R.styleable.SettingItemView_title_textsize){
                int size = a.getDimensionPixelSize(attr, 30);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
            }else if(attr == R.styleable.SettingItemView_title_textcolor){
                int color = a.getColor(attr, Color.BLACK);
                titleView.setTextColor(color);
            }else  if(attr == R.styleable.SettingItemView_leftIconVisible){
                boolean visible = a.getBoolean(attr,false);
                // With the icon hidden, the bottom line is anchored below the title instead; the
                // cast requires the bottom line's parent to be a RelativeLayout.
                if(!visible){
                    LayoutParams lp = (LayoutParams) bottomLine.getLayoutParams();
                    lp.addRule(RelativeLayout.BELOW, R.id.tv_left_title);
                    bottomLine.setLayoutParams(lp);
                }
                leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            }else if(attr == R.styleable.SettingItemView_rightImage){
                Drawable drawable = a.getDrawable(attr);
                if(drawable != null){
                    // setCompoundDrawables uses each drawable's own bounds, so they are set to its
                    // intrinsic size first; the left, top and bottom drawables already on the view
                    // are kept.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    Drawable[] ds = rightMsgView.getCompoundDrawables();
                    rightMsgView.setCompoundDrawables(ds[0], ds[1], drawable,ds[3]);
                }
            }else if(attr == R.styleable.SettingItemView_right_textsize){
                int size = a.getDimensionPixelSize(attr, 30);
                rightMsgView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
            }else if(attr == R.styleable.SettingItemView_right_textcolor){
                int color = a.getColor(attr, Color.BLACK);
                rightMsgView.setTextColor(color);
            }else if(attr == R.styleable.SettingItemView_right_text_bg){
                Drawable drawable = a.getDrawable(attr);
                if(drawable != null){
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    rightMsgView.setBackground(drawable);
                }
            }else if(attr == R.styleable.SettingItemView_right_text){
                rightMsgView.setText(a.getText(attr));
            }else if(attr == R.styleable.SettingItemView_right_drawable_padding){
                int padding = a.getDimensionPixelSize(attr, 20);
                rightMsgView.setCompoundDrawablePadding(padding);
            }else if(attr == R.styleable.SettingItemView_bottom_view_visible){
                // Hiding uses INVISIBLE, so the line still takes up its space.
                bottomLine.setVisibility(a.getBoolean(attr, true) ? View.VISIBLE : View.INVISIBLE);
            }else if(attr == R.styleable.SettingItemView_viewBg){
                int id = a.getResourceId(attr, 0);
                // Zero means no resource; unlike in EditItemView, the root is not made clickable
                // here.
                if(id != 0){
                    contentView.setBackgroundResource(id);
                }
            }
        }
        if (a != null) {
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true while clickable, so the row handles the whole gesture and its children get
        // no touches.
        return isClickable();
    }

    //设置左边标题的内容
    public void setLeftTitle(String title){
        titleView.setText(title);
    }

    //设置右边的文字内容
    public void setRightMsg(String msg){
        rightMsgView.setText(msg);
    }

    //获取右边的文字内容
    public String getRightMsg(){
        // Copies the right-hand text into a String.
        return rightMsgView.getText().toString();
    }

    public TextView getmTvRightMsg() {
        return rightMsgView;
    }
}

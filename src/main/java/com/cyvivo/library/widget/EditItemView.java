/*
 * Builds a labelled form row from an inflated layout: a title on the left, an editable text field
 * in the middle, an optional icon on the right and a bottom line. Every constructor routes into
 * initView, which inflates the row, caches its four children and then applies only the XML
 * attributes actually set on the tag. After construction, callers change the row through setters
 * that act on the cached children, or take the EditText and ImageView directly. Whenever the row
 * is clickable it takes every touch itself, so the whole row behaves as one button.
 */
package com.cyvivo.library.widget;

import com.cyvivo.hotel.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class EditItemView extends RelativeLayout{

    /**
     * Root of the inflated item layout; the padding and background attributes are applied to it
     * rather than to this RelativeLayout.
     */
    private View contentView;
    private TextView titleView;
    private EditText middleEdit;
    private ImageView rightIcon;
    private View bottomLine;

    public EditItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EditItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = 21)
    public EditItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Must run before any setter is used, since the other methods dereference the fields assigned
     * here. findViewById searches the subtree just added, so these ids must exist in
     * item_edit_view.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added on the next line, so the row becomes the
        // first child of this layout.
        contentView = inflater.inflate(R.layout.item_edit_view, this, false);
        addView(contentView);
        titleView = (TextView) findViewById(R.id.tv_left_title);
        middleEdit = (EditText) findViewById(R.id.et_middle);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        bottomLine = findViewById(R.id.bottom_line);

        // With no attributes, as from the one-argument constructor, the row keeps the layout's own
        // values.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditItemView);
        // getIndexCount and getIndex visit only attributes present on the tag, so the fallback
        // values passed to the getters below never override the layout for absent attributes.
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.EditItemView_leftTitle) {
                CharSequence title = a.getText(attr);
                titleView.setText(title);
            } else if (attr == R.styleable.EditItemView_left_title_width) {
                int width = a.getDimensionPixelSize(attr,40);
                titleView.setWidth(width);
            } else if (attr == R.styleable.EditItemView_text_size) {
                // One pixel size is shared by the title and the field; COMPLEX_UNIT_PX stops
                // setTextSize from scaling the already converted pixel value a second time.
                int size = a.getDimensionPixelSize(attr, 30);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                middleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            } else if (attr == R.styleable.EditItemView_middleEtFocusable) {
                boolean focusable = a.getBoolean(attr, false);
                middleEdit.setFocusable(focusable);
            } else if (attr == R.styleable.EditItemView_middleEtVisible) {
                middleEdit.setVisibility(a.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.EditItemView_middleEtHint) {
                CharSequence hint = a.getText(attr);
                middleEdit.setHint(hint);
            } else if (attr == R.styleable.EditItemView_middleEtShowRight) {
                boolean showRight = a.getBoolean(attr, false);
                // Only true changes gravity; false leaves whatever gravity the layout gave the
                // field.
                if(showRight)
                    middleEdit.setGravity(Gravity.RIGHT);
            } else if (attr == R.styleable.EditItemView_rightIconVisible) {
                rightIcon.setVisibility(a.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.EditItemView_rightIcon) {
                Drawable drawable = a.getDrawable(attr);
                if(drawable != null)
                    rightIcon.setImageDrawable(drawable);
            } else if (attr == R.styleable.EditItemView_middleEtIsPwd) {
                boolean flag = a.getBoolean(attr, false);
                // Routed through the public setter so the XML attribute and code calls behave the
                // same.
                setMiddleEtIsPwd(flag);
            } else if (attr == R.styleable.EditItemView_padding) {
                int padding = a.getDimensionPixelSize(attr, 10);
                contentView.setPadding(padding,padding,padding,padding);
            } else if (attr == R.styleable.EditItemView_bottom_line_visible) {
                bottomLine.setVisibility(a.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.EditItemView_bg) {
                // Zero means no resource reference, in which case the background is left
                // unchanged.
                int id = a.getResourceId(attr, 0);
                if(id != 0){
                    // Making the root clickable lets it react to presses, so a state-list
                    // background can show its pressed look.
                    contentView.setClickable(true);
                    contentView.setBackgroundResource(id);
                }
            }
        }
        if (a != null) {
            a.recycle();
        }
    }

    /**
     * Returning true claims the whole gesture for this row, so the children, including the
     * EditText, get no touches while the row is clickable; otherwise touches reach them as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isClickable();
    }

    //设置左边标题的内容
    public void setLeftTitle(String title){
        titleView.setText(title);
    }

    //设置中间的内容
    public void setMiddleText(String title){
        // Null becomes an empty string, so the field is cleared instead of being handed null.
        if(title == null)
            title = "";
        middleEdit.setText(title);
    }

    public void setMiddleText(CharSequence title){
        if(title == null)
            title = "";
        middleEdit.setText(title);
    }

    /**
     * Unlike the middleEtShowRight attribute, false here sets left gravity explicitly.
     */
    public void setMiddleTextShowRight(boolean show){
        middleEdit.setGravity(show ? Gravity.RIGHT : Gravity.LEFT);
    }

    //获取中间的内容
    public String getMiddleText(){
        return middleEdit.getText().toString();
    }

    public void setMiddleEtInputType(int a){
        middleEdit.setInputType(a);
    }

    //设置中间editText的输入过虑器
    public void setMiddleFilters(InputFilter[] filters) {
        middleEdit.setFilters(filters);
    }

    //获取中间的editText
    public EditText getMiddleView() {
        return middleEdit;
    }

    //设置中间editText显示
    public void setMiddleEtIsPwd(boolean showPwd) {
        // A null transformation shows plain text. Afterwards the cursor is placed after the last
        // character, e.g. at 6 for a six-character entry, whichever way the field was switched.
        middleEdit.setTransformationMethod(showPwd ? PasswordTransformationMethod.getInstance() : null);
        middleEdit.setSelection(middleEdit.getText().length());
    }

    public void setRightIconClick(OnClickListener l){
        rightIcon.setOnClickListener(l);
    }

    //设置右边icon的图片
    public void setRightIconView(Bitmap bitmap){
        rightIcon.setImageBitmap(bitmap);
        // An icon that is GONE is made visible when a bitmap is set; an INVISIBLE one stays
        // invisible.
        if(rightIcon.getVisibility() == View.GONE)
            rightIcon.setVisibility(View.VISIBLE);
    }

    public ImageView getRightView() {
        return rightIcon;
    }
}

/*
 * Builder collects the title, items, cancelability and listener, and the private constructor turns
 * them once into a view tree inside a Dialog, so Builder changes made after prepareViews() do not
 * affect that sheet. The tree is a padded vertical layout: one rounded block of item buttons split
 * by dividers, then a separate rounded cancel block. show() sizes and places the dialog window
 * after showing it. hide() and dismiss() close it only while it is showing, so repeated calls do
 * nothing.
 */
package com.cyvivo.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;

/**
 * iOS-style sheet at the bottom of the screen: a block of item buttons and, below it, a cancel
 * button labelled with the title. Its colours come from the context theme (see the
 * ActionSheetStyleiOS7 style), so callers set that theme before building. prepareViews() builds
 * the sheet and shows it; a tap on an item reports the item's index and closes the sheet.
 */
public class ActionSheet {

    /**
     * Callers name this callback onItemClick, onSelected or onSheetItemClick. The sheet calls
     * onItemClick; each name hands on to the next, so whichever one a caller overrides is called.
     */
    public interface ActionSheetListener {
        default void onItemClick(ActionSheet actionSheet, int index) {
            onSelected(actionSheet, index);
        }

        default void onSelected(ActionSheet actionSheet, int index) {
            onSheetItemClick(actionSheet, index);
        }

        /**
         * The last link does nothing, so a listener that overrides none of the three methods
         * ignores item taps.
         */
        default void onSheetItemClick(ActionSheet actionSheet, int index) {
        }
    }

    private final Dialog dialog;

    private ActionSheet(Builder builder) {
        Context context = builder.context;
        // With a null attribute set, the values come only from the theme, and each getColor falls
        // back to its default. recycle() returns the pooled array, so it must not be read
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionSheet);
        int itemTextColor = a.getColor(R.styleable.ActionSheet_asItemTextColor, Color.parseColor("#007AFF"));
        int cancelTextColor = a.getColor(R.styleable.ActionSheet_asCancelTextColor, Color.parseColor("#007AFF"));
        int buttonColor = a.getColor(R.styleable.ActionSheet_asButtonColor, Color.WHITE);
        int dividerColor = a.getColor(R.styleable.ActionSheet_asDividerColor, Color.parseColor("#DDDDDD"));
        // getDimension gives pixels, which is why button() sets the text size in COMPLEX_UNIT_PX.
        float textSize = a.getDimension(R.styleable.ActionSheet_asTextSize, sp(context, 16));
        a.recycle();

        // Converted values are truncated: at density 2.625, 50dp is 131.25, so rows are 131px
        // tall.
        final int margin = dp(context, 8);
        final int itemHeight = dp(context, 50);
        final float corner = dp(context, 10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout itemsGroup = new LinearLayout(context);
        itemsGroup.setOrientation(LinearLayout.VERTICAL);
        itemsGroup.setBackground(rounded(buttonColor, corner));
        // Null items become an empty array, which leaves only the cancel button.
        String[] items = builder.items == null ? new String[0] : builder.items;
        for (int i = 0; i < items.length; i++) {
            // Dividers go only between items: n items get n − 1 one-pixel lines.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                itemsGroup.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = button(context, items[i], itemTextColor, textSize);
            // A final copy for each pass of the loop, so each button reports its own position in
            // the items array.
            final int index = i;
            final ActionSheetListener listener = builder.listener;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, so a hide or dismiss inside the
                    // callback finds it already closed and does nothing.
                    hide();
                    if (listener != null) {
                        listener.onItemClick(ActionSheet.this, index);
                    }
                }
            });
            itemsGroup.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The item block is added only when there are items, so no empty rounded box appears above
        // cancel.
        if (items.length > 0) {
            root.addView(itemsGroup, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The label is the builder's title, which defaults to the cancel string resource.
        TextView cancel = button(context, builder.title, cancelTextColor, textSize);
        cancel.getPaint().setFakeBoldText(true);
        cancel.setBackground(rounded(buttonColor, corner));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context, R.style.style_my_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // One flag controls both the back key and touches outside the sheet.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Window attributes are set after dialog.show(). The window is made transparent so the rounded
     * blocks and margins show, and it is pinned to the bottom at full width and content height.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Closes the sheet; safe to call when it is already closed.
     */
    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same as hide().
     */
    public void dismiss() {
        hide();
    }

    private static TextView button(Context context, String text, int color, float textSize) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return view;
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Truncates, like the values above, unlike DensityUtil.dp2px, which rounds.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Defaults: the cancel string as title, no items, cancelable, no listener.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String[] items;
        private boolean cancelable = true;
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
            this.title = context.getString(R.string.cancel);
        }

        /**
         * The title is the label of the cancel button.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        /**
         * Read when prepareViews() builds the sheet; the index reported to the listener is the
         * position in this array.
         */
        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        /**
         * When false, neither a touch outside nor the back key closes the sheet.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Same as setListener.
         */
        public Builder setActionSheetListener(ActionSheetListener listener) {
            return setListener(listener);
        }

        /**
         * Builds the sheet and shows it.
         */
        public ActionSheet prepareViews() {
            // Each call builds and shows a new dialog, so calling it twice shows two sheets.
            ActionSheet sheet = new ActionSheet(this);
            sheet.show();
            return sheet;
        }
    }
}

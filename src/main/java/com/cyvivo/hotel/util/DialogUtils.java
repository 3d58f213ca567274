/*
 * Shows CustomDialog popups built from two inflated layouts: one with a title, a content frame,
 * and cancel and OK buttons, and one with a title, a content frame and a single OK button. The
 * text helpers wrap a message in a TextView. The view helpers insert a view into fl_content. The
 * show helpers at the end build the dialog, hook the buttons so that a click dismisses it and may
 * then forward to the caller's listener, and show it. No dialog reference is returned to the
 * caller.
 */
package com.cyvivo.hotel.util;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.CustomDialog;

/**
 * 弹窗工具类
 */
public class DialogUtils {


    /**
     * 展示文字弹窗（字体大小:15,文本颜色:黑色）
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showMessageDialog(Context context, String title, String content, View.OnClickListener listener) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.normal_black));
        messageView.setText(content);
        messageView.setGravity(Gravity.CENTER);
        // Only the OK button forwards to listener; cancel just dismisses.
        showConfirmViewDialog(context, title, messageView, Gravity.CENTER, listener);
    }


    /**
     * 展示文字确认弹窗
     *
     * @param context
     * @param title
     * @param content
     * @param cancelable 未使用，弹窗始终不可通过返回键或点击外部关闭
     */
    public static void showConfirmDialog(Context context, String title, String content, boolean cancelable, View.OnClickListener listener) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.normal_black));
        messageView.setText(content);
        messageView.setGravity(Gravity.CENTER);

        // 按钮单击关闭
        View view = LayoutInflater.from(context).inflate(R.layout.layout_default_dialog, null);
        if (listener != null) view.findViewById(R.id.tv_ok).setOnClickListener(listener);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(messageView, params);
        View cancelView = view.findViewById(R.id.tv_cancel);
        View okView = view.findViewById(R.id.tv_ok);
        // With isShadowDismiss false, the dialog cannot be closed by Back or by a touch outside
        // it, and both buttons forward to listener, which must check the clicked view to tell OK
        // from cancel.
        showCancelableViewWithButtons(context, view, Gravity.CENTER, cancelView, okView, listener, false);
    }

    /**
     * 展示文字弹窗
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showTextDialog(Context context, String title, String content, View.OnClickListener listener) {
        TextView messageView = new TextView(context);
        // Unlike showMessageDialog, the text is 16sp in the default colour and the single-button
        // layout is used.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setText(content);
        messageView.setGravity(Gravity.CENTER);
        showViewDialog(context, title, messageView, Gravity.CENTER, listener);
    }

    /**
     * 展示文字弹窗
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showBoldTextDialog(Context context, String title, boolean isBold, String content, View.OnClickListener listener) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setText(content);
        messageView.setGravity(Gravity.CENTER);
        showBoldViewDialog(context, title, isBold, messageView, Gravity.CENTER, listener);
    }

    /**
     * 展示一个带有标题和按钮监听的弹窗
     *
     * @param context
     * @param title
     * @param view
     * @param gravity
     * @param listener
     */
    public static void showViewDialog(Context context, String title, View view, int gravity, View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_single_click_dialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_title);
        textView.setText(title);
        // 居中 并设置参数
        FrameLayout contentLayout = (FrameLayout) dialogView.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // MATCH_PARENT with centre gravity lets the given view fill the frame; the view must not
        // already have a parent, or addView throws IllegalStateException.
        contentLayout.addView(view, params);

        View okView = dialogView.findViewById(R.id.tv_ok);

        showViewWithButton(context, dialogView, gravity, okView, listener);
    }


    /**
     * 展示一个带有标题和按钮监听的弹窗，标题可加粗
     *
     * @param context
     * @param title
     * @param view
     * @param gravity
     * @param listener
     */
    public static void showBoldViewDialog(Context context, String title, boolean isBold, View view, int gravity, View.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_single_click_dialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_title);
        textView.setText(title);
        // Fake bold thickens glyphs through the Paint, so it works without a bold font.
        textView.getPaint().setFakeBoldText(isBold);
        FrameLayout contentLayout = (FrameLayout) dialogView.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(view, params);

        View okView = dialogView.findViewById(R.id.tv_ok);

        showViewWithButton(context, dialogView, gravity, okView, listener);
    }

    /**
     * 展示布局
     *
     * @param context
     * @param title
     * @param view
     * @param gravity
     * @param listener
     */
    public static void showConfirmViewDialog(Context context, String title, View view, int gravity, View.OnClickListener listener) {
        View defaultView = LayoutInflater.from(context).inflate(R.layout.layout_default_dialog, null);
        if (listener != null) defaultView.findViewById(R.id.tv_ok).setOnClickListener(listener);
        TextView titleView = (TextView) defaultView.findViewById(R.id.tv_title);
        titleView.setText(title);
        FrameLayout contentLayout = (FrameLayout) defaultView.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentLayout.addView(view, params);
        View cancelView = defaultView.findViewById(R.id.tv_cancel);
        View okView = defaultView.findViewById(R.id.tv_ok);
        // The dismiss handler set on okView there replaces any listener set on it earlier, and
        // calls listener itself after dismissing.
        showViewWithButtons(context, defaultView, gravity, cancelView, okView, listener);
    }

    /**
     * 以默认位置展示自定义布局的弹窗
     *
     * @param context
     * @param view
     */
    public static void showView(Context context, View view) {
        // Passes -1 straight through to setGravity2, whereas the button helpers skip that call for
        // -1.
        showViewWithGravity(context, view, -1);
    }

    /**
     * 按给定 gravity 展示自定义布局的弹窗
     *
     * @param context
     * @param view
     * @param gravity
     */
    public static void showViewWithGravity(Context context, View view, @IntRange int gravity) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context)
                .setContentView(view);
        builder.setGravity2(gravity);
        CustomDialog dialog2 = builder.build();
        dialog2.show();
    }

    /**
     * 展示带左右按钮的弹窗，gravity 不为 -1 时居中
     *
     * @param context
     * @param view
     * @param gravity
     */
    public static void showViewWithButtons(Context context, View view, @IntRange int gravity, View cancelView, View okView, View.OnClickListener listener) {
        CustomDialog.CustomDialogBuilder builder2 = new CustomDialog.CustomDialogBuilder(context)
                .setContentView(view);
        // Any gravity other than -1 becomes Gravity.CENTER, so Gravity.BOTTOM still centres the
        // dialog.
        if (gravity != -1)
            builder2.setGravity2(Gravity.CENTER);
        CustomDialog dialog = builder2.build();
        //  点击关闭
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls listener only for the OK view, so the cancel button
                // never reaches the caller.
                dialog.dismiss();
                if ((v == okView) && (listener != null)) {
                    listener.onClick(v);
                }
            }
        };
        cancelView.setOnClickListener(dismiss);
        okView.setOnClickListener(dismiss);
        dialog.show();
    }

    /**
     * 展示带有左右按钮的dialog，相比上面方法多增加一个是否支持外部点击及物理键取消弹窗的boolean标志
     *
     * @param context
     * @param view
     * @param gravity
     * @param listener
     */
    public static void showCancelableViewWithButtons(Context context, View view, @IntRange int gravity, View cancelView, View okView, View.OnClickListener listener, boolean isShadowDismiss) {
        CustomDialog.CustomDialogBuilder builder2 = new CustomDialog.CustomDialogBuilder(context)
                .setContentView(view);
        if (gravity != -1)
            builder2.setGravity2(Gravity.CENTER);
        CustomDialog dialog = builder2.build();
        // 支持点击弹窗外部Dialog关闭,外部点击 及 返回键关闭
        dialog.setCancelable(isShadowDismiss);
        dialog.setCanceledOnTouchOutside(isShadowDismiss);

        //  点击关闭；不可取消时任一按钮都回调 listener
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the dialog is cancelable, only OK forwards; when it is not, either button
                // forwards with the clicked view.
                if ((!isShadowDismiss || v == okView) && (listener != null)) {
                    listener.onClick(v);
                }
            }
        };
        cancelView.setOnClickListener(dismiss);
        okView.setOnClickListener(dismiss);
        dialog.show();
    }

    /**
     * 展示带有按钮弹窗，gravity 不为 -1 时居中
     *
     * @param context
     * @param view
     * @param gravity
     * @param button
     * @param listener
     */
    public static void showViewWithButton(Context context, View view, @IntRange int gravity, View button, View.OnClickListener listener) {
        CustomDialog.CustomDialogBuilder builder2 = new CustomDialog.CustomDialogBuilder(context)
                .setContentView(view);
        // Same gravity rule as in showViewWithButtons.
        if (gravity != -1)
            builder2.setGravity2(Gravity.CENTER);
        CustomDialog dialog = builder2.build();
        //  点击关闭
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ((v == button) && (listener != null)) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
    }

}

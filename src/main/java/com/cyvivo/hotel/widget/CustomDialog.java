/*
 * Builds and shows a dialog without a title whose window position follows a stored gravity. The
 * builder collects a content view and a gravity, creates the dialog with a fixed theme and passes
 * both over. Each call to show() then applies the gravity and size to the window.
 */
package com.cyvivo.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvivo.hotel.R;

/**
 * Dialog without a title that shows one content view. Built through CustomDialogBuilder it sits
 * at the bottom of the screen at full width, unless another gravity is given.
 */
public class CustomDialog extends Dialog {

    /**
     * Read only in show(), so a change takes effect at the next show() call.
     */
    private int gravity = Gravity.BOTTOM;

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGravity2(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void show() {
        // The window attributes are written after super.show(), so they override whatever gravity
        // and size the theme set.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom sheets span the screen; centred dialogs keep their content width.
            params.width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public static class CustomDialogBuilder {
        private final Context context;
        private View contentView;
        private int gravity = Gravity.BOTTOM;
        private int themeResId = R.style.style_my_dialog;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomDialogBuilder setGravity2(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, themeResId);
            dialog.setGravity2(gravity);
            // Without a content view the dialog is built empty, and the caller can still set one
            // later.
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            return dialog;
        }
    }
}

// Stand-in for KProgressHUD (com.kaopiz:kprogresshud): a dimmed dialog with a spinner and an
// optional label, built in code. Only the members the project calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * This stub has only the spinner style, while the library also offers determinate pie, annular
     * and bar styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private Dialog mProgressDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private String mLabel;
    private boolean mCancellable = true;
    private int mAnimateSpeed = 1;
    private float mDimAmount;
    private TextView mLabelText;
    private ProgressBar mSpinner;

    public KProgressHUD(Context context) {
        mContext = context;
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    /**
     * A null or empty label hides the text and leaves only the spinner.
     */
    public KProgressHUD setLabel(String label) {
        mLabel = label;
        updateLabel();
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        if (mProgressDialog != null) mProgressDialog.setCancelable(isCancellable);
        return this;
    }

    /**
     * Kept for the caller; the platform spinner used here turns at its own pace.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) mDimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            if (mProgressDialog == null) mProgressDialog = createDialog();
            mProgressDialog.setCancelable(mCancellable);
            updateLabel();
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) mProgressDialog.dismiss();
    }

    private void updateLabel() {
        if (mLabelText == null) return;
        if (mLabel == null || mLabel.length() == 0) {
            mLabelText.setVisibility(View.GONE);
        } else {
            mLabelText.setText(mLabel);
            mLabelText.setVisibility(View.VISIBLE);
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(100));
        box.setMinimumHeight(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(dp(10));
        box.setBackground(background);

        mSpinner = new ProgressBar(mContext);
        mSpinner.setIndeterminate(mStyle == Style.SPIN_INDETERMINATE);
        box.addView(mSpinner, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mLabelText = new TextView(mContext);
        mLabelText.setTextColor(Color.WHITE);
        mLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(8);
        box.addView(mLabelText, labelParams);

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = mDimAmount;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        return dialog;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}

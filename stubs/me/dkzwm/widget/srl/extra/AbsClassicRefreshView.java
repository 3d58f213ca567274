// Stand-in for SmoothRefreshLayout's AbsClassicRefreshView (me.dkzwm.widget.srl.extra): a row
// with a spinner and a status text, shared by ClassicHeader and ClassicFooter.
package me.dkzwm.widget.srl.extra;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Unlike the library's classic view, which also shows a flipping arrow and the time of the last
 * update, this stub is a row with only a spinner and the status text.
 */
public abstract class AbsClassicRefreshView<T> extends LinearLayout implements IRefreshView {

    protected final TextView mTitleTextView;
    protected final ProgressBar mProgressBar;

    public AbsClassicRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = dp(60);
        setMinimumHeight(height);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        LayoutParams barParams = new LayoutParams(dp(20), dp(20));
        barParams.rightMargin = dp(10);
        addView(mProgressBar, barParams);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.parseColor("#666666"));
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    protected abstract String pullText(SmoothRefreshLayout layout);

    protected abstract String releaseText();

    protected abstract String busyText();

    protected abstract String completeText(boolean isSuccessful);

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(pullText(layout));
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout, boolean canRelease) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(canRelease ? releaseText() : pullText(layout));
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout) {
        mProgressBar.setVisibility(VISIBLE);
        mTitleTextView.setText(busyText());
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(completeText(isSuccessful));
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

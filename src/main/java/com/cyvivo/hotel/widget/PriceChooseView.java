/*
 * Price filter panel built around a RangeSeekBar whose positions 0 to 16 are shown as prices in
 * steps of 50, with a hotel rating choice added when type is 1. Moving the thumbs updates the
 * price label through formatPriceRange. The clear button resets the bar and rating. The OK button
 * reports the current positions to PriceRangeListener and, in rating mode, also to
 * PriceConfirmListener with the chosen score. Views are inflated and bound either by the type
 * constructor or by onFinishInflate, and bindings and listeners are dropped on detach.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvivo.hotel.R;

public class PriceChooseView extends FrameLayout {
    /**
     * Added to the upper thumb before scaling, so the top of the label sits four steps (200) above
     * the raw position.
     */
    private static final int PRICE_OFFSET = 4;
    private final int initialMax = 20;
    private final int initialMin = 0;
    PriceRangeListener callback;
    PriceConfirmListener finishCallback;
    @BindView(R.id.seekbar)
    RangeSeekBar seekbar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.rg_price)
    RadioGroup rgPrice;
    private String selectedLevel;
    private Unbinder unbinder;
    private int type; // type 0 代表 范围价格选择,1 代表带评分的价格选择

    public PriceChooseView(Context context) {
        this(context, null);
    }

    public PriceChooseView(Context context, int type) {
        super(context);
        this.type = type;
        initView();
    }

    public PriceChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PriceChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PriceChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The minimum maps to value*50 and the maximum to (value+4)*50, each truncated to an int
     * before multiplying. For example, min 2.7 and max 10 give "¥100 - ¥700". Max 16 reaches 1000
     * and prints "不限" instead of a price.
     */
    public static String formatPriceRange(float minPrice, float maxPrice) {
        String adjustedPrice;
        if ((maxPrice + PRICE_OFFSET) * 50 >= 1000) {
            adjustedPrice = "不限";
        } else {
            adjustedPrice = "¥" + String.valueOf((int) (maxPrice + PRICE_OFFSET) * 50);
        }
        return String.format("¥%s - %s", String.valueOf((int) minPrice * 50), adjustedPrice);
    }

    public PriceRangeListener getmCall() {
        return callback;
    }

    public void setmCall(PriceRangeListener mCall) {
        this.callback = mCall;
    }

    /**
     * Only the type check in onViewClick sees a later change; initView has already chosen which
     * views to show.
     */
    public void setType(int type) {
        this.type = type;
    }

    public RangeSeekBar getSeekbar() {
        return seekbar;
    }

    public PriceConfirmListener getScorePriceFinishCallBack() {
        return finishCallback;
    }

    public void setScorePriceFinishCallBack(PriceConfirmListener scorePriceFinishCallBack) {
        finishCallback = scorePriceFinishCallBack;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the view is built from XML, type is still 0 here, so the rating choices are hidden.
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout and returns this view, which
        // becomes the binding source.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_room_price_choose, this));
        // Raw positions run from 0 to 16, and formatPriceRange turns the top position 16 into the
        // unlimited label.
        seekbar.setRange(0.0F, 16.0F);
        seekbar.setValue(0.0F, 16.0F);
        seekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onValuesChanged(RangeSeekBar view, float min, float max) {
                tvContent.setText(formatPriceRange(min, max));
            }
        });
        // Any type other than 1 hides the rating group and its hint. Type 1 keeps them, gives the
        // first child a white background and relabels the clear and title texts.
        if (type != 1) {
            rgPrice.setVisibility(GONE);
            findViewById(R.id.tv_score_hint).setVisibility(GONE);
        } else {
            getChildAt(0).setBackgroundColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_clear)).setText("清空");
            ((TextView) findViewById(R.id.tv_price_hint)).setText("价格选择");
        }
        rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the chosen minimum rating as a string. It stays null until a button is
                // checked and becomes empty after clear.
                switch (checkedId) {
                    case R.id.rb_level_high:
                        selectedLevel = "4.5";
                        break;
                    case R.id.rb_level_low:
                        selectedLevel = "3.5";
                        break;
                    case R.id.rb_level_mid:
                        selectedLevel = "4.0";
                        break;
                }

            }
        });
    }

    @OnClick({R.id.tv_clear, R.id.tv_price_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // Resets the thumbs and label to the values the bar reports as its minimum and
                // maximum. clearCheck fires the listener with no matching id, so the explicit
                // empty assignment is what resets the score.
                setPriceRange(seekbar.getMinValue(), seekbar.getMaxValue());
                rgPrice.clearCheck();
                selectedLevel = "";
                break;
            case R.id.tv_price_ok:
                if (callback != null) {
                    // Reports raw seek positions truncated to ints, not prices. Thumbs at 2.6 and
                    // 10 are sent as 2 and 10, while the label shows ¥100 - ¥700.
                    callback.onRangeChanged((int) seekbar.getCurrentRange()[0], (int) seekbar.getCurrentRange()[1]);
                }
                // In rating mode both listeners fire, the range listener first.
                if (type == 1) {
                    if (finishCallback != null)
                        finishCallback.onPriceConfirmed((int) seekbar.getCurrentRange()[0], (int) seekbar.getCurrentRange()[1], selectedLevel);
                }
                break;
        }

    }

    /**
     * Takes raw seek positions, in the same units that formatPriceRange converts.
     */
    public void setPriceRange(float currentMinPrice, float currentMaxPrice) {
        tvContent.setText(formatPriceRange(currentMinPrice, currentMaxPrice));
        seekbar.setValue(currentMinPrice, currentMaxPrice);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding clears the bound view fields and click listeners; both listener fields are
        // dropped along with them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        callback = null;
        finishCallback = null;
    }

    public interface PriceRangeListener {
        void onRangeChanged(float min, float max);
    }

    public interface PriceConfirmListener {
        /**
         * score is one of "3.5", "4.0" or "4.5", an empty string after clear, or null if no rating
         * was ever picked.
         */
        void onPriceConfirmed(float min, float max, String score);
    }
}

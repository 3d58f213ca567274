/*
 * Binds coupons into rows whose background level, description and discount text are chosen by
 * couponId. Each row also gets an availability label taken from status and, for couponId 4, also
 * from minSpend. minSpend is caller-set state read during binding, so a new value only shows on
 * rows bound afterwards.
 */
package com.cyvivo.hotel.adapter.mine;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.util.DateUtils2;

import java.util.List;

/**
 * 优惠券 adapter
 */
public class CouponAdapter extends DataAdapter<Coupon, FluentViewHolder> {

    /**
     * Zero, the default, turns off the couponId 4 minimum-spend check in convert.
     */
    private double minSpend = 0;

    public CouponAdapter(Context context) {
        super(context);
    }

    public CouponAdapter(Context context, List items) {
        super(context, items);
    }

    public double getMinSpend() {
        return minSpend;
    }

    public void setMinSpend(double minSpend) {
        this.minSpend = minSpend;
    }

    @Override
    public void convert(FluentViewHolder holder, int position, Coupon item) {

        // status 0 gives the available label and any other value the unavailable one; the couponId
        // 4 branch below may still override it.
        if (item.status == 0) {
            holder.setText4(R.id.tv_valid_hint, "可用");
        } else {
            holder.setText4(R.id.tv_valid_hint, "不可用");
        }

        View view = holder.findView(R.id.layout_item_coupon);
        // The row background must be a LevelListDrawable, or the cast throws. Its level is reset
        // first so a recycled row never keeps the previous coupon's level.
        LevelListDrawable drawable = (LevelListDrawable) view.getBackground();
        drawable.setLevel(0);

        switch (item.couponId) {
            case 1:
                drawable.setLevel(3);
                holder.setText4(R.id.tv_desc, "萌新专享");
                holder.setText4(R.id.tv_discount_money, "首单立减" + item.price);
                break;
            case 2:
                drawable.setLevel(1);
                holder.setText4(R.id.tv_desc, "分享专享");
                holder.setText4(R.id.tv_discount_money, "预订立减 " + item.price);
                break;
            case 3:
                drawable.setLevel(2);
                holder.setText4(R.id.tv_desc, "评论专享");
                holder.setText4(R.id.tv_discount_money, "预订立减 " + item.price);
                break;
            case 4:
                drawable.setLevel(1);
                holder.setText4(R.id.tv_discount_money, "预订立减" + item.price + " 满" + item.price + "可使用");
                holder.setText4(R.id.tv_desc, "补偿专享");
                // Example: minSpend 50 and price 80 satisfy 0 < 50 <= 80, so the row is marked
                // unavailable. minSpend 100 with price 80 leaves the label taken from status.
                if (minSpend > 0 && minSpend <= item.price) {
                    holder.setText4(R.id.tv_valid_hint, "不可用");
                }
                break;
            default:
                // Unknown ids clear both texts so a recycled row shows nothing stale.
                drawable.setLevel(0);
                holder.setText4(R.id.tv_desc, "");
                holder.setText4(R.id.tv_discount_money, "");
                break;
        }
        holder.setText4(R.id.tv_coupon_name, item.name);
        // 生效日期
        String start = DateUtils2.formatMillis(Long.parseLong(item.beginTime), ".");
        String end = DateUtils2.formatMillis(Long.parseLong(item.endTime), ".");
        holder.setText4(R.id.tv_valid_date, context.getString(R.string.valid_date_format, start, end));
    }


    @Override
    public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FluentViewHolder holder = new FluentViewHolder(inflate2(parent, R.layout.item_discount_coupon, false));
        return holder;
    }
}

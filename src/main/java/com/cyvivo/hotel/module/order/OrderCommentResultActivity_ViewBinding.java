/*
 * Wires the review result screen: required views are looked up by id and cast into the activity's
 * fields, and three click targets are routed through DebouncingOnClickListener to the activity's
 * single onViewClicked, which switches on the view id. tv_my_coupon is both a field and a click
 * target, while the two buttons are bound only for clicks. The clickable views are also kept here
 * so unbind can detach their listeners after nulling the fields. The one-argument constructor uses
 * the window's decor view as root, and unbind may run only once.
 */
package com.cyvivo.hotel.module.order;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class OrderCommentResultActivity_ViewBinding implements Unbinder {
  private OrderCommentResultActivity target;

  /**
   * Held only so unbind can remove the click listener from each view.
   */
  private View viewMyCoupon;

  private View viewMyComment;

  private View viewOrderDetail;

  @UiThread
  public OrderCommentResultActivity_ViewBinding(OrderCommentResultActivity target) {
    // The decor view holds the content layout, so this works only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentResultActivity_ViewBinding(final OrderCommentResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type; the string names the field in
    // that error.
    target.ivHotelRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_room_bg, "field 'ivHotelRoomBg'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvRoomCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_room_check_in_time, "field 'tvRoomCheckInTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvValidHint = Utils.findRequiredViewAsType(source, R.id.tv_valid_hint, "field 'tvValidHint'", TextView.class);
    // findRequiredView then castView: the same view serves the field and the click method, so the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.tv_my_coupon, "field 'tvMyCoupon' and method 'onViewClicked'");
    target.tvMyCoupon = Utils.castView(view, R.id.tv_my_coupon, "field 'tvMyCoupon'", TextView.class);
    viewMyCoupon = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These buttons have no field; the view is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_my_comment, "method 'onViewClicked'");
    viewMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onViewClicked'");
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentResultActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotelRoomBg = null;
    target.tvRoomName = null;
    target.tvPrice = null;
    target.tvHotelName = null;
    target.tvRoomCheckInTime = null;
    target.imageView = null;
    target.tvCouponName = null;
    target.tvDiscountMoney = null;
    target.tvDesc = null;
    target.tvValidDate = null;
    target.tvValidHint = null;
    target.tvMyCoupon = null;

    // Each anonymous listener captures the final target, so clearing the listeners removes the
    // views' last references to the activity held through this binding.
    viewMyCoupon.setOnClickListener(null);
    viewMyCoupon = null;
    viewMyComment.setOnClickListener(null);
    viewMyComment = null;
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
  }
}

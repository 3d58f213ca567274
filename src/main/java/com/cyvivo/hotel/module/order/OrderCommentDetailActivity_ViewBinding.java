/*
 * Wires the comment detail screen's views: each required view is looked up by id under a root view
 * and cast into the activity's package-private fields, and dp_10 is resolved to pixels for the
 * grid spacing. The one-argument constructor uses the window's decor view as that root, so the
 * content layout must already be set. unbind nulls the view fields and may be called only once.
 */
package com.cyvivo.hotel.module.order;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class OrderCommentDetailActivity_ViewBinding implements Unbinder {
  private OrderCommentDetailActivity target;

  @UiThread
  public OrderCommentDetailActivity_ViewBinding(OrderCommentDetailActivity target) {
    // The decor view holds the content layout, so lookups succeed only after the layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentDetailActivity_ViewBinding(OrderCommentDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.ivHotelRoomBg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_room_bg, "field 'ivHotelRoomBg'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvRoomCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_room_check_in_time, "field 'tvRoomCheckInTime'", TextView.class);
    target.tvCommmentHint = Utils.findRequiredViewAsType(source, R.id.tv_commment_hint, "field 'tvCommmentHint'", TextView.class);
    target.rtbCommenscore = Utils.findRequiredViewAsType(source, R.id.rtb_commenscore, "field 'rtbCommenscore'", RatingBar.class);
    target.rcyPhotos = Utils.findRequiredViewAsType(source, R.id.rcy_photos, "field 'rcyPhotos'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    // getDimensionPixelSize rounds to a whole pixel count; as a primitive it is not cleared in
    // unbind.
    target.divideLength = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentDetailActivity target = this.target;
    // A second unbind throws; dropping target first means the binding no longer points at the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotelRoomBg = null;
    target.tvRoomName = null;
    target.tvPrice = null;
    target.tvHotelName = null;
    target.tvRoomCheckInTime = null;
    target.tvCommmentHint = null;
    target.rtbCommenscore = null;
    target.rcyPhotos = null;
    target.tvContent = null;
    target.tvSubmitTime = null;
  }
}

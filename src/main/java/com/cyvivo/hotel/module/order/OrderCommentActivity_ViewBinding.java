/*
 * Binds OrderCommentActivity's annotated fields in the Butter Knife style. The constructor looks
 * up each view in the given root and stops with an error if an id is missing or has the wrong
 * type. It wires the two clickable views to onViewClicked through debounced listeners and turns
 * the dp_10 resource into divideLength. unbind undoes this by clearing every field and removing
 * both click listeners, and it may be called only once. The fields assigned here must match the
 * activity's annotated fields one for one.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.ScroePickerLayout;

public class OrderCommentActivity_ViewBinding implements Unbinder {
  private OrderCommentActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View  picNumView;
  private View  submitView;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    // Uses the window's decor view as the root, so it must be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ivHotelRoomBg =  Utils.findRequiredViewAsType(source, R.id.iv_hotel_room_bg, "field 'ivHotelRoomBg'", ImageView.class);
    target.tvRoomName =  Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvPrice =  Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHotelName =  Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvRoomCheckInTime =  Utils.findRequiredViewAsType(source, R.id.tv_room_check_in_time, "field 'tvRoomCheckInTime'", TextView.class);
    target.tvCommmentHint =  Utils.findRequiredViewAsType(source, R.id.tv_commment_hint, "field 'tvCommmentHint'", TextView.class);
    target.rtbCommenscore =  Utils.findRequiredViewAsType(source, R.id.rtb_commenscore, "field 'rtbCommenscore'", RatingBar.class);
    target.scroePickerLayout =  Utils.findRequiredViewAsType(source, R.id.scrpl_score, "field 'scroePickerLayout'", ScroePickerLayout.class);
    target.linTag =  Utils.findRequiredViewAsType(source, R.id.lin_tag, "field 'linTag'", LinearLayout.class);
    target.edtOrderCommentContent =  Utils.findRequiredViewAsType(source, R.id.edt_order_comment_content, "field 'edtOrderCommentContent'", EditText.class);
    target.tvWordsNum =  Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'tvWordsNum'", TextView.class);
    target.llOrderCommentContent =  Utils.findRequiredViewAsType(source, R.id.ll_order_comment_content, "field 'llOrderCommentContent'", LinearLayout.class);
    target.llOrderCommentTips =  Utils.findRequiredViewAsType(source, R.id.ll_order_comment_tips, "field 'llOrderCommentTips'", LinearLayout.class);
    // The same view serves as both the field and the click source. The description names both so
    // that an error message points at either use.
    view = Utils.findRequiredView(source, R.id.tv_pic_num, "field 'tvPicNum' and method 'onViewClicked'");
    target.tvPicNum =  Utils.castView(view, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    picNumView = view;
    // The debounced listener ignores rapid repeat clicks before passing the view to the shared
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcyPhotos =  Utils.findRequiredViewAsType(source, R.id.rcy_photos, "field 'rcyPhotos'", RecyclerView.class);
    target.cbxHidden =  Utils.findRequiredViewAsType(source, R.id.cbx_hidden, "field 'cbxHidden'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit =  Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nestedScrollView =  Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);

    Context context = source.getContext();
    // Converts the 10dp resource to whole pixels, for example 30 on a 3x density screen.
    target.divideLength = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity target = this.target;
    // target is cleared below, so any second call reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard fire on any later call, even if the rest of this
    // method fails.
    this.target = null;

    target.ivHotelRoomBg = null;
    target.tvRoomName = null;
    target.tvPrice = null;
    target.tvHotelName = null;
    target.tvRoomCheckInTime = null;
    target.tvCommmentHint = null;
    target.rtbCommenscore = null;
    target.scroePickerLayout = null;
    target.linTag = null;
    target.edtOrderCommentContent = null;
    target.tvWordsNum = null;
    target.llOrderCommentContent = null;
    target.llOrderCommentTips = null;
    target.tvPicNum = null;
    target.rcyPhotos = null;
    target.cbxHidden = null;
    target.tvSubmit = null;
    target.nestedScrollView = null;

    // Removing the listeners means the two views no longer reach the activity through the
    // anonymous click handlers.
    picNumView.setOnClickListener(null);
    picNumView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

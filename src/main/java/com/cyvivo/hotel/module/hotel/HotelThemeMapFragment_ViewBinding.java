/*
 * Connects the fragment's view fields to views in the layout by id and routes taps on the hotel
 * card to gotoHotelDetail. Every lookup is required, so the constructor throws if the layout has
 * no view with one of the ids. unbind nulls each field and detaches the card's click listener, and
 * it can run only once per binding.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.baidu.mapapi.map.MapView;

import me.next.tagview.TagCloudView;

public class HotelThemeMapFragment_ViewBinding implements Unbinder
{
  private HotelThemeMapFragment target;

  /**
   * Keeps the hotel card view so unbind can remove its click listener.
   */
  private View view2131296595;

  @UiThread
  public HotelThemeMapFragment_ViewBinding(final HotelThemeMapFragment target, View source)
  {
    this.target = target;

    View view;
    target.mBdMapView = Utils.findRequiredViewAsType(source, R.id.bd_map_view, "field 'mBdMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.layout_hotel_info, "field 'mHotelInfoView' and method 'gotoHotelDetail'");
    target.mHotelInfoView = view;
    view2131296595 = view;
    // A debouncing listener ignores a second tap that arrives before the first is handled, so one
    // quick double tap opens the detail page once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.gotoHotelDetail();
      }
    });
    target.mIvHotelPic = Utils.findRequiredViewAsType(source, R.id.iv_hotel_pic, "field 'mIvHotelPic'", ImageView.class);
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelGrade = Utils.findRequiredViewAsType(source, R.id.tv_hotel_grade, "field 'mTvHotelGrade'", TextView.class);
    target.mGradeRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mGradeRatingBar'", RatingBar.class);
    target.mTvHotelDistance = Utils.findRequiredViewAsType(source, R.id.tv_hotel_distance, "field 'mTvHotelDistance'", TextView.class);
    target.mTvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'mTvHotelAddress'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.vw_line, "field 'mLine'");
    target.mTagCloudView = Utils.findRequiredViewAsType(source, R.id.tag_cloud_view, "field 'mTagCloudView'", TagCloudView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A second unbind throws, because target is set to null on the first call.
    HotelThemeMapFragment target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBdMapView = null;
    target.mHotelInfoView = null;
    target.mIvHotelPic = null;
    target.mTvHotelName = null;
    target.mTvHotelGrade = null;
    target.mGradeRatingBar = null;
    target.mTvHotelDistance = null;
    target.mTvHotelAddress = null;
    target.mTvDistance = null;
    target.mLine = null;
    target.mTagCloudView = null;

    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}

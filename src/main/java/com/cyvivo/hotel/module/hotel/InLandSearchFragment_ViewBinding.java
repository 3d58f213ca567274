/*
 * Connects the fragment's letter sidebar and city list fields to their layout views by id; either
 * lookup throws if the view is not found. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.sortview.SideBar;

public class InLandSearchFragment_ViewBinding implements Unbinder
{
  private InLandSearchFragment target;

  @UiThread
  public InLandSearchFragment_ViewBinding(InLandSearchFragment target, View source)
  {
    this.target = target;

    target.mLetterSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mLetterSideBar'", SideBar.class);
    target.mRvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'mRvCityList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    InLandSearchFragment target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLetterSideBar = null;
    target.mRvCityList = null;
  }
}

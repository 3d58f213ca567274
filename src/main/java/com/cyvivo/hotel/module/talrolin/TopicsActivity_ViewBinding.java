/*
 * Finds six views of a TopicsActivity by id in the source view and stores them in its fields. Each
 * view is found and cast in one step, and none gets a listener. unbind sets every field back to
 * null and can run only once.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class TopicsActivity_ViewBinding implements Unbinder {
  private TopicsActivity target;

  @UiThread
  public TopicsActivity_ViewBinding(TopicsActivity target) {
    // The decor view makes the whole window the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsActivity_ViewBinding(TopicsActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so binding fails
    // straight away instead of leaving a null field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.llHotelTop = Utils.findRequiredViewAsType(source, R.id.ll_hotel_top, "field 'llHotelTop'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmoothRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's code sees null in each of these view fields.
    target.ivLeft = null;
    target.edtSearch = null;
    target.ivMap = null;
    target.llHotelTop = null;
    target.recyclerview = null;
    target.srlRefresh = null;
  }
}

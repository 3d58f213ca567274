/*
 * Finds the progress bar and WebView of a RankHotelDetailActivity in the source view and stores
 * them in its fields. unbind clears both fields and throws if it is called a second time.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class RankHotelDetailActivity_ViewBinding implements Unbinder {
  private RankHotelDetailActivity target;

  @UiThread
  public RankHotelDetailActivity_ViewBinding(RankHotelDetailActivity target) {
    // The decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankHotelDetailActivity_ViewBinding(RankHotelDetailActivity target, View source) {
    this.target = target;

    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.wbvContainer = Utils.findRequiredViewAsType(source, R.id.wbv_container, "field 'wbvContainer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHotelDetailActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.wbvContainer = null;
  }
}

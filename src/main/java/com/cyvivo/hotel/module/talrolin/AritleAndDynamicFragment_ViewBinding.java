/*
 * Fills AritleAndDynamicFragment's refresh layout and list fields from the fragment's inflated
 * root and resolves one color and two dimensions from that view's resources. unbind clears only
 * the two view fields and the target reference, leaving the resolved numbers in place, and throws
 * if called a second time.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AritleAndDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its being null is what makes a repeated unbind throw.
   */
  private AritleAndDynamicFragment target;

  @UiThread
  public AritleAndDynamicFragment_ViewBinding(AritleAndDynamicFragment target, View source) {
    this.target = target;

    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmoothRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_article_dynamic_list, "field 'mRvList'", RecyclerView.class);
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.lightColor = ContextCompat.getColor(context, R.color.light_blue);
    // getDimensionPixelSize rounds to whole pixels, so itemHeight and padding can go straight into
    // margins and padding.
    target.itemHeight = resources.getDimensionPixelSize(R.dimen.dp_10);
    target.padding = resources.getDimensionPixelSize(R.dimen.dp_24);
  }

  @CallSuper
  @Override
  public void unbind() {
    AritleAndDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefresh = null;
    target.mRvList = null;
  }
}

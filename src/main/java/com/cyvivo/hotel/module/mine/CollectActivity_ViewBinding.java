/*
 * Binds CollectActivity's itemHeight to the pixel size of dp_10. No views are bound, so every
 * constructor ends in the Context one and unbind has nothing to clear.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.cyvivo.hotel.R;

public class CollectActivity_ViewBinding implements Unbinder {

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // The activity is itself a Context, so this resolves to the Context overload.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, Context context) {
    // getDimensionPixelSize rounds to whole pixels.
    target.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}

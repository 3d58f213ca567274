/*
 * Binds PublishDynamicActivity for Butterknife. It finds and casts the text field, counter and
 * grid, wires cancel and publish to onViewClick through debouncing listeners, and fills the
 * dimension and format fields from resources. unbind clears all of this once, and a second call
 * throws.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  private PublishDynamicActivity target;

  private View tvCancelView;
  private View tvPublishView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // Uses the decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.mEtDynamic = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'mEtDynamic'", EditText.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordNum'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClick'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The dp_10 dimension is stored as whole pixels, and the word-count format as a string.
    Resources res = source.getContext().getResources();
    target.divideLength = res.getDimensionPixelSize(R.dimen.dp_10);
    target.wordNumFormat = res.getString(R.string.word_num_format);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // The cleared target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDynamic = null;
    target.mTvWordNum = null;
    target.mRvPic = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}

/*
 * Binds the article detail screen's views to the activity's fields and later clears them. The
 * constructor looks up fifteen required views under a root view, casts each one to its expected
 * type and stores it on the activity. It then reads one dimension resource into the activity's
 * banner-height field. unbind sets the same fifteen view fields to null. An instance binds one
 * activity once: after unbind it holds no target, and a second unbind throws.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.DrawableTextView;
import com.cyvivo.hotel.widget.MyWebView;
import com.cyvivo.library.widget.DrawCenterView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity activity;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity activity) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    activity.linparent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linparent'", LinearLayout.class);
    activity.ivArticlePic = Utils.findRequiredViewAsType(source, R.id.iv_article_pic, "field 'ivArticlePic'", ImageView.class);
    activity.tvArticlePicDesc = Utils.findRequiredViewAsType(source, R.id.tv_article_pic_desc, "field 'tvArticlePicDesc'", TextView.class);
    activity.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    activity.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    activity.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", DrawableTextView.class);
    activity.tvDashang = Utils.findRequiredViewAsType(source, R.id.tv_dashang, "field 'tvDashang'", DrawCenterView.class);
    activity.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    activity.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    activity.wbvContainer = Utils.findRequiredViewAsType(source, R.id.wbv_container, "field 'wbvContainer'", MyWebView.class);
    Context context = source.getContext();
    // The dimension is read in pixels through source's context. unbind leaves this int field as it
    // is.
    activity.mBannerHeight = context.getResources().getDimensionPixelSize(R.dimen.hotel_room_banner_height);
  }

  @CallSuper
  @Override
  public void unbind() {
    ArticleDetailActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before clearing the fields is what makes a second unbind reach the
    // exception above.
    this.activity = null;

    target.linparent = null;
    target.ivArticlePic = null;
    target.tvArticlePicDesc = null;
    target.tvTopic = null;
    target.tvTitle = null;
    target.ivAvator = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvAttention = null;
    target.tvContent = null;
    target.tvLike = null;
    target.tvDashang = null;
    target.tvReport = null;
    target.tvCommentCount = null;
    target.wbvContainer = null;
  }
}

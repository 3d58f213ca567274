/*
 * Binds PublishArticleActivity's views for Butterknife. The constructor finds each required view,
 * casts it into the activity's field, and routes the clickable ones to onViewClicked through
 * debouncing listeners. It keeps its own references to the clicked views so that unbind can detach
 * their listeners. unbind works only once, and a second call throws.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.widget.xrichtext.RichTextEditor;

public class PublishArticleActivity_ViewBinding implements Unbinder {
  private PublishArticleActivity target;

  /**
   * These hold the clickable views only so that unbind can remove their listeners; cancel, publish
   * and add-picture have no field in the activity.
   */
  private View imgImageView;
  private View tvChooseTopicView;
  private View cbxUseRulesView;
  private View tvCancelView;
  private View tvPublishView;
  private View imgAddPicView;

  @UiThread
  public PublishArticleActivity_ViewBinding(PublishArticleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArticleActivity_ViewBinding(final PublishArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_image, "field 'imgImage' and method 'onViewClicked'");
    target.imgImage = Utils.castView(view, R.id.img_image, "field 'imgImage'", ImageView.class);
    imgImageView = view;
    // Butterknife's debouncing listener drops further clicks that come in quick succession after
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_topic, "field 'tvChooseTopic' and method 'onViewClicked'");
    target.tvChooseTopic = Utils.castView(view, R.id.tv_choose_topic, "field 'tvChooseTopic'", TextView.class);
    tvChooseTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.rteEditor = Utils.findRequiredViewAsType(source, R.id.rte_editor, "field 'rteEditor'", RichTextEditor.class);
    view = Utils.findRequiredView(source, R.id.cbx_use_rules, "field 'cbxUseRules' and method 'onViewClicked'");
    target.cbxUseRules = Utils.castView(view, R.id.cbx_use_rules, "field 'cbxUseRules'", CheckBox.class);
    cbxUseRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnonymous = Utils.findRequiredViewAsType(source, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_pic, "method 'onViewClicked'");
    imgAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArticleActivity target = this.target;
    // The cleared target marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.imgImage = null;
    target.tvChooseTopic = null;
    target.edtTitle = null;
    target.rteEditor = null;
    target.cbxUseRules = null;
    target.tvAnonymous = null;

    imgImageView.setOnClickListener(null);
    imgImageView = null;
    tvChooseTopicView.setOnClickListener(null);
    tvChooseTopicView = null;
    cbxUseRulesView.setOnClickListener(null);
    cbxUseRulesView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    imgAddPicView.setOnClickListener(null);
    imgAddPicView = null;
  }
}

/*
 * Connects a PublishWebArticleActivity to its layout. The constructor looks up each view by id in
 * the source view and stores the typed ones in the activity's fields. It attaches a debouncing
 * click listener to seven views, and each listener forwards its click to the activity's single
 * onViewClicked method. The cancel, publish and expand views carry only a click, so they are kept
 * only in this object's fields. unbind reverses all of this: it clears the activity's fields,
 * detaches each listener and drops the held views, and a second call throws.
 */
package com.cyvivo.hotel.module.talrolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivo.hotel.R;

public class PublishWebArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private PublishWebArticleActivity target;

  /**
   * These View fields let unbind detach the listeners, including the ones on views the activity
   * has no field for.
   */
  private View imgImageView;

  private View chooseTopicView;

  private View useRulesView;

  private View anonymousView;

  private View cancelView;

  private View publishView;

  private View expandView;

  @UiThread
  public PublishWebArticleActivity_ViewBinding(PublishWebArticleActivity target) {
    // Uses the decor view as the search root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishWebArticleActivity_ViewBinding(final PublishWebArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found and puts the description text in its
    // message. A missing view therefore fails at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.img_image, "field 'imgImage' and method 'onViewClicked'");
    target.imgImage = Utils.castView(view, R.id.img_image, "field 'imgImage'", ImageView.class);
    imgImageView = view;
    // The debouncing listener ignores further clicks until the re-enable it posts after a click
    // has run on the main thread. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the activity must tell the clicks apart by the
        // view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_topic, "field 'tvChooseTopic' and method 'onViewClicked'");
    target.tvChooseTopic = Utils.castView(view, R.id.tv_choose_topic, "field 'tvChooseTopic'", TextView.class);
    chooseTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is needed here, so the view is found and cast in one step.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbx_use_rules, "field 'cbxUseRules' and method 'onViewClicked'");
    target.cbxUseRules = Utils.castView(view, R.id.cbx_use_rules, "field 'cbxUseRules'", TextView.class);
    useRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onViewClicked'");
    target.tvAnonymous = Utils.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
    anonymousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linTopTitle = Utils.findRequiredViewAsType(source, R.id.lin_top_title, "field 'linTopTitle'", LinearLayout.class);
    target.linInput = Utils.findRequiredViewAsType(source, R.id.lin_input, "field 'linInput'", LinearLayout.class);
    target.wbvContainer = Utils.findRequiredViewAsType(source, R.id.wbv_container, "field 'wbvContainer'", WebView.class);
    // Only a click method is bound here and no activity field, so the view is kept in cancelView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expand, "method 'onViewClicked'");
    expandView = view;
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
    PublishWebArticleActivity target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still reads these fields gets null.
    target.imgImage = null;
    target.tvChooseTopic = null;
    target.edtTitle = null;
    target.cbxUseRules = null;
    target.tvAnonymous = null;
    target.linTopTitle = null;
    target.linInput = null;
    target.wbvContainer = null;

    // Each listener holds the activity as its captured target, so detaching it removes the link
    // from the view back to the activity.
    imgImageView.setOnClickListener(null);
    imgImageView = null;
    chooseTopicView.setOnClickListener(null);
    chooseTopicView = null;
    useRulesView.setOnClickListener(null);
    useRulesView = null;
    anonymousView.setOnClickListener(null);
    anonymousView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}

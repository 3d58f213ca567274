/*
 * Base screen that puts a shared title bar above the subclass layout. createContentView wraps
 * getLayoutId() inside fl_content of activity_base_title, which BaseActivity then adds to its
 * content container. initViews finds the title bar views, runs initData and then readIntentExtras.
 * The setters show, hide and wire the left icon, the title text and the right text or icon.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import screen.ScreenUtils;

public abstract class BaseTitleActivity extends BaseActivity {
  protected View titleView;
  protected TextView titleText;
  protected ImageView leftIcon;
  protected TextView rightText;
  protected ImageView rightIcon;
  protected View statusBarView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * A layout id of 0 yields the title bar alone.
   */
  @Override protected View createContentView() {
    View view =
        getLayoutInflater().inflate(R.layout.activity_base_title, null);

    int resId = getLayoutId();
    if (0 != resId) {
      ViewGroup vcContent = (ViewGroup) view.findViewById(R.id.fl_content);
      getLayoutInflater().inflate(resId, vcContent, true);
    }
    return view;
  }

  @Override protected void initViews() {
    // Order matters: initData runs inside initLocation, before readIntentExtras, so views that
    // subclasses set up in readIntentExtras do not yet exist during initData.
    initLocation();
    readIntentExtras();
  }

  private void initLocation() {
    titleView = findViewById(R.id.title_view);
    statusBarView = findViewById(R.id.view_status_bg);
    leftIcon = (ImageView) findViewById(R.id.iv_title_left);
    titleText = (TextView) findViewById(R.id.tv_middle_title_name);
    rightText = (TextView) findViewById(R.id.tv_title_right);
    rightIcon = (ImageView) findViewById(R.id.iv_title_right_icon);
    initData();
  }

  protected abstract void initData();

  protected abstract void readIntentExtras();

  /**
   * Overloads Activity.setTitle, so a String argument reaches this version and writes the title
   * bar text, not the window title.
   */
  protected void setTitle(String title) {
    titleText.setText(title);
  }

  protected void setTitleWithBack(String title) {
    setLeftAction(title, new View.OnClickListener() {
      @Override public void onClick(View v) {
        BaseTitleActivity.this.finish();
      }
    });
  }

  protected void setTitleVisible(boolean isVisiable) {
    titleView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
  }

  protected void setTitleBackground(int color) {
    titleView.setBackgroundColor(color);
  }

  protected void setTitleWithBackRes(@StringRes int titleResId) {
    setTitleWithBack(getString(titleResId));
  }

  protected void setLeftAction(String title, View.OnClickListener listener) {
    titleText.setText(title);
    // Only a GONE icon is made visible; an INVISIBLE one stays hidden but still gets the listener.
    if (View.GONE == leftIcon.getVisibility()) leftIcon.setVisibility(View.VISIBLE);
    leftIcon.setOnClickListener(listener);
  }

  protected void setRightText(String title) {
    // Right text and right icon exclude each other: showing one sets the other GONE.
    rightIcon.setVisibility(View.GONE);
    rightText.setVisibility(View.VISIBLE);
    rightText.setText(title);
  }

  protected void setRightIcon(@DrawableRes int drawableResId) {
    rightText.setVisibility(View.GONE);
    rightIcon.setVisibility(View.VISIBLE);
    rightIcon.setImageResource(drawableResId);
  }

  protected void setRightTextAction(String title, View.OnClickListener listener) {
    setRightText(title);
    rightText.setOnClickListener(listener);
  }

  protected void setRightTextResAction(@StringRes int titleResId, View.OnClickListener listener) {
    setRightText(getString(titleResId));
    rightText.setOnClickListener(listener);
  }

  protected void setRightIconAction(@DrawableRes int drawableResId, View.OnClickListener listener) {
    setRightIcon(drawableResId);
    rightIcon.setOnClickListener(listener);
  }

  protected void setStatusBarBackground(int color){
    statusBarView.setVisibility(View.VISIBLE);
    // The placeholder view is resized to the real status bar height on each call and then
    // coloured.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
    ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
    layoutParams.height = statusBarHeight;
    statusBarView.setLayoutParams(layoutParams);
    statusBarView.setBackgroundColor(color);
  }
}

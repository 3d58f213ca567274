/*
 * Base screen that wraps each subclass layout in a frame of content, loading and error containers
 * and switches between them through setState. onCreate fixes window settings, inflates the frame,
 * adds the subclass content, binds ButterKnife and only then calls initViews, so subclass setup
 * can rely on its views. It also forwards lifecycle events to Umeng analytics, optionally to Umeng
 * sharing, and owns a LoadingHud that is built lazily and dismissed on destroy.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvivo.library.statusbar.StatusBarUtil;
import com.cyvivo.library.widget.LoadingHud;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import utils.ActivityNavigator;

public abstract class BaseActivity extends FragmentActivity {

  public static final int STATE_LOADING = 100;
  public static final int STATE_ERROR = 101;
  public static final int STATE_CONTENT = 102;

  final protected String className = getClass().getSimpleName();

  /**
   * Holds the last value passed to setState. It starts at 0, which matches no STATE_ constant, so
   * the first setState call with any of them switches visibility.
   */
  protected int state;//当前状态

  protected boolean loaded;//是否加载完成

  protected LinearLayout loadingLayout;//加载中页面
  protected LinearLayout errorLayout;//请求失败页面
  protected LinearLayout contentLayout;//请求成功页面
  protected Unbinder unbinder;

  protected abstract int getLayoutId();

  protected abstract void initViews();

  @Override protected @CallSuper
  void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // requestWindowFeature has to run before setContentView, because Android rejects feature
    // requests once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_base_progress);

    contentLayout = (LinearLayout) findViewById(R.id.lin_content);
    loadingLayout = (LinearLayout) findViewById(R.id.lin_loading);
    errorLayout = (LinearLayout) findViewById(R.id.lin_networkerror);
    /**
     * 将子类的布局添加到内容容器中，用于控制不同的界面状态。
     * 子类只需实现{@link #getLayoutId()}方法即可
     */
    contentLayout.addView(createContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // With no window background, only the inflated layouts paint the screen.
    getWindow().setBackgroundDrawable(null);
    /**
     * ButterKnife插件初始化
     */
    initButterKnife();
    // initViews runs last, after content is attached and ButterKnife has bound fields, so subclass
    // setup can use both.
    initViews();
  }

  protected void initButterKnife() {
    // unbinder stays null when a subclass turns binding off, and onDestroy checks for that before
    // unbinding.
    if (shouldBindButterKnife()) unbinder = ButterKnife.bind(this);
  }

  protected boolean shouldBindButterKnife() {
    return true;
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (null != unbinder) {
      unbinder.unbind();
      unbinder = null;
    }
    // Sharing resources are released only when isShareEnabled() is true. The same flag gates
    // result forwarding in onActivityResult.
    if (isShareEnabled()) {
      UMShareAPI.get(this).release();
    }
    // The HUD reference is cleared only if the HUD is still showing; a hidden one stays referenced
    // until the activity goes.
    if (null != loadingDialog && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  protected boolean isShareEnabled() {
    return false;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (isShareEnabled()) UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  protected void setTransparentStatusBar() {
    // On API 21+ content is laid out under the status bar and the bar is drawn transparent; older
    // versions fall back to StatusBarUtil.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else {// 全透明状态栏
      StatusBarUtil.setColor(this, Color.TRANSPARENT);
    }
  }

  private LoadingHud loadingDialog;

  public void showError(String msg) {
    // The HUD is created on first use and reused afterwards. An empty or null msg clears any
    // previous label instead of keeping it.
    if (null == loadingDialog) loadingDialog = new LoadingHud(this);
    if (!TextUtils.isEmpty(msg)) loadingDialog.setLabel(msg);
    else loadingDialog.setLabel(null);
    loadingDialog.show();
  }

  public void hideLoading() {
    // Only dismisses; the instance is kept for the next showError call.
    if (null != loadingDialog) loadingDialog.dismiss();
  }

  protected void hideKeyboard() {
    // softInputMode is compared whole against SOFT_INPUT_STATE_HIDDEN. Since onCreate sets
    // ADJUST_PAN, the early return applies only if the mode is later replaced by exactly that
    // value.
    if (getWindow().getAttributes().softInputMode
        == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
      return;
    }
    // Without a focused view there is no window token to hide the keyboard from, so nothing
    // happens.
    if (getCurrentFocus() != null) {
      InputMethodManager inputManger =
          (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputManger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  protected void showKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, 0);
  }

  public void showMessage(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  public void showToast(String msg) {
    showMessage(msg);
  }

  protected View createContentView() {
    // Inflated without a parent, so the root's own layout params are dropped and the MATCH_PARENT
    // params passed in onCreate apply.
    return getLayoutInflater().inflate(getLayoutId(), null);
  }

  protected void showErrorState() {
    contentLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.VISIBLE);
    // Tapping the error view calls finishLoading(), which is empty here; subclasses override it to
    // react to the tap.
    errorLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finishLoading();
      }
    });
  }

  protected void showLoadingState() {
    contentLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
    errorLayout.setVisibility(View.GONE);
  }

  protected void showContentState() {
    contentLayout.setVisibility(View.VISIBLE);
    loadingLayout.setVisibility(View.GONE);
    errorLayout.setVisibility(View.GONE);
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void setState(int state) {
    // Repeating the current state does nothing. A value other than the three constants is stored
    // but changes no visibility.
    if (this.state == state) return;
    this.state = state;
    switch (this.state) {
      case STATE_LOADING:
        showLoadingState();
        break;
      case STATE_ERROR:
        showErrorState();
        break;
      case STATE_CONTENT:
        showContentState();
        break;
    }
  }

  public int getState() {
    return state;
  }

  protected <T> void startActivity2(Class<T> cls) {
    ActivityNavigator.start(this, cls);
  }

  protected <T> void startActivityForResult2(Class<T> cls, int requestCode) {
    ActivityNavigator.startForResult(this, cls, requestCode);
  }

  protected void finishLoading() {

  }
}

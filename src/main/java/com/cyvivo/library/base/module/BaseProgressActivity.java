/*
 * Standalone base screen that builds the same loading, error and content frame as BaseActivity but
 * only looks up the three containers. It adds no subclass content, binds nothing and does no state
 * switching, so subclasses fill contentLayout and toggle visibility themselves.
 * setTransparentStatusBar gives the same see-through status bar as BaseActivity.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvivo.library.statusbar.StatusBarUtil;


public abstract class BaseProgressActivity extends FragmentActivity {

  public static final int STATE_LOADING = 100;
  public static final int STATE_ERROR = 101;
  public static final int STATE_CONTENT = 102;

  /**
   * Declared for subclasses; nothing in this class reads or writes state or loaded.
   */
  protected int state;//当前状态

  protected boolean loaded;//是否加载完成

  protected LinearLayout loadingLayout;//加载中页面
  protected LinearLayout errorLayout;//请求失败页面
  protected LinearLayout contentLayout;//请求成功页面

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Must come before setContentView on the next line, because Android refuses window features
    // once content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_base_progress);

    contentLayout = (LinearLayout) findViewById(R.id.lin_content);
    loadingLayout = (LinearLayout) findViewById(R.id.lin_loading);
    errorLayout = (LinearLayout) findViewById(R.id.lin_networkerror);
  }

  protected void setTransparentStatusBar() {
    // From API 21 the window draws its own bar background, transparent, with content laid out
    // beneath it; below that StatusBarUtil handles it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }else {// 全透明状态栏
      StatusBarUtil.setColor(this,Color.TRANSPARENT);
    }
  }
}

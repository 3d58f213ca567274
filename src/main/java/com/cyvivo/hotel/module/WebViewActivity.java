/*
 * Shows a web page inside the app under a title bar with a back button. start() packs a URL and a
 * title into the Intent, initData() puts the title in the bar, and readIntentExtras() configures
 * the WebView before loading the URL. A progress bar follows page loading and is hidden once
 * progress reaches 100. The WebView is paused, resumed and torn down along with the activity, and
 * onDestroy() nulls the field after destroying the view.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class WebViewActivity extends BaseTitleActivity {

    public static final String EXTRA_TITLE = "title_extra";
    public static final String EXTRA_URL = "url_extra";

    /**
     * Both values travel only as Intent extras, which initData() and readIntentExtras() read back
     * from getIntent().
     */
    public static void start(Context context,String url,String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_URL,url);
        context.startActivity(intent);
    }

    @BindView(R.id.wbv_container)
    WebView wbvContainer;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @Override
    protected void initData() {
        setTitleWithBack(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    protected void readIntentExtras() {
        // Configuration has to come before loadUrl so that the client, the cache mode and
        // JavaScript already apply to the first page.
        initWebView();
        wbvContainer.loadUrl(getIntent().getStringExtra(EXTRA_URL));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wbvContainer != null) {
            wbvContainer.removeAllViews();
            wbvContainer.setWebChromeClient(null);
            // Loading an empty HTML document replaces the current page, which stops its scripts
            // before the view is detached and destroyed.
            wbvContainer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wbvContainer.clearHistory();
            ((ViewGroup) wbvContainer.getParent()).removeView(wbvContainer);
            wbvContainer.destroy();
            // With the field null, the guard above skips the teardown if this runs again.
            wbvContainer = null;
        }
    }
    @Override
    protected void onPause() {
        // Passing the pause to the WebView lets it pause page work while the activity is not in
        // front; onResume below restarts it.
        wbvContainer.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        wbvContainer.onResume();
        super.onResume();
    }

    /**
     * 初始化WebView控件以及它的属性
     */
    private void initWebView() {
        // LOAD_NO_CACHE fetches every resource from the network and ignores cached copies.
        wbvContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbvContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation the page starts is loaded in this same WebView, and returning
                // true marks it as handled, so no outside browser is opened.
                wbvContainer.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
        wbvContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar field can already be null when a late callback arrives, so the
                // update is skipped.
                if (pbProgress == null) return;
                // For example, progress 40 shows the bar filled to 40, and 100 hides it; a later
                // navigation below 100 shows it again.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 使页面支持JavaScript
        WebSettings webSettings = wbvContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode lays the page out at its own viewport width
        // and then zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom is enabled, but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //使页面支持文件访问
        webSettings.setAllowFileAccess(true);
        // DOM storage gives pages localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}

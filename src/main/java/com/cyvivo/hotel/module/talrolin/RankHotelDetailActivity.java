/*
 * Shows a ranked hotel's detail page in a WebView. The CategoryHotelDetail passed to open supplies
 * the title and the share action, and its id is sent to OrderApi.queryOrder. The URL in the
 * returned detail is then loaded into the WebView. initData sets the title, the share icon and the
 * loading state, and readIntentExtras configures the WebView and requests the detail.
 * finishLoading requests the detail again after calling the base implementation. The request
 * callback switches between the content and error states, and onDestroy tears down the WebView and
 * releases the share helper.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;
import app.share.ShareHelper;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.info.CategoryHotelDetail;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class RankHotelDetailActivity extends BaseTitleActivity implements DataView {
    /**
     * The whole Parcelable item is stored under this key, not just its id, and each hook reads it
     * back from the intent.
     */
    private static final String KEY_CATEGORY_ID = "key_category_id";
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.wbv_container)
    WebView wbvContainer;

    /**
     * Expects the result to be a String, because it is cast before being passed on.
     */
    @Override
    public void showData(Object result) {
        handleResult((String) result);
    }

    /**
     * This is the only way this screen receives its extra. initData, readIntentExtras and finishLoading
     * each read it back and fail with a null pointer if it is missing.
     */
    public static void open(Context context, CategoryHotelDetail item) {
        Intent intent = new Intent(context, RankHotelDetailActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, item);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        final CategoryHotelDetail detail = getIntent().getParcelableExtra(KEY_CATEGORY_ID);
        // The title comes from the item passed in, so it is shown before the server responds.
        setTitleWithBack(detail.getName());
        setRightIconAction(R.mipmap.icon_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the item captured from the intent, not the detail returned by the
                // request.
                ShareHelper.with(RankHotelDetailActivity.this).share(detail);
            }
        });
        // The screen stays in the loading state until the request callback sets the content or
        // error state.
        setState(STATE_LOADING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the base class, and in onResume it is resumed before the
        // base class.
        wbvContainer.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        wbvContainer.onResume();
        super.onResume();
    }

    @Override
    protected void readIntentExtras() {
        // The WebView is configured first, so its settings and clients are in place by the time
        // the success callback calls loadUrl.
        initWebView();
        final CategoryHotelDetail detail = getIntent().getParcelableExtra(KEY_CATEGORY_ID);
        // The numeric id is sent to the API as a String.
        requestDetail(String.valueOf(detail.getId()));
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        final CategoryHotelDetail detail = getIntent().getParcelableExtra(KEY_CATEGORY_ID);
        requestDetail(String.valueOf(detail.getId()));
    }

    private void requestDetail(String id) {
        new OrderApi().queryOrder(id, new LifecycleResultCallback<CategoryHotelDetail>(this) {
            @Override
            public void onFailure(String message) {
                setState(STATE_ERROR);
                showMessage(message);
            }

            @Override
            public void onSuccess(CategoryHotelDetail detail) {
                // A null detail is treated as an error, so no URL is loaded.
                if (detail != null) {
                    setState(STATE_CONTENT);
                    wbvContainer.loadUrl(detail.getUrl());
                } else {
                    setState(STATE_ERROR);
                }
            }
        });
    }

    private void initWebView() {
        // LOAD_NO_CACHE makes each load fetch from the network instead of using cached responses.
        wbvContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wbvContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading http and https URLs here and returning true keeps link navigation inside
                // this WebView instead of handing it to another app; other schemes are not loaded.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    wbvContainer.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only calls the default handling, so load errors do not change the screen state.
                super.onReceivedError(view, request, error);
            }
        });

        wbvContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar field is null once the binding's unbind has cleared it, so progress
                // events are then ignored.
                if (pbProgress == null)
                    return;
                // The bar is hidden at 100 and shown again when a later page reports progress.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        WebSettings webSettings = wbvContainer.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setUseWideViewPort(true);//打开页面，自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);//打开页面，自适应手机屏幕
        // Pinch zoom and built-in zoom are enabled, while the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the field already being null, since it is set to null below.
        if (wbvContainer != null) {
            wbvContainer.removeAllViews();
            // Clearing the chrome client stops further progress callbacks from reaching the bar.
            wbvContainer.setWebChromeClient(null);
            // Replaces the current page with an empty document before the WebView is destroyed.
            wbvContainer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wbvContainer.clearHistory();
            ((ViewGroup) wbvContainer.getParent()).removeView(wbvContainer);
            // The WebView is removed from its parent first, because Android expects a WebView to
            // be detached before destroy.
            wbvContainer.destroy();
            wbvContainer = null;
        }
        // Releases the ShareHelper that initData used for the share icon.
        ShareHelper.with(this).release();
    }

    public void handleResult(String result) {}
}

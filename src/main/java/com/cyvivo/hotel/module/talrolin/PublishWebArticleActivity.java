/*
 * Lets the user write an article in a local HTML editor page shown in a WebView, with a cover
 * image, title, topic, agreement to the posting rules and an anonymity toggle, then publishes it
 * through PublishPresenter. Publishing is a round trip: the publish button sends a getHtml message
 * into the page, the page navigates to a URL starting with ARTICLE_ISSUE_URL carrying base64 JSON,
 * shouldOverrideUrlLoading hands that URL to handleContentUrl, and publish validates the fields
 * before calling the presenter, whose result reaches showData(Object). When an Artical extra is
 * passed, its fields fill the form and its HTML is pushed into the page once loading completes.
 * One picker dialog serves both the cover image and the page's own file chooser, and the
 * fromImageClick flag tells onActivityResult and the PhotoPicker callback which of the two a
 * result belongs to.
 */
package com.cyvivo.hotel.module.talrolin;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.PublishPresenter;
import app.base.view.DataView;
import com.cyvivo.hotel.util.ImageLoader;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.LinkTouchMovementMethod;
import com.cyvivo.hotel.util.PermissionUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.library.base.module.BaseActivity;
import com.bumptech.glide.load.MultiTransformation;

import transform.ImageTransform;

import photopicker.PhotoPicker;
import media.LocalMedia;

import log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import corners.RoundedCornerTransform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：发布网页文章
 */
public class PublishWebArticleActivity extends BaseActivity implements DataView, PhotoPicker.PhotoPickListener {

    /**
     * Request codes that onActivityResult uses to route results: topic selection, the system image
     * chooser opened for the page, and the camera.
     */
    private static final int REQUEST_CODE_TOPIC = 1002;
    private static final int REQUEST_CODE_PHOTO = 100;
    private static final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Prefix the editor page navigates to when it hands content back; it is matched with
     * startsWith, so any extra query parameters such as content= may follow it.
     */
    private static final String ARTICLE_ISSUE_URL = "http://articleissue.example/?msgtype=getHtml";

    @BindView(R.id.lin_top_title)
    LinearLayout linTopTitle;
    @BindView(R.id.cbx_use_rules)
    TextView cbxUseRules;
    @BindView(R.id.img_image)
    ImageView imgImage;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.tv_choose_topic)
    TextView tvChooseTopic;
    @BindView(R.id.wbv_container)
    WebView wbvContainer;
    @BindView(R.id.lin_input)
    LinearLayout linInput;
    @BindView(R.id.tv_anonymous)
    TextView tvAnonymous;
    public static final String ARTICAL_KEY = "key_artical";

    /**
     * Rounded-corner options for the cover image; they must be built before initWebView runs,
     * because initWebView loads the cover with them.
     */
    private MultiTransformation imageOptions;
    /**
     * Cover image location; publish refuses to go on while it is empty. It is set from an existing
     * article's image, a PhotoPicker result or a camera photo.
     */
    private String imageUrl;
    private PublishPresenter publishPresenter;
    /**
     * Pending file-chooser callbacks from the page, the single-Uri form for older WebViews and the
     * array form for Lollipop and up; each must get exactly one onReceiveValue call and is then
     * cleared so the page can open the chooser again.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;//上传多张图片
    /**
     * True when the picker dialog was opened by tapping the cover image, false when the page's
     * file chooser opened it; this decides whether a picked photo becomes the cover or goes back
     * to the page.
     */
    private boolean fromImageClick;
    /**
     * Created on first use by showPicSelectDialog and reused after that.
     */
    private CustomDialog picSelectDialog;

    /**
     * Height of the top title bar, measured once after the first layout; animateTitleBar uses it
     * as the full distance by which linInput's top margin moves.
     */
    private int titleHeight;
    /**
     * -1 means no topic has been chosen yet; publish rejects that value.
     */
    private int topicId = -1;

    /**
     * Result of the presenter's publish call, handled as the new article's id string.
     */
    @Override
    public void showData(Object t) {
        onPublishSuccess((String) t);
    }

    @Override
    protected void initViews() {
        // The rules text becomes clickable from its first 《 to the end, opening the notes page; it
        // starts selected, meaning agreed, and the transparent highlight keeps the tap from
        // leaving a coloured background.
        publishPresenter = new PublishPresenter(this);
        String rules = cbxUseRules.getText().toString();
        cbxUseRules.setSelected(true);
        cbxUseRules.setHighlightColor(Color.TRANSPARENT);
        cbxUseRules.setText(StringUtils.applyClickSpan(rules, rules.indexOf("《"), rules.length(),
                ContextCompat.getColor(this, R.color.colorPrimary), view -> {
                    WebViewActivity.start(this, "http://www.company.example/protocol_web/specification_notes.html", "发布须知");
                }));
        cbxUseRules.setMovementMethod(LinkTouchMovementMethod.getInstance());

        // The corner radius comes from the dp_5 dimension and is applied to all four corners.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.dp_5);
        imageOptions = new MultiTransformation<>(new ImageTransform(), new RoundedCornerTransform(imageSize, 0, RoundedCornerTransform.CornerPosition.ALL));

        initWebView();

        // The title bar's height is known only after layout, so this listener waits for it, sets
        // linInput's top margin to sit just below the bar, and removes itself so it runs once;
        // later margin changes come only from animateTitleBar.
        linTopTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linInput.getLayoutParams();
                titleHeight = linTopTitle.getMeasuredHeight();
                params.topMargin = linTopTitle.getMeasuredHeight();
                linInput.setLayoutParams(params);
                linTopTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Opens the editor; with a non-null artical the screen starts pre-filled for editing that
     * article.
     */
    public static void start(Context context, Artical artical) {
        Intent intent = new Intent(context, PublishWebArticleActivity.class);
        intent.putExtra(ARTICAL_KEY, artical);
        context.startActivity(intent);
    }

    private void initWebView() {
        wbvContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // While the title bar is expanded (tv_expand hidden) and no animation is running, a touch
        // on the page collapses the bar and is consumed; once the bar is collapsed, touches pass
        // through to the page.
        wbvContainer.setOnTouchListener((v, event) -> {
            if (findViewById(R.id.tv_expand).getVisibility() == View.INVISIBLE && (animatorSet == null
                    || !animatorSet.isRunning())) {
                animateTitleBar(false, 0, -titleHeight);
                return true;
            }
            return false;
        });
        wbvContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing this marker are swallowed and never loaded.
                if (url.contains("ios-log")) {
                    return true;
                }
                if (url.startsWith(ARTICLE_ISSUE_URL)) {
                    handleContentUrl(url);
                    return true;
                }
                // Every other URL is loaded in this same WebView instead of leaving for an
                // external app.
                wbvContainer.loadUrl(url);
                return true;
            }
        });
        wbvContainer.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads carry no @Override; they are the file-chooser hooks
            // older WebViews call, and all three funnel into this one-argument form, which stores
            // the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fromImageClick = false;
                uploadCallback = valueCallback;
                showPicSelectDialog();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            //For Android >= 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fromImageClick = false;
                uploadCallbackArray = filePathCallback;
                showPicSelectDialog();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once the editor page reports full progress, an article passed for editing has
                // its HTML sent into the page; the finishing check avoids talking to a page that
                // is closing.
                if (newProgress == 100 && !isFinishing()) {
                    Artical artical = getIntent().getParcelableExtra(ARTICAL_KEY);
                    if (artical != null) {
                        sendHtmlContent(artical.getContent());
                    }
                }
            }
        });

        WebSettings settings = wbvContainer.getSettings();
        // JavaScript must be on for the bridgeListenMsg calls made by sendToWeb; file URLs are
        // allowed to load, but scripts in them may not read other file or cross-origin content.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        // The editor itself is a bundled asset page; sendToWeb and handleContentUrl talk to this
        // page.
        wbvContainer.loadUrl("file:///android_asset/web/demo.html");

        // Edit mode fills topic, title and cover; imageUrl becomes the stored image path prefixed
        // with the image host, so the cover check in publish passes without picking a new image.
        Artical artical = getIntent().getParcelableExtra(ARTICAL_KEY);
        if (artical != null) {
            ImageLoader.loadUrl(this, artical.getImage(), R.mipmap.ic_love_circle_addfengmian, imgImage, imageOptions);
            topicId = artical.getTopic().getId();
            edtTitle.setText(artical.getTitle());
            imageUrl = "http://images.example" + artical.getImage();
            tvChooseTopic.setText(String.format("#%s#", artical.getTopic().getTopicName()));
        } else {
            // New article: only the add-cover placeholder is shown, and imageUrl stays null until
            // a picture is chosen.
            ImageLoader.loadResId(this, R.mipmap.ic_love_circle_addfengmian, imgImage, imageOptions);
        }
    }

    /**
     * 分发网页内容
     *
     * @param content html文档
     */
    private void sendHtmlContent(String content) {
        // Builds {"msgtype":"html","content":...}; JSONObject escapes the HTML, so the object text
        // can be placed straight into the JavaScript call sendToWeb builds. Errors are only
        // printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgtype", "html");
            jsonObject.put("content", content);
            sendToWeb("", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理获取到的网页内容
     *
     * @param url 网页回传的地址，content 参数为 base64 编码的 JSON（含 content 与 des）
     */
    private void handleContentUrl(String url) {
        // Takes everything after the first '?', splits it on '&' and uses the first parameter
        // starting with "content=" that splits on '=' into exactly two pieces. For
        // "…?msgtype=getHtml&content=QUJD" the pieces are "msgtype=getHtml" and "content=QUJD",
        // and "QUJD" is the value decoded. The value is not URL-decoded first.
        String query = url.substring(url.indexOf("?") + 1, url.length());
        String[] queryArr = query.split("&");
        for (int i = 0; i < queryArr.length; i++) {
            if (queryArr[i].startsWith("content=")) {
                String[] arr = queryArr[i].split("=");
                if (arr.length == 2) {
                    String content = null;
                    try {
                        // The value is base64 text without line wrapping; the decoded bytes are
                        // read as UTF-8 JSON.
                        content = new String(Base64.decode(arr[1], Base64.NO_WRAP), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // An empty decoded value counts as missing article content, so the user is
                    // asked to type some.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // optString yields "" for a missing key, so a missing "content" stops
                            // here with a prompt, while a missing "des" just gives an empty
                            // description.
                            String htmlContent = jsonObject.optString("content");
                            String description = jsonObject.optString("des");
                            if (TextUtils.isEmpty(htmlContent)) {
                                showToast("请输入文章内容");
                                return;
                            }
                            publish(htmlContent, description);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请输入文章内容");
                    }
                    // Only the first usable content parameter is handled; later ones are ignored.
                    break;
                }
            }
        }
    }

    /**
     * Holds the running title-bar animation and is reset to null when it ends; both
     * animateTitleBar and the WebView touch listener check it so that animations never overlap.
     */
    private AnimatorSet animatorSet;

    /**
     * Animates linInput's top margin together with the title bar's alpha over 300 ms. Expanding
     * runs the value from -titleHeight to 0, giving a margin of titleHeight + value (0 up to
     * titleHeight); collapsing runs 0 to -titleHeight, giving titleHeight - |value|. With
     * titleHeight 120, a collapse halfway (value -60) gives a margin of 60. At the end the title
     * bar and tv_expand swap visibility.
     */
    private void animateTitleBar(boolean expand, float start, float end) {
        // A call made while an animation is running is dropped, not queued.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        animatorSet = new AnimatorSet();
        ValueAnimator titleAlphaAnimator = ValueAnimator.ofFloat(start, end);
        titleAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The params are really FrameLayout.LayoutParams, as initViews shows, which is a
                // MarginLayoutParams subclass, so this cast works.
                LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) linInput.getLayoutParams();
                float distance = (float) animation.getAnimatedValue();
                if (expand) {
                    params.topMargin = (int) (titleHeight + distance);
                } else {
                    params.topMargin = (int) (titleHeight - Math.abs(distance));
                }
                linInput.setLayoutParams(params);
                linInput.requestLayout();
            }
        });
        titleAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (expand) {
                    linTopTitle.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_expand).setVisibility(View.INVISIBLE);
                } else {
                    linTopTitle.setVisibility(View.GONE);
                    findViewById(R.id.tv_expand).setVisibility(View.VISIBLE);
                }
                animatorSet = null;
            }
        });
        ObjectAnimator titleAnimator;
        if (expand) {
            titleAnimator = ObjectAnimator.ofPropertyValuesHolder(linTopTitle, PropertyValuesHolder.ofFloat("alpha", 0.f, 1.f));
        } else {
            titleAnimator = ObjectAnimator.ofPropertyValuesHolder(linTopTitle, PropertyValuesHolder.ofFloat("alpha", 1.f, 0.f));
        }
        // The duration set on the AnimatorSet applies to both child animators, so margin and alpha
        // stay in step.
        animatorSet.setDuration(300);
        animatorSet.play(titleAlphaAnimator).with(titleAnimator);
        animatorSet.start();
    }

    /**
     * Calls the page's bridgeListenMsg with the JSON object written as a JavaScript literal; on
     * KitKat and up evaluateJavascript is used and its return value is logged, while older
     * versions load a javascript: URL, which returns nothing.
     */
    private void sendToWeb(String promt, JSONObject data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 参数一必须跟js定义的方法名相同
            wbvContainer.evaluateJavascript("javascript:bridgeListenMsg(" + data.toString() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logValue(value);
                }

                public void logValue(String value) {
                    Logger.log(className, value);
                }
            });
        } else {
            wbvContainer.loadUrl("javascript:bridgeListenMsg(" + data.toString() + ")");
        }
    }

    @OnClick({R.id.cbx_use_rules, R.id.tv_cancel, R.id.tv_publish, R.id.img_image, R.id.tv_choose_topic,
            R.id.tv_expand, R.id.tv_anonymous})
    public void onViewClicked(View view) {
        // The publish button does not read the form directly; it asks the page for its HTML, and
        // validation happens only after handleContentUrl receives the reply.
        switch (view.getId()) {
            case R.id.cbx_use_rules:
                cbxUseRules.setSelected(!cbxUseRules.isSelected());
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_publish:
                requestHtml();
                break;
            case R.id.img_image:
                // Marks the coming pick as a cover change, so picker and camera results update the
                // cover instead of answering the page.
                fromImageClick = true;
                showPicSelectDialog();
                break;
            case R.id.tv_choose_topic:
                startActivityForResult2(TopicsActivity.class, REQUEST_CODE_TOPIC);
                break;
            case R.id.tv_expand:
                animateTitleBar(true, -titleHeight, 0);
                break;
            case R.id.tv_anonymous:
                // The anonymity state is read only at publish time, as "2" when selected and "1"
                // otherwise.
                tvAnonymous.setSelected(!tvAnonymous.isSelected());
                break;
        }
    }

    /**
     * Sends {"msgtype":"getHtml"} to the page; the content comes back not as a return value but
     * through a navigation that shouldOverrideUrlLoading routes to handleContentUrl.
     */
    private void requestHtml() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgtype", "getHtml");
            sendToWeb("", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order (cover, title, topic, content, rules agreement); the first one
     * that fails shows its toast and stops the publish. Only when every check passes is the
     * presenter called with the current user id.
     */
    private void publish(String htmlContent, String description) {
        if (TextUtils.isEmpty(imageUrl)) {
            showToast(getString(R.string.choose_artical_imageurl));
            return;
        }
        String title = edtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.input_artical_title));
            return;
        }
        if (topicId == -1) {
            showToast(getString(R.string.choose_artical_topic));
            return;
        }
        if (TextUtils.isEmpty(htmlContent)) {
            showToast(getString(R.string.input_artical_content));
            return;
        }
        if (!cbxUseRules.isSelected()) {
            showToast("请先同意《发布文章规范与须知》~");
            return;
        }
        publishPresenter.uploadAndPublish(MyApplication.getInstance().getCurrentUserId(), topicId, title, description,
                htmlContent, imageUrl, tvAnonymous.isSelected() ? "2" : "1");
    }

    /**
     * The dialog is inflated once; its camera, gallery and cancel buttons all share
     * pickerClickListener.
     */
    private void showPicSelectDialog() {
        if (picSelectDialog == null) {
            View dialogContentView = getLayoutInflater().inflate(R.layout.layout_pic_select, null);
            dialogContentView.findViewById(R.id.tv_from_camera).setOnClickListener(pickerClickListener);
            dialogContentView.findViewById(R.id.tv_from_photo).setOnClickListener(pickerClickListener);
            dialogContentView.findViewById(R.id.tv_cancel).setOnClickListener(pickerClickListener);
            picSelectDialog = new CustomDialog.CustomDialogBuilder(this).setContentView(dialogContentView).build();
        }
        picSelectDialog.show();
    }

    @Override
    public void showData(List<LocalMedia> list) {
        if (list != null && fromImageClick) {
            if (list.size() == 1) {
                String path = list.get(0).path;
                imageUrl = path;
                ImageLoader.loadUrl(this, path, true, R.mipmap.ic_headphoto_default,
                        imgImage, imageOptions);
            }
        }
    }

    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is hidden rather than dismissed, so showPicSelectDialog can show the same
            // instance again.
            if (picSelectDialog.isShowing()) {
                picSelectDialog.hide();
            }
            // Storage permissions are requested when missing, and the action below still runs in
            // the same click.
            if (!PermissionUtils.hasPermissions(PublishWebArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(PublishWebArticleActivity.this, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions) {

                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.showToast(PublishWebArticleActivity.this, "已拒绝");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            switch (v.getId()) {
                case R.id.tv_cancel:
                    // Cancelling answers whichever page callback is waiting with null, so the
                    // page's chooser is closed and can be opened again.
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    break;
                case R.id.tv_from_camera:
                    try {
                        // The photo comes back through onActivityResult under REQUEST_CODE_CAMERA;
                        // PhotoPicker keeps the file path, which is read there.
                        PhotoPicker.getInstance().takePhoto(PublishWebArticleActivity.this, REQUEST_CODE_CAMERA);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_from_photo:
                    // A cover pick uses PhotoPicker's gallery with this activity as listener, so
                    // the result arrives in showData(List); the page's chooser uses the system
                    // content chooser limited to images, answered under REQUEST_CODE_PHOTO.
                    if (fromImageClick) {
                        PhotoPicker.getInstance().pickPhoto(PublishWebArticleActivity.this, false, PublishWebArticleActivity.this);
                    } else {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_PHOTO);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PhotoPicker is shared through getInstance, so its listener is cleared to stop it calling
        // back into a destroyed activity.
        PhotoPicker.getInstance().setPhotoPickListener(null);
        PhotoPicker.getInstance().release();
        if (picSelectDialog != null) {
            picSelectDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the web page's file chooser. On RESULT_CANCELED null must still be delivered,
        // and the callback is then dropped, so the page can open the chooser again.
        if (requestCode == REQUEST_CODE_PHOTO) {
            // The waiting callback is chosen by platform version, the array form on Lollipop and
            // up, the single-Uri form before; with nothing waiting, the result is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadCallbackArray == null) {
                    return;
                }
                if (resultCode == RESULT_CANCELED && uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                    return;
                }
            } else {
                if (uploadCallback == null) {
                    return;
                }
                if (resultCode == RESULT_CANCELED && uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                    return;
                }
            }
            if (data == null) {
                return;
            }
            // A null data was already handled above, so result is null only when resultCode is not
            // RESULT_OK; an OK result carrying a content Uri is delivered as a one-element array
            // on Lollipop and up.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uploadCallbackArray.onReceiveValue(new Uri[]{result});
                uploadCallbackArray = null;
            } else {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
            return;
        }
        // Camera photo taken for the page. Cancel answers null; an OK result without data is
        // turned into a file Uri from PhotoPicker's photo path. The array callback is answered
        // through handleFileChooserResult, which builds its own result list.
        if (requestCode == REQUEST_CODE_CAMERA && !fromImageClick) {
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                    return;
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                    return;
                }
            }

            Uri result = resultCode != RESULT_OK ? null : data == null
                    ? Uri.fromFile(new File(PhotoPicker.getInstance().getPhotoPath())) : data.getData();
            if (uploadCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
        // The code below runs only for RESULT_OK. For a camera result it changes the cover only
        // when the pick came from the cover image, and for a topic result it reads the chosen
        // TopicBean from the "TOPIC_EXTRA" extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                String path = PhotoPicker.getInstance().getPhotoPath();
                File photoFile = new File(path);
                // The cover is updated only if the camera actually wrote the photo file.
                if (photoFile.exists()) {
                    if (fromImageClick) {
                        imageUrl = path;
                        ImageLoader.loadUrl(PublishWebArticleActivity.this, path, true,
                                R.mipmap.ic_love_circle_addfengmian, imgImage);
                    }
                }
                break;

            case REQUEST_CODE_TOPIC:
                TopicBean topic = data.getParcelableExtra("TOPIC_EXTRA");
                if (topic != null) {
                    topicId = topic.getId();
                    tvChooseTopic.setText(String.format("#%s#", topic.getTopicName()));
                }
                break;
        }
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_CAMERA && uploadCallbackArray != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    String imageFilePath = PhotoPicker.getInstance().getPhotoPath();
                    results = new Uri[]{Uri.fromFile(new File(imageFilePath))};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }
    }

    /**
     * Tells the user the article will be visible after review and closes the editor.
     */
    public void onPublishSuccess(String articalId) {
        showToast("文章发布成功，审核通过后可见");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_web_article;
    }
}

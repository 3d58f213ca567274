/*
 * Popup share sheet built on BasePopupWindow from layout_share, with its buttons bound through
 * ButterKnife. A tap on one of the four social buttons maps to a Umeng platform, closes the popup
 * and hands off to share2. share2 fills in a default for any empty title, link or description and
 * sends a web card with the app icon as thumbnail. The copy button instead puts the current url on
 * the clipboard. Results come back through shareListener, which shows a toast unless a caller has
 * replaced it; title, description and url must be set before the tap to take effect.
 */
package com.cyvivo.hotel.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareWindow extends BasePopupWindow {
    /**
     * Link that is shared when no url has been set.
     */
    public static final String DOWNLOAD_URL = "http://www.hotel.example/protocol_web/download.html";
    private String title;
    private String description;
    private String url;
    /**
     * 友盟分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public ShareWindow(Activity activity) {
        super(activity, R.layout.layout_share);
        setAnimationStyle(R.style.PopScaleStyle);
        // Binding needs contentView, which the superclass builds from the layout passed above, so
        // this call must come after the super call.
        ButterKnife.bind(this, contentView);
        setDimBackground(true);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The description and url setters return this so calls can be chained; setTitle does not.
     */
    public ShareWindow setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ShareWindow setUrl(String url) {
        this.url = url;
        return this;
    }

    public UMShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }


    private void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        lp.dimAmount = alpha;
        window.setAttributes(lp);
    }

    @OnClick({R.id.fb_wechat, R.id.fb_wechatquan, R.id.fb_qq, R.id.fb_qzone, R.id.fb_copy})
    public void onViewClicked(View view) {
        // Stays null for the copy button and for unknown ids, which skips the share step below.
        SHARE_MEDIA share_media = null;
        switch (view.getId()) {
            case R.id.fb_wechat:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.fb_wechatquan:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.fb_qq:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.fb_qzone:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case R.id.fb_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is fixed, and the copied text is the raw url field, without the
                // fallback link that share2 uses.
                ClipData mClipData = ClipData.newPlainText("hotelapp", url);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(context, "复制成功");
                break;

            default:
                break;
        }
        // The popup closes for every button, before any share starts.
        dismiss();

        if (share_media != null) {
            share2(share_media, null);
        }
    }

    /**
     * A non-empty s is shown as a toast and cancels the share; onViewClicked always passes null,
     * so the share goes ahead.
     */
    private void share2(SHARE_MEDIA share_media, String s) {
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showToast(context, s);
            return;
        }

        //分享图标
        UMImage image = new UMImage(context, R.mipmap.ic_launcher);
        image.setThumb(image);
        // Each empty field falls back to a fixed default; for example, with no url set the card
        // links to DOWNLOAD_URL.
        String title2 = TextUtils.isEmpty(title) ? "示例网，为你鼓掌" : title;
        String url2 = TextUtils.isEmpty(url) ? DOWNLOAD_URL : url;
        String description2 = TextUtils.isEmpty(description) ? "情侣主题酒店预订与交流平台" : description;
        UMWeb web = new UMWeb(url2);
        web.setTitle(title2);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description2);//描述

        // Requires context to be an Activity. The plain-text part is the title, a full stop and
        // the description, followed directly by the link with no separator, so title T and
        // description D give "T。D" and then the link.
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withText(title2 + "。" + description2 + url2)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }
}

// Stand-in for Umeng share's ShareAction. No share platform (WeChat, QQ) can be reached here, so a
// share is never made: share() reports onStart then onError for the chosen platform, and open() (the
// share board) reports onError for the first platform it would list; both on the main thread. With
// no platform at all nothing is shared and nothing is reported.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        fail(platform, true);
    }

    public void open() {
        fail(displayList.length > 0 ? displayList[0] : null, false);
    }

    private void fail(final SHARE_MEDIA target, final boolean started) {
        final UMShareListener l = listener;
        if (target == null || l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    l.onStart(target);
                }
                l.onError(target, new Throwable("没有可用的分享平台: " + target));
            }
        });
    }
}

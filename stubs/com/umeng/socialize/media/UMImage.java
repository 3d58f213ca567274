// Stand-in for Umeng share's UMImage: an image (a resource or a web address) to share, with its thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resourceId;
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

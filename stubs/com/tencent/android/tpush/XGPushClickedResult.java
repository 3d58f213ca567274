// Stand-in for Tencent XG push's "notification clicked" result, handed to receivers and returned by
// XGPushManager.onActivityStarted for an activity opened from a push notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final String content;

    XGPushClickedResult(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}

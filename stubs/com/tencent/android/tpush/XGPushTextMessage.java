// Stand-in for Tencent XG push's pass-through text message, handed to receivers.
package com.tencent.android.tpush;

/**
 * Lacks the SDK's getTitle, getContent and getCustomContent getters.
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}

// Stand-in for EaseUI's EaseCommonUtils: the one-line digest of a message shown in a conversation list.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) body).getMessage();
            return text == null ? "" : text;
        }
        return "";
    }
}

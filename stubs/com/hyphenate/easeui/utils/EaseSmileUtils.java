// Stand-in for EaseUI's EaseSmileUtils: the text as a Spannable. No smiley images ship with the
// stand-in, so smiley codes stay as text.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}

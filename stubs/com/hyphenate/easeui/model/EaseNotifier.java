// Stand-in for EaseUI's EaseNotifier: no notification UI is set up here (EaseUI is never initialised
// with a context), so a new message is counted and logged instead of shown.
package com.hyphenate.easeui.model;

import android.util.Log;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    private int newMessageCount;

    public synchronized void onNewMsg(EMMessage message) {
        if (message == null) {
            return;
        }
        newMessageCount++;
        Log.d("EaseNotifier", "new message #" + newMessageCount + " at " + message.getMsgTime());
    }
}

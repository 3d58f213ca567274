// Stand-in for Hyphenate chat's EMPushManager: keeps the nickname shown in push notifications.
package com.hyphenate.chat;

public class EMPushManager {
    private volatile String pushNickname;

    EMPushManager() {
    }

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}

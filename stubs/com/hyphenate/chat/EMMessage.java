// Stand-in for Hyphenate chat's EMMessage: one chat message kept by the in-memory chat server.
package com.hyphenate.chat;

public class EMMessage {
    String from;
    String to;
    final EMMessageBody body;
    final long msgTime;
    boolean unread;

    EMMessage(String from, String to, EMMessageBody body, long msgTime, boolean unread) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.unread = unread;
    }

    /** A text message to a user, sent with EMChatManager.sendMessage; the sender is the logged-in user. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(null, username, new EMTextMessageBody(content), System.currentTimeMillis(), false);
    }

    /** The sender's user name. */
    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }
}

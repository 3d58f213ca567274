// Stand-in for Hyphenate chat's EMChatManager: the in-memory chat server's message side. Each user's
// conversations are kept in memory and filled by the messages sent; a message sent to the logged-in
// user is received by the message listeners, others are reported to them as delivered.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** user -> (other user -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversationsByUser.put(user, map);
        }
        return map;
    }

    private synchronized EMConversation conversation(String user, String other) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation conversation = map.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            map.put(other, conversation);
        }
        return conversation;
    }

    /** Conversations are held in memory already; this makes the logged-in user's set ready. */
    public void loadAllConversations() {
        String user = client.currentUser();
        if (user != null) {
            conversationsOf(user);
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.currentUser();
        if (user == null) {
            return new HashMap<>();
        }
        return new LinkedHashMap<>(conversationsOf(user));
    }

    /** The logged-in user's conversation with the given user, or null when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        String user = client.currentUser();
        return user == null ? null : conversationsOf(user).get(username);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends a message from the logged-in user; nothing is sent while no one is logged in. */
    public void sendMessage(EMMessage message) {
        String user = client.currentUser();
        if (message == null || user == null || message.to == null) {
            return;
        }
        message.from = user;
        if (message.to.equals(user)) {
            message.unread = true;
            conversation(user, user).add(message);
            List<EMMessage> list = Collections.singletonList(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(list);
            }
        } else {
            message.unread = false;
            conversation(user, message.to).add(message);
            conversation(message.to, user).add(new EMMessage(user, message.to, message.body, message.msgTime, true));
            List<EMMessage> list = Collections.singletonList(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageDelivered(list);
            }
        }
    }
}

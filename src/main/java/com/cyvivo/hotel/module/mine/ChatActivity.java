/*
 * Shows one private conversation with another user and sends text messages to it through the
 * Hyphenate chat SDK. start passes the other user as a Serializable extra. chatId turns that
 * user's id into the conversation key, which is used both to send and to load. Opening the screen,
 * sending, and a received, delivered or recalled message all go through loadMessages, which
 * rereads the conversation, marks it read and replaces the adapter's list. The listener is added
 * in onResume and removed in onStop, and its callbacks move to the UI thread before they touch
 * views.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.DataAdapter;
import app.widget.FluentViewHolder;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.login.LoginResponse.UserInfo;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 私信聊天：与一个用户的会话，可发送文字消息
 */
public class ChatActivity extends BaseTitleActivity {

    private static final String USER_EXTRA = "USER_EXTRA";

    private UserInfo user;
    private RecyclerView recyclerView;
    private EditText etMessage;
    private ChatMessageAdapter adapter;

    /**
     * Registered while the screen is in front; any message of this conversation reloads the list.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        // The handler does not check which conversation the messages belong to; it simply rereads
        // this one.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            reloadOnMainThread();
        }

        // Command messages, read receipts and changes are ignored, so they do not redraw the list.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            reloadOnMainThread();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            reloadOnMainThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * initData reads the user back with getSerializableExtra and casts it to UserInfo.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(USER_EXTRA, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        // Without the extra, user is null and getNickname throws. chatId also needs user before
        // onResume loads messages.
        user = (UserInfo) getIntent().getSerializableExtra(USER_EXTRA);
        setTitleWithBack(user.getNickname());
    }

    @Override
    protected void readIntentExtras() {
        // Builds the list and the send button. The adapter must exist before onResume calls
        // loadMessages.
        recyclerView = (RecyclerView) findViewById(R.id.rv_chat);
        etMessage = (EditText) findViewById(R.id.et_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and sends nothing.
                sendTextMessage(etMessage.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added before the first load, so a message that arrives just after the
        // load still triggers a reload.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        loadMessages();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, SDK callbacks no longer reach the stopped screen's views.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Conversations are keyed by the lower-cased user id, as the chat accounts are named. */
    private String chatId() {
        return user.id.toLowerCase();
    }

    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A null current user is treated as not connected: no message is created and a retry
        // prompt is shown.
        if (EMClient.getInstance().getCurrentUser() == null) {
            showMessage("连接聊天服务器失败,请稍候重试");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatId());
        // The input is cleared and the list reloaded right after the message is handed to the SDK.
        // The delivery callback reloads the list again later.
        EMClient.getInstance().chatManager().sendMessage(message);
        etMessage.setText("");
        loadMessages();
    }

    private void reloadOnMainThread() {
        // Listener callbacks may arrive off the UI thread, but loadMessages touches the adapter
        // and the RecyclerView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        });
    }

    /** Shows the whole conversation, oldest first, and marks it read while it is on screen. */
    private void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId());
        List<EMMessage> messages = new ArrayList<>();
        // A null conversation leaves messages as the empty list, so the adapter is cleared rather
        // than skipped.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages = conversation.getAllMessages();
        }
        adapter.replaceAll(messages);
        // Jumps to the newest message at the bottom. This is skipped when the list is empty,
        // because position -1 would be invalid.
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * One row per message: the signed-in user's own messages on the right, the other's on the left.
     */
    static class ChatMessageAdapter extends DataAdapter<EMMessage, FluentViewHolder> {

        ChatMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public FluentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FluentViewHolder(inflate2(parent, R.layout.item_chat_message, false));
        }

        @Override
        public void convert(FluentViewHolder holder, int position, EMMessage item) {
            // A message counts as mine when its sender equals the signed-in chat user; a null
            // sender puts it on the other side.
            boolean mine = item.getFrom() != null && item.getFrom().equals(EMClient.getInstance().getCurrentUser());
            LinearLayout row = holder.findView(R.id.ll_chat_row);
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView tvContent = holder.findView(R.id.tv_content);
            tvContent.setBackgroundResource(mine ? R.drawable.messages_bubble_mine : R.drawable.messages_bubble_other);
            // getMessageDigest gives the message as text and getSmiledText turns emoji codes into
            // spans, so the text is set as SPANNABLE.
            tvContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(item, context)),
                    TextView.BufferType.SPANNABLE);
            // The row's time comes from the message's own timestamp in milliseconds.
            holder.setText4(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getMsgTime())));
        }
    }
}

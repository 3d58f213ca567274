/*
 * Shows the user's chat conversations from EMClient as a list ordered newest first, and adds
 * nickname and avatar data through a profile request. Every refresh goes through scheduleRefresh:
 * resume, pull-to-refresh, and incoming, command or recalled messages. scheduleRefresh posts what
 * 2 to the handler, which rebuilds the list with loadConversations and ends any running
 * pull-to-refresh. When conversation ids are missing from MyApplication.userInfoCache,
 * loadConversations starts requestUserInfos, and that request's callback fills the adapter later.
 * The message listener lives from onResume to onStop, and the connection listener from initService
 * to onDestroy.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import app.api.account.RoomApi;
import app.api.callback.LifecycleResultCallback;
import app.base.view.DataView;
import app.widget.OnItemClickListener;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.adapter.mine.ConversationAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse.UserInfo;
import com.cyvivo.hotel.data.bean.mine.UserFollowDto;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PrivateLetterActivity extends BaseRefreshRecyclerActivity implements DataView {

    /**
     * Joins conversation ids into the comma-separated string sent to loadUserInfos.
     */
    private final String separator = ",";
    /**
     * Value handed to the base class through initLocation. It is a separate constant from the what
     * value 2 that the handler uses.
     */
    private static final int REFRESH_MODE = 2;
    /**
     * Intent extra key for the user id passed to start. Nothing in this class reads it back.
     */
    private static final String USER_EXTRA = "USER_EXTRA";
    ConversationAdapter adapter;
    /**
     * Each callback that can change the list's members or order only calls scheduleRefresh, so the
     * rebuild runs on the handler. Read and delivered callbacks do nothing.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            //notify new message
            for (EMMessage message : messages) {
                // Each received message is passed to the EaseUI notifier before the single list
                // refresh is queued.
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
            scheduleRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            scheduleRefresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            scheduleRefresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // These five codes show the failure text directly. Any other code goes through handler
            // what 0, which shows the same text.
            if (error == 207
                    || error == 206
                    || error == 305
                    || error == 216
                    || error == 217) {
                showMessage("连接聊天服务器失败,请稍候重试");
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Dispatches connection state (what 0 and 1) and list rebuilds (what 2). onDestroy drops all
     * three kinds.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showMessage("连接聊天服务器失败,请稍候重试");
                    break;

                case 1:
                    showMessage("已连接");
                    break;

                case 2:
                    // loadConversations returns an empty list while a profile request is in
                    // flight. That request's callback then replaces the adapter contents with the
                    // real list.
                    adapter.replaceAll(loadConversations());
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each call builds a new ConversationAdapter and overwrites the adapter field that the handler
     * and the request callbacks use.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        return createAdapter();
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PrivateLetterActivity.class);
        intent.putExtra(USER_EXTRA, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadData(boolean isRefresh, int errCode, int pCount) {
        // Only pull-to-refresh triggers a reload. Load-more calls do nothing, because the full
        // conversation list is read every time.
        if (isRefresh) {
            scheduleRefresh();
        }
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.private_letter);
    }

    @Override
    public void showData(Object data) {
    }

    @Override
    protected int initLocation() {
        return REFRESH_MODE;
    }

    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        adapter = new ConversationAdapter(this);
        // On tap, the profile is looked up in the cache by conversation id. If it is missing, a
        // placeholder with nickname "..." and the conversation id is built, so ChatActivity always
        // gets a UserInfo. The conversation is marked read before the chat opens.
        adapter.setOnItemClickListener(new OnItemClickListener<EMConversation>() {
            @Override
            public void onItemClick(View itemView, int position, EMConversation conversation) {
                UserInfo info = MyApplication.userInfoCache.get(conversation.conversationId());
                if (info == null) {
                    info = new UserInfo();
                    info.nickname = "...";
                    info.id = conversation.conversationId();
                }
                conversation.markAllMessagesAsRead();// mark read all messages
                ChatActivity.start(PrivateLetterActivity.this, info);
            }
        });
        return new HeaderAndFooterRecyclerViewAdapter(adapter);
    }

    @Override
    protected void initService() {
        //添加服务器连接监听器
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        scheduleRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        // Dropping queued messages keeps a pending rebuild or toast from running after
        // destruction.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /**
     * Coalesces bursts. If a rebuild is already queued, no second one is added, so ten messages
     * arriving together before it runs cause one loadConversations call.
     */
    private void scheduleRefresh() {
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns conversations that have loaded messages, ordered by last message time, newest first.
     * For example, last times 100 and 300 give the 300 conversation first. If a profile request
     * had to be sent, it returns an empty list instead, and the request callback fills the
     * adapter.
     */
    protected List<EMConversation> loadConversations() {
        // 获取所有会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> result = new ArrayList<>();
        if (conversations.size() == 0) {
            return result;
        }
        // 过滤掉message为null的会话
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        for (EMConversation conversation : conversations.values()) {
            List<EMMessage> allMessages = conversation.getAllMessages();
            if (allMessages.size() != 0) {
                sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        // With a single conversation no sort is needed. The profile fetch is still started, but
        // its result is ignored and the one-item list is returned at once.
        if (sortList.size() == 1) {
            for (Pair<Long, EMConversation> integerEMConversationPair : sortList) {
                result.add(integerEMConversationPair.second);
            }
            fetchUserInfos(result);
            return result;
        }
        try {
            // 按最后一条消息的时间排序
            sortByLastMessageTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Pair<Long, EMConversation> integerEMConversationPair : sortList) {
            result.add(integerEMConversationPair.second);
        }
        // true means requestUserInfos is running and will call adapter.replaceAll(result) itself,
        // so the handler shows an empty list until then.
        return fetchUserInfos(result) ? new ArrayList<>() : result;
    }

    /**
     * Returns true only when a profile request was sent. It returns false for an empty list, or
     * when the cache already holds all of these ids.
     */
    private boolean fetchUserInfos(List<EMConversation> result) {
        if (result.size() == 0) return false;
        // The size check is a quick reject. If the list has more entries than the cache has keys,
        // some id must be missing, so the per-id scan is skipped.
        if (result.size() <= MyApplication.userInfoCache.keySet().size() && allUsersCached(result))
            return false;

        final StringBuilder stringBuilder = new StringBuilder();
        for (EMConversation conversation : result) {
            stringBuilder.append(conversation.conversationId());
            stringBuilder.append(separator);
        }
        String userIds = stringBuilder.toString();
        // Cuts the trailing separator: ids a and b build "a,b," and send "a,b". result is
        // non-empty here, so there is always a final comma to drop.
        requestUserInfos(userIds.substring(0, userIds.length() - 1), result);
        return true;
    }

    private void requestUserInfos(String userIds, final List<EMConversation> result) {
        showError("");
        new RoomApi().loadUserInfos(userIds, new LifecycleResultCallback<List<UserFollowDto>>(this) {

            @Override
            public void onFailure(String msg) {
                // On failure the conversations are still shown, with whatever profiles the adapter
                // already had.
                adapter.replaceAll(result);
                hideLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(List<UserFollowDto> data) {
                // The cache is cleared before the null/empty check. An empty response therefore
                // leaves the cache empty and shows the list without profiles.
                MyApplication.userInfoCache.clear();
                if (data == null || data.isEmpty()) {
                    adapter.replaceAll(result);
                    hideLoading();
                    return;
                }

                for (UserFollowDto userInfo : data) {
                    UserInfo info = new UserInfo();
                    info.avatar = StringUtils.toImageUrl(userInfo.getAvatar());
                    info.nickname = userInfo.getNickname();
                    info.id = userInfo.getUserId();
                    // Fetched profiles are keyed by lower-cased user id.
                    MyApplication.userInfoCache.put(userInfo.getUserId().toLowerCase(), info);
                }
                // The signed-in user's own profile is added too, also under a lower-cased id.
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                if (userInfo != null){
                    MyApplication.userInfoCache.put(userInfo.id.toLowerCase(), userInfo);
                }
                adapter.setUserInfoMap(MyApplication.userInfoCache);
                adapter.replaceAll(result);
                hideLoading();
            }
        });
    }

    /**
     * Returns false at the first conversation id not found among the cache keys. An empty list
     * returns true.
     */
    private boolean allUsersCached(List<EMConversation> result) {
        for (EMConversation conversation : result) {
            if (!MyApplication.userInfoCache.containsKey(conversation.conversationId()))
                return false;
        }
        return true;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortByLastMessageTime(List<Pair<Long, EMConversation>> sortList) {
        // Sorts by time, descending. When b is later than a, compare returns 1 and b goes first.
        // Equal times return 0, and because Collections.sort is stable those pairs keep their map
        // order.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
                return a.first.equals(b.first) ? 0 : (b.first > a.first ? 1 : -1);
            }
        });
    }
}

/*
 * Checks PrivateLetterActivity and ChatActivity against the chat client and the stub server, which
 * supplies the names on each conversation. Each test signs in through login, which signs in to the
 * app and then waits for EMBackService to sign the chat client in as the same user. Messages go
 * out through send and rows are read by index through list, name and firstRow. Tests cover
 * newest-first ordering with names, a reply from ChatActivity moving its conversation to the top,
 * and an unread badge that goes away after the conversation is opened.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.module.service.EMBackService;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PrivateLetterActivity and ChatActivity: conversations on the chat stand-in, labelled from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Signs in to the app, then lets EMBackService sign in to chat as the app does after login. */
    private void login(String phone) {
        MyApplication.userInfoCache.clear(); // a fresh start of the app: the static cache is empty
        MessageActivityTest.login(phone);
        // Creating the service starts the chat sign-in; the wait ends once the chat client's
        // current user equals the app's user id.
        Robolectric.buildService(EMBackService.class).create();
        String id = MyApplication.getInstance().getCurrentUserId();
        Ui.waitFor(() -> id.equals(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * Sends a text from whoever the chat client is signed in as to the given user id.
     */
    private void send(String to, String text) throws InterruptedException {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
        Thread.sleep(5); // the next message gets a later time
    }

    /**
     * Expected names come from the server's seed data, the same place the list gets its labels.
     */
    private String nickname(String userId) {
        return Db.str(server.server().db().find("users", "id", userId), "nickname");
    }

    private static RecyclerView list(PrivateLetterActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** The name shown on a row of the list. */
    private static String name(PrivateLetterActivity activity, int row) {
        // getChildAt indexes laid-out rows only, so row numbers here are positions on screen.
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The texts of the first row once the list holds n rows labelled with names. */
    private static List<String> firstRow(PrivateLetterActivity activity, int n) {
        // The count and a non-empty first name are both awaited because rows can appear before
        // their names are filled in from the server.
        Ui.waitFor(() -> list(activity).getChildCount() == n && !name(activity, 0).isEmpty());
        return Ui.texts(list(activity).getChildAt(0));
    }

    @Test
    public void conversationsShowNewestFirstWithTheirUsersNames() throws Exception {
        login("13800000003");
        // User 3 writes to 4, then to 5; 5's conversation is the newer, so it is row 0 and 4's is
        // row 1.
        send("4", "你好");
        send("5", "周末一起去看酒店吗");
        ActivityController<PrivateLetterActivity> controller = Robolectric.buildActivity(PrivateLetterActivity.class).setup();
        List<String> first = firstRow(controller.get(), 2);
        assertEquals(nickname("5"), name(controller.get(), 0));
        assertTrue(first.toString(), first.contains("周末一起去看酒店吗"));
        assertEquals(nickname("4"), name(controller.get(), 1));
        // Each test tears its activities down so listeners they register do not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMessageSentInTheChatShowsThereAndTopsTheList() throws Exception {
        login("13800000006");
        send("2", "早上好");
        send("3", "订好房了");
        ActivityController<PrivateLetterActivity> controller = Robolectric.buildActivity(PrivateLetterActivity.class).setup();
        PrivateLetterActivity letters = controller.get();
        firstRow(letters, 2);
        assertEquals(nickname("3"), name(letters, 0));

        // Row 1 is user 2's conversation, the older of the two.
        list(letters).getChildAt(1).performClick();
        Intent intent = shadowOf(letters).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause();
        ActivityController<ChatActivity> chatController = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = chatController.get();
        View content = chat.findViewById(R.id.rv_chat);
        assertTrue(Ui.texts(content).contains("早上好"));
        ((EditText) chat.findViewById(R.id.et_message)).setText("明天见");
        chat.findViewById(R.id.tv_send).performClick();
        Ui.waitFor(() -> Ui.texts(content).contains("明天见"));
        // After sending, the input box is expected to be cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        chatController.pause().stop().destroy();

        // Coming back to the list reloads it; the reply makes user 2's conversation the newest, so
        // it moves to row 0.
        controller.stop().restart().start().resume();
        Ui.waitFor(() -> Ui.texts(list(letters).getChildAt(0)).contains("明天见"));
        assertEquals(nickname("2"), name(letters, 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnreadMessageIsBadgedUntilItsConversationIsOpened() throws Exception {
        login("13800000004");
        // user 5, on another device, writes to user 4
        EMClient.getInstance().login("5", "", null);
        send("4", "在吗？");
        EMClient.getInstance().login("4", "", null);
        ActivityController<PrivateLetterActivity> controller = Robolectric.buildActivity(PrivateLetterActivity.class).setup();
        PrivateLetterActivity letters = controller.get();
        firstRow(letters, 1);
        View badge = list(letters).getChildAt(0).findViewById(R.id.tv_unread_msg_number);
        assertEquals(View.VISIBLE, badge.getVisibility());

        list(letters).getChildAt(0).performClick();
        // Opening the row marks the conversation read; the restart makes the list reload, and the
        // badge is expected to be gone.
        controller.pause().stop().restart().start().resume();
        Ui.waitFor(() -> list(letters).getChildCount() == 1
                && list(letters).getChildAt(0).findViewById(R.id.tv_unread_msg_number).getVisibility() == View.GONE);
        controller.pause().stop().destroy();
    }
}

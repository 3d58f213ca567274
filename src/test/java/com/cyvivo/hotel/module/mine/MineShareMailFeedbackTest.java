/*
 * Tests RecommendFriendActivity, sending an e-mail from the contact dialog, and FeedbackActivity,
 * against the stub server. Sharing from the recommend screen must end in the share-failure toast
 * here. The contact dialog's e-mail entry opens EmailSendActivity, which requires a subject and
 * then hands off an ACTION_SENDTO intent. Feedback is refused while empty, and once filled it
 * writes one feedbacks row with the user, the type chosen and the text.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Intent;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.hotel.widget.ContaceUsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending the app (share stand-in), writing an e-mail, and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineShareMailFeedbackTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void recommendShowsTheVersionAndSharesThroughTheStandIn() {
        RecommendFriendActivity activity = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
        // The version label must begin with "V".
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.tv_version)).getText().toString().startsWith("V"));
        activity.findViewById(R.id.btn_share).performClick();
        // In this test environment the share attempt ends with the share-failure toast, reached
        // asynchronously.
        Ui.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmailNeedsASubjectThenGoesToTheMailApp() {
        // Opened from the contact dialog's address.
        RecommendFriendActivity host = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
        // The dialog is shown over a built activity, so it has a window to attach to.
        ContaceUsDialog contact = new ContaceUsDialog(host);
        contact.setEmail("mailto:service@hotel.example");
        contact.show();
        contact.findViewById(R.id.tv_email).performClick();
        // Picks up the intent the dialog's e-mail entry started; it must name EmailSendActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmailSendActivity.class.getName(), intent.getComponent().getClassName());
        EmailSendActivity activity = Robolectric.buildActivity(EmailSendActivity.class, intent).setup().get();
        // The address given to the dialog must reach EmailSendActivity and be shown there.
        assertTrue(MineTests.texts(activity).contains("mailto:service@hotel.example"));
        activity.findViewById(R.id.tv_title_right).performClick();
        // The title's right button sends; with no subject it only shows the subject toast and
        // starts nothing.
        assertEquals("请输入邮件主题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_email_theme)).setText("房间预订");
        ((EditText) activity.findViewById(R.id.edt_content)).setText("想预订周末的房间");
        activity.findViewById(R.id.tv_title_right).performClick();
        // With subject and content filled, the screen hands off to a mail app through
        // ACTION_SENDTO, with the subject in EXTRA_SUBJECT.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("房间预订", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAFilledOne() {
        MineTests.login("13800000003");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        // An empty opinion is refused with a toast, and no feedbacks row is written.
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server().db().table("feedbacks").isEmpty());
        // As in the register test, this lets the click debouncer accept the next submit tap.
        Ui.waitFor(() -> true);

        // Choosing this radio button must set the feedback type, stored as "2".
        activity.findViewById(R.id.rb_problem).performClick();
        ((EditText) activity.findViewById(R.id.et_opnion)).setText("地图页加载有点慢");
        activity.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The only feedbacks row must carry the logged-in user's id "3", type "2" and the typed
        // text.
        com.google.gson.JsonObject row = server.server().db().table("feedbacks").get(0);
        assertEquals("3", Db.str(row, "userId"));
        assertEquals("2", Db.str(row, "type"));
        assertEquals("地图页加载有点慢", Db.str(row, "content"));
        assertFalse(Db.str(row, "content").isEmpty());
    }
}

/*
 * Opens user "2"'s home page while logged in as user "1", who the test expects already follows
 * them, and checks the fans counter, the name and the article count. It then unfollows and follows
 * again. After each tap it compares the button text and the follows table against a baseline read
 * before any tap.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PersonalHomePageActivity: counters, articles, unfollow and follow (the fans count follows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PersonalHomePageActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Counts the follows rows whose followUserId is this user, which is the fans figure the screen
     * should show; a duplicate row would count twice.
     */
    private int fansOf(String userId) {
        return server.server().db().where("follows", f -> userId.equals(Db.str(f, "followUserId"))).size();
    }

    @Test
    public void showsTheCountersAndFollowsAndUnfollows() {
        CommunityTests.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
        intent.putExtra(PersonalHomePageActivity.EXTRA_SEARCH_USER_ID, "2");
        PersonalHomePageActivity activity = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.tv_click_attention);
        // This baseline is read before any tap; with 3 fans the header reads "3\n粉丝", and after
        // the unfollow it should read "2\n粉丝".
        int before = fansOf("2");
        // The counters sit in the list's header, which is bound once the page has loaded.
        Ui.waitFor(() -> "取消关注".equals(button.getText().toString()) && activity.findViewById(R.id.tv_fans) != null);
        TextView fans = activity.findViewById(R.id.tv_fans);
        assertEquals(before + "\n粉丝", fans.getText().toString());
        assertTrue(CommunityTests.texts(activity).contains("山海客"));
        // The seed data must give user "2" exactly one article for this label to match.
        assertTrue(CommunityTests.texts(activity).contains("全部文章(1)"));

        Ui.click(button);
        Ui.waitFor(() -> "关注".equals(button.getText().toString()));
        assertEquals((before - 1) + "\n粉丝", fans.getText().toString());
        assertEquals(before - 1, fansOf("2"));

        // The second tap restores the follow; only the table count is checked here, not the
        // counter text.
        Ui.click(button);
        Ui.waitFor(() -> "取消关注".equals(button.getText().toString()));
        assertEquals(before, fansOf("2"));
    }
}

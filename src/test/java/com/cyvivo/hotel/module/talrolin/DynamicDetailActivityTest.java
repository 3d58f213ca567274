/*
 * Drives DynamicDetailActivity for one trend as a logged-in user against the stub server's
 * database. It waits for the trend's content, likes it, posts a comment and then deletes that same
 * comment through the row's more menu. Each step is checked on screen and again in the server's
 * tables, so the test covers the round trip to the server as well as the local view.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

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

/** DynamicDetailActivity against stubs/server: the trend, its comments, like, comment, deleting one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DynamicDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void likesAndCommentsOnATrendAndDeletesOnesOwnComment() {
        // Log in first: the session decides who posts the comment, and user "2" is the userId
        // asserted on the stored comment.
        CommunityTests.login("13800000002");
        JsonObject trend = server.server().db().find("trends", "id", "2");
        // The count is read before the screen opens, so the expected value after one like is likes
        // + 1; a stored 7 must then read "8".
        int likes = trend.get("likeCount").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("dynamic_id_extre", "2");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(Db.str(trend, "content")));

        Ui.click(activity.findViewById(R.id.tv_like));
        Ui.waitFor(() -> String.valueOf(likes + 1).equals(((TextView) activity.findViewById(R.id.tv_like)).getText().toString()));
        // The test checks the trend row it fetched before the like, so it expects the server to
        // update that row in place.
        assertEquals(likes + 1, trend.get("likeCount").getAsInt());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("看起来好舒服");
        activity.findViewById(R.id.tv_send).performClick();
        Ui.waitFor(() -> CommunityTests.comments(activity).contains("看起来好舒服"));
        // The comment is found by its text, so that text must not already exist in
        // communityComments; userId "2" proves it was posted as the logged-in user.
        JsonObject mine = server.server().db().find("communityComments", "content", "看起来好舒服");
        assertEquals("2", Db.str(mine, "userId"));

        // Own comments offer "删除" under the row's more button.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // row climbs from the text to the RecyclerView's direct child, so iv_more is looked up
        // inside this comment's row and not in another one.
        CommunityTests.row(list, "看起来好舒服").findViewById(R.id.iv_more).performClick();
        CommunityTests.clickInDialog("删除");
        Ui.waitFor(() -> !CommunityTests.comments(activity).contains("看起来好舒服"));
        // Checking the table as well as the list shows that the delete reached the server and was
        // not only a local removal.
        assertTrue(server.server().db().where("communityComments", c -> "看起来好舒服".equals(Db.str(c, "content"))).isEmpty());
    }
}

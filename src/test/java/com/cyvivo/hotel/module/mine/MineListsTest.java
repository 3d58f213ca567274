/*
 * Tests the personal lists: MineArticleActivity, MineDynamicActivity, MineAttentionActivity and
 * MineFansActivity, logged in as the seeded phone 13800000001. The tests wait for text from seeded
 * rows to appear in these screens. Deleting a trend, unfollowing and following back are then
 * checked in the list shown and in the server's follows table. Passing the USER_ID extra through
 * forUser opens the attention and fans screens for another user, with that user's lists and
 * titles.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.mine.MyTrend;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My articles, my trends, my attention and my fans (and another user's) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * True when any follows row has this userId following followUserId; both are compared as
     * strings.
     */
    private boolean follows(String userId, String followUserId) {
        return !server.server().db().where("follows",
                r -> userId.equals(Db.str(r, "userId")) && followUserId.equals(Db.str(r, "followUserId"))).isEmpty();
    }

    /**
     * An explicit intent for the screen, carrying the USER_ID extra that selects whose list is
     * shown.
     */
    private static Intent forUser(Class<?> screen, String userId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("USER_ID", userId);
    }

    @Test
    public void myArticlesAndMyTrendsAreListed() {
        MineTests.login("13800000001");
        MineArticleActivity articles = Robolectric.buildActivity(MineArticleActivity.class).setup().get();
        String title = Db.str(server.server().db().find("articles", "id", "1"), "title");
        Ui.waitFor(() -> MineTests.texts(articles).contains(title));

        MineDynamicActivity trends = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        String trend = Db.str(server.server().db().find("trends", "id", "1"), "content");
        Ui.waitFor(() -> MineTests.texts(trends).contains(trend));
    }

    @Test
    public void deletingMySecondTrendRemovesThatTrendOnly() {
        MineTests.login("13800000001");
        MineDynamicActivity trends = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = trends.findViewById(R.id.recyclerview);
        // More than two rows must be bound, so that the second and third rows read below exist.
        Ui.waitFor(() -> list.getChildCount() > 2);
        // The wrapped DataAdapter holds the trend items, so ids can be compared before and after
        // the delete.
        app.widget.DataAdapter rows = (app.widget.DataAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter();
        int shown = rows.getItemCount();
        MyTrend first = (MyTrend) rows.getItems().get(0);
        MyTrend third = (MyTrend) rows.getItems().get(2);

        // Opens the menu on the second row, child 1, and picks delete.
        list.getChildAt(1).findViewById(R.id.iv_more).performClick();
        MineTests.clickInDialog("删除");
        Ui.waitFor(() -> rows.getItemCount() < shown);
        assertEquals(shown - 1, rows.getItemCount());
        // The first trend stays at index 0 and the old third moves to index 1, so exactly the
        // second trend was removed.
        assertEquals(first.getId(), ((MyTrend) rows.getItems().get(0)).getId());
        assertEquals(third.getId(), ((MyTrend) rows.getItems().get(1)).getId());
    }

    @Test
    public void unfollowFromMyAttentionRemovesTheUser() {
        MineTests.login("13800000001");
        MineAttentionActivity activity = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        Ui.waitFor(() -> MineTests.texts(activity).containsAll(java.util.Arrays.asList("山海客", "夜航船", "青柠")));
        // The right button on a followed user's row unfollows; the row must leave the list, and in
        // the table only the follow of user 2 goes while the follow of user 3 stays.
        MineTests.row(activity, "山海客").findViewById(R.id.tv_right_btn).performClick();
        Ui.waitFor(() -> !MineTests.texts(activity).contains("山海客"));
        assertFalse(follows("1", "2"));
        assertTrue(follows("1", "3"));
    }

    @Test
    public void followBackFromMyFans() {
        MineTests.login("13800000001");
        MineFansActivity activity = Robolectric.buildActivity(MineFansActivity.class).setup().get();
        Ui.waitFor(() -> MineTests.texts(activity).containsAll(java.util.Arrays.asList("山海客", "夜航船", "阿远", "小鹿")));
        TextView button = MineTests.row(activity, "阿远").findViewById(R.id.tv_right_btn);
        // The label before the tap is kept, so the test can see it change once the follow exists.
        String before = button.getText().toString();
        button.performClick();
        Ui.waitFor(() -> follows("1", "5"));
        // The row is looked up again on each poll, because the list may rebind its views after the
        // follow.
        Ui.waitFor(() -> !before.equals(((TextView) MineTests.row(activity, "阿远").findViewById(R.id.tv_right_btn)).getText().toString()));
    }

    @Test
    public void anotherUsersAttentionAndFans() {
        MineTests.login("13800000001");
        MineAttentionActivity attention = Robolectric.buildActivity(MineAttentionActivity.class,
                forUser(MineAttentionActivity.class, "2")).setup().get();
        // For another user the title reads "TA的关注"; the list must show user 2's follows.
        assertEquals("TA的关注", ((TextView) attention.findViewById(R.id.tv_middle_title_name)).getText().toString());
        Ui.waitFor(() -> MineTests.texts(attention).containsAll(java.util.Arrays.asList("旅行的猫", "夜航船")));

        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class, forUser(MineFansActivity.class, "3")).setup().get();
        // The same holds for fans: another user's fans screen has its own title and lists user 3's
        // fans.
        assertEquals("TA的粉丝", ((TextView) fans.findViewById(R.id.tv_middle_title_name)).getText().toString());
        Ui.waitFor(() -> MineTests.texts(fans).containsAll(java.util.Arrays.asList("旅行的猫", "山海客")));
    }
}

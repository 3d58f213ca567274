package com.cyvivo.hotel.module.talrolin;

import android.support.v4.app.FragmentActivity;

import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The community tab's three feeds (AritleAndDynamicFragment): hot articles, latest and followed trends. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private AritleAndDynamicFragment show(int type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AritleAndDynamicFragment fragment = AritleAndDynamicFragment.newInstance(type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The tab pager makes the page visible, which starts its first load.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Test
    public void hotFeedShowsTheMostLikedFirstAndPagesOn() {
        AritleAndDynamicFragment fragment = show(AritleAndDynamicFragment.TYPE_HOT);
        Ui.waitFor(() -> fragment.mRvList.getAdapter().getItemCount() > 1);
        // One header (the rank list entry) and a full first page of 20 of the 23 published articles.
        assertEquals(21, fragment.mRvList.getAdapter().getItemCount());
        int most = 0;
        String title = null;
        for (com.google.gson.JsonObject a : server.server().db().table("articles")) {
            if (a.get("status").getAsInt() == 1 && a.get("likeCount").getAsInt() > most) {
                most = a.get("likeCount").getAsInt();
                title = Db.str(a, "title");
            }
        }
        assertTrue(Ui.texts(fragment.getView()).contains(title));

        fragment.loadMore(false, 2);
        // The short last page is appended and the "back to top" footer closes the list.
        Ui.waitFor(() -> fragment.mRvList.getAdapter().getItemCount() > 21);
        assertEquals(1 + 23 + 1, fragment.mRvList.getAdapter().getItemCount());
    }

    @Test
    public void followedFeedHoldsOnlyTrendsOfFollowedUsers() {
        CommunityTests.login("13800000001");
        AritleAndDynamicFragment fragment = show(AritleAndDynamicFragment.TYPE_FOLLOW);
        List<com.google.gson.JsonObject> followed = server.server().db().where("trends",
                t -> !server.server().db().where("follows", f -> "1".equals(Db.str(f, "userId"))
                        && Db.str(t, "userId").equals(Db.str(f, "followUserId"))).isEmpty());
        // Until the answer comes the list holds its one empty slot: wait for the rows themselves.
        Ui.waitFor(() -> fragment.adapter.getInnerAdapter().getItemCount() > 0);
        // No header; the short page ends with the footer.
        assertEquals(followed.size() + 1, fragment.mRvList.getAdapter().getItemCount());
        List<String> texts = Ui.texts(fragment.getView());
        assertTrue(texts.contains(Db.str(followed.get(0), "content")));
        assertFalse(texts.contains(Db.str(server.server().db().find("trends", "id", "1"), "content")));
    }
}

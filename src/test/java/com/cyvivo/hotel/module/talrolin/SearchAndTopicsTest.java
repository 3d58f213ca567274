/*
 * Drives TalroLinSearchActivity and TopicsActivity against the stub server. In the search box a
 * lone "#" lists topics, "@" searches users and plain words search articles. The shown rows are
 * compared with the database tables. The paging test pulls up for the next page, follows an author
 * and pulls down to reload. The topic test reloads, searches for a missing name, creates it and
 * reads the TopicBean handed back in the result.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Db;
import app.widget.DataAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TalroLinSearchActivity ("#" topics, "@" users, words for articles) and TopicsActivity (pick or create). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchAndTopicsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Sets the text and then taps tv_search, which is found through etSearch's parent, so the
     * button must sit beside the field.
     */
    private void search(TalroLinSearchActivity activity, String text) {
        activity.etSearch.setText(text);
        Ui.click(((View) activity.etSearch.getParent()).findViewById(R.id.tv_search));
    }

    @Test
    public void hashListsTopicsAtSignFindsUsersAndWordsFindArticles() {
        TalroLinSearchActivity activity = Robolectric.buildActivity(TalroLinSearchActivity.class).setup().get();
        // A lone "#" lists topics at once; picking one lists that topic's articles.
        activity.etSearch.setText("#");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("#酒店体验#"));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The inner adapter's count leaves out headers and footers, and a where with an
        // always-true test returns every row, so each topic must be listed exactly once.
        assertEquals(server.server().db().where("topics", t -> true).size(),
                ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        CommunityTests.row(activity.findViewById(R.id.recyclerview), "#酒店体验#").performClick();
        // The first article stored with topicId "2" is the one expected after picking 酒店体验.
        String inTopic = Db.str(server.server().db().where("articles", a -> "2".equals(Db.str(a, "topicId"))).get(0), "title");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(inTopic));

        // An "@" prefix turns the search to users.
        search(activity, "@山海");
        // The topic's rows show 山海客 as an author too: wait until the users replace them.
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("山海客") && !CommunityTests.texts(activity).contains(inTopic));

        // Plain words search articles; the users from the "@" search must then be gone.
        search(activity, "西湖");
        String westLake = Db.str(server.server().db().find("articles", "id", "1"), "title");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(westLake));
        assertFalse(CommunityTests.texts(activity).contains("山海客"));
    }

    @Test
    public void pullingUpAppendsTheSearchsNextPage() {
        // 青柠 follows nobody yet.
        CommunityTests.login("13800000004");
        TalroLinSearchActivity activity = Robolectric.buildActivity(TalroLinSearchActivity.class).setup().get();
        // A plain-word search fills the first page.
        search(activity, "小众");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page must hold exactly 20 rows.
        Ui.waitFor(() -> ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 20);
        Ui.pullUpAtEnd(list, activity.findViewById(R.id.srl_refresh));
        List<String> all = new ArrayList<>();
        // The expected set is built as the server's rule: published articles (status 1) whose
        // title or description contains the word. More than 20 matches means a second page exists.
        for (JsonObject a : server.server().db().where("articles", a -> a.get("status").getAsInt() == 1
                && (Db.str(a, "title").contains("小众") || Db.str(a, "description").contains("小众")))) {
            all.add(Db.str(a, "id"));
        }
        assertTrue(all.size() > 20);
        DataAdapter shown = (DataAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        Ui.waitFor(() -> shown.getItemCount() > 20);
        List<String> ids = new ArrayList<>();
        for (Object info : shown.getDataList()) ids.add(String.valueOf(((TalroLinLastInfo) info).getId()));
        // Set equality together with equal sizes means no article is missing or repeated across
        // the two pages; 23 matches must give 20 + 3 distinct ids.
        assertEquals(new HashSet<>(all), new HashSet<>(ids));
        assertEquals(all.size(), ids.size());

        // 关注 on a row marks every listed post of that author followed.
        View row = list.getChildAt(1);
        // The scan starts at child 1 and stops at the first row whose tv_attention is visible.
        for (int i = 1; row.findViewById(R.id.tv_attention).getVisibility() != View.VISIBLE; i++) row = list.getChildAt(i);
        // Subtracting 1 turns the adapter position into a data index because one header row comes
        // before the data.
        TalroLinLastInfo first = (TalroLinLastInfo) shown.getItem(list.getChildAdapterPosition(row) - 1);
        Ui.click(row.findViewById(R.id.tv_attention));
        Ui.waitFor(first::isFollowFlag);
        // Every listed post by the same userId must now be flagged followed, not only the row that
        // was tapped.
        for (Object info : shown.getDataList()) {
            if (((TalroLinLastInfo) info).getUserId().equals(first.getUserId())) assertTrue(((TalroLinLastInfo) info).isFollowFlag());
        }

        // Pulling down with the text unchanged reloads the search's first page.
        me.dkzwm.widget.srl.SmoothRefreshLayout refresh = activity.findViewById(R.id.srl_refresh);
        // autoRefresh(true) stands in for a pull-down. The wait ends when refreshing stops and the
        // list is back to a single page of 20.
        refresh.autoRefresh(true);
        Ui.waitFor(() -> !refresh.isRefreshing()
                && ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 20);
    }

    @Test
    public void aTopicThatIsNotThereCanBeCreatedAndIsHandedBack() {
        CommunityTests.login("13800000001");
        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        // The page must first show 旅行攻略.
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("#旅行攻略#"));
        // Pulling down reloads the first page, which holds it.
        me.dkzwm.widget.srl.SmoothRefreshLayout refresh = activity.findViewById(R.id.srl_refresh);
        // After the pull-down reload, 旅行攻略 must still be listed.
        refresh.autoRefresh(true);
        Ui.waitFor(() -> !refresh.isRefreshing());
        assertTrue(CommunityTests.texts(activity).contains("#旅行攻略#"));

        EditText field = activity.findViewById(R.id.edt_search);
        field.setText("露营");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The create button is waited for because it shows up only after the search for 露营 has
        // answered.
        Ui.waitFor(() -> activity.findViewById(R.id.btn_create) != null);
        activity.findViewById(R.id.btn_create).performClick();
        Ui.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The created topic comes back as a parcelable TopicBean under EXTRA_TOPIC, and the topics
        // table must now hold a row with that name.
        TopicBean topic = shadowOf(activity).getResultIntent().getParcelableExtra(TopicsActivity.EXTRA_TOPIC);
        assertEquals("露营", topic.getTopicName());
        assertNotNull(server.server().db().find("topics", "topicName", "露营"));
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
    }
}

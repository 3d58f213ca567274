package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Db;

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
        assertEquals(server.server().db().where("topics", t -> true).size(),
                ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        CommunityTests.row(activity.findViewById(R.id.recyclerview), "#酒店体验#").performClick();
        String inTopic = Db.str(server.server().db().where("articles", a -> "2".equals(Db.str(a, "topicId"))).get(0), "title");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(inTopic));

        search(activity, "@山海");
        // The topic's rows show 山海客 as an author too: wait until the users replace them.
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("山海客") && !CommunityTests.texts(activity).contains(inTopic));

        search(activity, "西湖");
        String westLake = Db.str(server.server().db().find("articles", "id", "1"), "title");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(westLake));
        assertFalse(CommunityTests.texts(activity).contains("山海客"));
    }

    @Test
    public void aTopicThatIsNotThereCanBeCreatedAndIsHandedBack() {
        CommunityTests.login("13800000001");
        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("#旅行攻略#"));

        EditText field = activity.findViewById(R.id.edt_search);
        field.setText("露营");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> activity.findViewById(R.id.btn_create) != null);
        activity.findViewById(R.id.btn_create).performClick();
        Ui.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TopicBean topic = shadowOf(activity).getResultIntent().getParcelableExtra(TopicsActivity.EXTRA_TOPIC);
        assertEquals("露营", topic.getTopicName());
        assertNotNull(server.server().db().find("topics", "topicName", "露营"));
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
    }
}

/*
 * Tests the article detail screen with Robolectric against the stub server rule, each test logging
 * in as the same community user first. open() builds the screen for an article id and waits until
 * its title appears. rows() counts stub database rows to check what the like, comment, collect and
 * report actions stored. Assertions mix what the screen shows, read through CommunityTests
 * helpers, with the article row, whose counters the server updates in place.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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

import java.util.HashSet;
import java.util.List;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ArticleDetailActivity against stubs/server: content, comments, like, comment, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ArticleDetailActivity open(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("key_article_id", articleId);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        JsonObject article = server.server().db().find("articles", "id", articleId);
        // The title is read from the stored article, so open() returns only once the content has
        // loaded.
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(Db.str(article, "title")));
        return activity;
    }

    private int rows(String table, String field, String value) {
        // Compares with value.equals, so rows whose field reads as null never count.
        return server.server().db().where(table, r -> value.equals(Db.str(r, field))).size();
    }

    @Test
    public void showsTheArticleItsCommentsAndTakesALikeAndAComment() {
        CommunityTests.login("13800000002");
        ArticleDetailActivity activity = open("2");
        JsonObject article = server.server().db().find("articles", "id", "2");
        int likes = article.get("likeCount").getAsInt();
        // Takes the first comment on article "2" with flag 1 and waits for it to show before
        // acting.
        String comment = Db.str(server.server().db().where("communityComments",
                c -> "2".equals(Db.str(c, "contentId")) && c.get("flag").getAsInt() == 1).get(0), "content");
        Ui.waitFor(() -> CommunityTests.comments(activity).contains(comment));

        activity.findViewById(R.id.tv_like).performClick();
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("已点赞"));
        // article is the stored row fetched before the click, so its likeCount rising by one shows
        // the server updated it in place.
        assertEquals(likes + 1, article.get("likeCount").getAsInt());

        int comments = rows("communityComments", "contentId", "2");
        ((EditText) activity.findViewById(R.id.et_comment)).setText("想去住一晚");
        activity.findViewById(R.id.tv_send).performClick();
        Ui.waitFor(() -> CommunityTests.comments(activity).contains("想去住一晚"));
        assertEquals(comments + 1, rows("communityComments", "contentId", "2"));
        // The header count is read after posting, so 全部评论(n) must show the updated commentCount.
        assertTrue(CommunityTests.contains(CommunityTests.texts(activity), "全部评论(" + article.get("commentCount").getAsInt() + ")"));
    }

    @Test
    public void aCommentPostedAfterPagingLeavesEveryCommentOnce() {
        CommunityTests.login("13800000002");
        // Article 5's 4 comments and 20 more: two pages.
        JsonObject seeded = server.server().db().find("communityComments", "contentId", "5");
        // Each copy gets distinct content, 第0条 to 第19条, so a repeat in the final list means a row
        // was shown twice.
        for (int i = 0; i < 20; i++) {
            JsonObject comment = seeded.deepCopy();
            comment.addProperty("content", "第" + i + "条");
            server.server().db().insert("communityComments", comment);
        }
        ArticleDetailActivity activity = open("5");
        // The first page holds 20 of the 24 comments; pulling up at the end of the list loads the
        // other 4.
        Ui.waitFor(() -> CommunityTests.comments(activity).size() == 20);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Ui.pullUpAtEnd(list, activity.findViewById(R.id.srl_refresh));
        Ui.waitFor(() -> CommunityTests.comments(activity).size() == 24);

        ((EditText) activity.findViewById(R.id.et_comment)).setText("想去住一晚");
        activity.findViewById(R.id.tv_send).performClick();
        Ui.waitFor(() -> CommunityTests.comments(activity).contains("想去住一晚"));
        List<String> shown = CommunityTests.comments(activity);
        // Comparing the set and list sizes finds duplicates; the message prints the whole list.
        assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
    }

    @Test
    public void collectsAndReportsSomeoneElsesArticle() {
        CommunityTests.login("13800000002");
        ArticleDetailActivity activity = open("2");
        // Collections are counted by userId "2" before and after the collect tap, expecting one
        // more row.
        int collected = rows("articleCollections", "userId", "2");
        activity.findViewById(R.id.iv_collect).performClick();
        Ui.waitFor(() -> rows("articleCollections", "userId", "2") == collected + 1);

        activity.findViewById(R.id.tv_report).performClick();
        // The first reason in the report array is chosen, and the stored report's description is
        // expected to be "1".
        String reason = activity.getResources().getStringArray(R.array.array_talrolin_report_reason_artical)[0];
        CommunityTests.clickInDialog(reason);
        Ui.waitFor(() -> rows("reports", "contentId", "2") == 1);
        assertEquals("1", Db.str(server.server().db().table("reports").get(0), "description"));
    }
}

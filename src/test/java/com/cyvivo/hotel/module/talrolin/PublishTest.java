/*
 * Publishes content as different logged-in users through PublishDynamicActivity,
 * PublishArticleActivity and PublishWebArticleActivity. It checks each validation toast, the row
 * the stub server stores, and that the new item shows where readers find it. Helpers handle the
 * steps Robolectric does not perform on its own: they write a small PNG to the cache directory,
 * answer the gallery intent with it, and run TopicsActivity by hand before feeding its result
 * back. Storage permissions are granted before each test; one test denies them to prove the album
 * waits.
 */
package com.cyvivo.hotel.module.talrolin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.module.mine.MineArticleActivity;
import com.cyvivo.hotel.module.mine.MineDynamicActivity;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a trend, an article with the rich editor and an article with the web editor; each shows in the feeds and the "mine" lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs before each test so the album opens at once; the rich-editor test also calls it partway
     * through, after denying the permissions.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void click(Activity activity, int id) {
        Ui.click(activity.findViewById(id));
    }

    /**
     * Writes an 8×8 PNG under the given name in the app's cache directory. The name matters
     * because the stored upload path ends with it, as the cover.png and erhai.png patterns assert.
     */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps "from album" in the picture dialog and answers the gallery with the file. */
    private static void pickFromAlbum(Activity activity, File file) {
        // The picture dialog must be the latest one shown, so call this right after the tap that
        // opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_from_photo).performClick();
        Ui.waitFor(() -> true);
        answerAlbum(activity, file);
    }

    private static void answerAlbum(Activity activity, File file) {
        // No gallery really runs. The intent started for a result is taken and answered with
        // RESULT_OK and the file's Uri, as if the user had picked it. If no such intent was
        // started, gallery is null and the next line fails.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Ui.waitFor(() -> true);
    }

    /** Opens the topic list the screen started and picks the topic there. */
    private static void chooseTopic(Activity activity, String name) {
        // Robolectric records the start but does not launch TopicsActivity, so it is built from
        // the recorded intent. Tapping the topic row finishes it, and its result code and intent
        // are passed back to the screen through receiveResult.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, started).setup().get();
        Ui.waitFor(() -> CommunityTests.texts(topics).contains("#" + name + "#"));
        CommunityTests.row(topics.findViewById(R.id.recyclerview), "#" + name + "#").performClick();
        Ui.waitFor(topics::isFinishing);
        shadowOf(activity).receiveResult(started, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
    }

    /**
     * Relies on the table keeping insertion order, so the just-published row is the last one; an
     * empty table would throw.
     */
    private JsonObject newest(String table) {
        List<JsonObject> rows = server.server().db().table(table);
        return rows.get(rows.size() - 1);
    }

    /**
     * Hosts the feed fragment in a bare FragmentActivity; setUserVisibleHint(true) stands in for
     * the tab pager and starts the first load.
     */
    private AritleAndDynamicFragment feed(int type) {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        AritleAndDynamicFragment fragment = AritleAndDynamicFragment.newInstance(type);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Test
    public void aTrendWithAPictureShowsInTheLatestFeedAndInMyTrends() throws Exception {
        CommunityTests.login("13800000002");
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // With no text and no picture, publishing must be refused with a toast and the screen must
        // stay open.
        click(activity, R.id.tv_publish);
        assertEquals("动态内容不能为空，随便说点什么吧", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = activity.findViewById(R.id.rv_pic);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) pictures.getAdapter();
        // The add-picture tile is the adapter's footer, so it is tapped through getFooterView and
        // has no id of its own.
        adapter.getFooterView().performClick();
        Ui.waitFor(() -> true);
        pickFromAlbum(activity, picture("sea.png"));
        // The wrapped adapter's count leaves out the footer, so 1 means exactly one picked
        // picture.
        assertEquals(1, adapter.getWrappedAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_dynamic_content)).setText("周末去看海");
        // The counter counts characters: the five-character text gives "5字".
        assertEquals("5字", Ui.texts(activity.findViewById(R.id.tv_words_num)).get(0));
        click(activity, R.id.tv_publish);
        Ui.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JsonObject trend = newest("trends");
        assertEquals("周末去看海", Db.str(trend, "content"));
        assertEquals("2", Db.str(trend, "userId"));
        // The stored image path starts with /aiai_hotel_picture/ followed by the user id and an
        // underscore, "2_" for user 2, which proves the picture was uploaded.
        assertTrue(trend.getAsJsonArray("images").get(0).getAsString().startsWith("/aiai_hotel_picture/2_"));

        // Feed type 2 is the one the test name calls the latest feed; its rows come newest first.
        AritleAndDynamicFragment latest = feed(2);
        app.widget.DataAdapter items = (app.widget.DataAdapter)
                ((HeaderAndFooterRecyclerViewAdapter) latest.mRvList.getAdapter()).getWrappedAdapter();
        Ui.waitFor(() -> items.getItemCount() > 0);
        // Newest first; the feed's row shows a trend's "description", which the server leaves out.
        com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo first =
                (com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo) items.getItems().get(0);
        assertEquals("周末去看海", first.getContent());
        // A trend created moments ago must show the "刚刚" relative time.
        assertTrue(Ui.texts(latest.getView()).contains("刚刚"));
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        Ui.waitFor(() -> CommunityTests.texts(mine).contains("周末去看海"));
    }

    @Test
    public void anArticleFromTheRichEditorUploadsItsPicturesAndShowsInMyArticles() throws Exception {
        CommunityTests.login("13800000003");
        PublishArticleActivity activity = Robolectric.buildActivity(PublishArticleActivity.class).setup().get();
        click(activity, R.id.tv_choose_topic);
        // The topic is chosen before the title. The first publish then fails only on the empty
        // body, with input_artical_content.
        chooseTopic(activity, "旅行攻略");
        ((EditText) activity.findViewById(R.id.edt_title)).setText("洱海边的三晚");
        click(activity, R.id.tv_publish);
        assertEquals(activity.getString(R.string.input_artical_content), ShadowToast.getTextOfLatestToast());

        // The rich editor's first child is a LinearLayout, and that layout's first child is the
        // text block filled here.
        LinearLayout items = (LinearLayout) activity.rteEditor.getChildAt(0);
        ((EditText) items.getChildAt(0)).setText("住在海边的民宿");
        // Without storage access the album waits for the user's answer, and opens once it is yes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.img_add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_photo).performClick();
        // With storage access denied, tapping from_photo must not start a gallery yet, so nothing
        // has been started for a result.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // Granting access and then waiting lets the pending album request go ahead, and
        // answerAlbum then picks up the gallery intent.
        grant();
        Ui.waitFor(() -> true);
        answerAlbum(activity, picture("erhai.png"));
        click(activity, R.id.tv_publish);
        // A body with a picture but no cover is refused with choose_artical_imageurl.
        assertEquals(activity.getString(R.string.choose_artical_imageurl), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.img_image);
        pickFromAlbum(activity, picture("cover.png"));
        click(activity, R.id.tv_publish);
        Ui.waitFor(activity::isFinishing);

        JsonObject article = newest("articles");
        assertEquals("洱海边的三晚", Db.str(article, "title"));
        // Both stored paths must match /aiai_hotel_picture/3_<digits>_<name>. The content holds
        // the paragraph and then an img tag with the uploaded erhai.png path, not the local file.
        assertTrue(Db.str(article, "image").matches("/aiai_hotel_picture/3_\\d+_cover.png"));
        assertTrue(Db.str(article, "content").matches("<p>住在海边的民宿</p><img src=\"/aiai_hotel_picture/3_\\d+_erhai.png\"/>"));
        MineArticleActivity mine = Robolectric.buildActivity(MineArticleActivity.class).setup().get();
        Ui.waitFor(() -> CommunityTests.texts(mine).contains("洱海边的三晚"));
    }

    @Test
    public void anArticleFromTheWebEditorNeedsATitleAndShowsInTheTopicsArticles() throws Exception {
        CommunityTests.login("13800000004");
        PublishWebArticleActivity activity = Robolectric.buildActivity(PublishWebArticleActivity.class).setup().get();
        // The cover and topic are set first, so a missing title is the only gap when the editor
        // answers.
        click(activity, R.id.img_image);
        pickFromAlbum(activity, picture("web.png"));
        click(activity, R.id.tv_choose_topic);
        chooseTopic(activity, "酒店体验");

        // The editor page answers the "getHtml" message by loading the issue address with its html.
        String json = "{\"content\":\"<p>山顶的树屋酒店</p>\",\"des\":\"一晚难忘的树屋\"}";
        // The JSON is Base64-encoded with NO_WRAP into the content parameter of a getHtml address.
        // Calling the WebView client's shouldOverrideUrlLoading directly acts as if the editor
        // page had navigated there.
        String answer = "http://articleissue.example/?msgtype=getHtml&content="
                + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        WebView web = activity.findViewById(R.id.wbv_container);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer);
        // The first answer arrives with no title, so the screen shows input_artical_title and does
        // not publish.
        assertEquals(activity.getString(R.string.input_artical_title), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_title)).setText("住进树屋");
        // The same answer after the title is set publishes the article and finishes the screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer);
        Ui.waitFor(activity::isFinishing);
        assertEquals("文章发布成功，审核通过后可见", ShadowToast.getTextOfLatestToast());

        JsonObject article = newest("articles");
        assertEquals("<p>山顶的树屋酒店</p>", Db.str(article, "content"));
        assertEquals("一晚难忘的树屋", Db.str(article, "description"));
        assertEquals("4", Db.str(article, "userId"));
        // topicId must equal the id of the topics row named 酒店体验, the topic chosen above.
        assertEquals(Db.str(server.server().db().find("topics", "topicName", "酒店体验"), "id"), Db.str(article, "topicId"));
        TalroLinSearchActivity search = Robolectric.buildActivity(TalroLinSearchActivity.class).setup().get();
        // A lone "#" lists topics; picking 酒店体验 must then list the new article by its title.
        search.etSearch.setText("#");
        Ui.waitFor(() -> CommunityTests.texts(search).contains("#酒店体验#"));
        CommunityTests.row(search.findViewById(R.id.recyclerview), "#酒店体验#").performClick();
        Ui.waitFor(() -> CommunityTests.texts(search).contains("住进树屋"));
    }
}

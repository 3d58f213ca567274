/*
 * Tests CollectActivity and FootPrintActivity against the stub server, logged in through
 * MineTests.login as the seeded phone 13800000001. Each test reads display text from seeded db
 * rows and waits for that text to appear among the activity's views. It then acts through tab
 * selection, a long-press dialog, a load-more pull or the clear dialog. Counts in the server
 * tables confirm that each removal reached the server and not only the list.
 */
package com.cyvivo.hotel.module.mine;

import android.app.Dialog;
import android.content.DialogInterface;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CollectActivity and FootPrintActivity against stubs/server: lists by tab, removal. */
@RunWith(RobolectricTestRunner.class)
public class CollectAndFootPrintTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Counts the rows in the given table whose userId is "1", the owner whose rows these tests
     * change.
     */
    private long collected(String table) {
        return server.server().db().where(table, r -> "1".equals(Db.str(r, "userId"))).size();
    }

    @Test
    public void collectionsListByTabAndALongPressRemovesAnArticle() {
        MineTests.login("13800000001");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Rooms load first; articles and trends when their tabs are chosen.
        String room = Db.str(server.server().db().find("rooms", "id", "21"), "name");
        // The name of room 21 showing up is the sign that the first tab, rooms, has loaded.
        Ui.waitFor(() -> MineTests.texts(activity).contains(room));
        XTabLayout tabs = activity.findViewById(R.id.tablayout_consume_tab);
        // Tab 2 is articles and tab 3 is trends; each waits after selection because the tab's list
        // loads only when it is chosen.
        tabs.getTabAt(2).select();
        String title = Db.str(server.server().db().find("articles", "id", "22"), "title");
        Ui.waitFor(() -> MineTests.texts(activity).contains(title));
        tabs.getTabAt(3).select();
        String trend = Db.str(server.server().db().find("trends", "id", "23"), "content");
        Ui.waitFor(() -> MineTests.texts(activity).contains(trend));

        // Four article collections are seeded; after the long press on article 22's row and the
        // delete choice, the row must vanish and the count go from 4 to 3.
        assertEquals(4, collected("articleCollections"));
        MineTests.row(activity, title).performLongClick();
        MineTests.clickInDialog("删除");
        Ui.waitFor(() -> !MineTests.texts(activity).contains(title));
        assertEquals(3, collected("articleCollections"));
    }

    @Test
    public void footprintsShowHotelsAndArticlesAndAreCleared() {
        MineTests.login("13800000001");
        FootPrintActivity activity = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        String hotel = Db.str(server.server().db().find("hotels", "id", "1"), "hotelName");
        Ui.waitFor(() -> MineTests.texts(activity).contains(hotel));
        // Pulling up at the list's end brings the last 2 of the 22 hotel footprints, each once.
        android.support.v7.widget.RecyclerView hotels = activity.findViewById(R.id.recyclerview);
        // Pull-up only loads more at the end of the list, so the helper is given both the list and
        // its refresh layout.
        Ui.pullUpAtEnd(hotels, activity.findViewById(R.id.srl_refresh));
        Ui.waitFor(() -> hotels.getAdapter().getItemCount() > 20);
        // The first page holds 20 hotel footprints; the pull must add exactly the 2 left, giving
        // 22, with no duplicate rows.
        assertEquals(22, hotels.getAdapter().getItemCount());
        ((XTabLayout) activity.findViewById(R.id.tablayout_consume_tab)).getTabAt(1).select();
        String article = Db.str(server.server().db().find("articles", "id", "22"), "title");
        Ui.waitFor(() -> MineTests.texts(activity).contains(article));

        // Clearing asks first; only the confirm button clears the chosen tab's footprints.
        activity.findViewById(R.id.tv_title_right).performClick();
        // The title's right button opens an AlertDialog; only its positive button goes on to
        // clear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes after clearing; article footprints drop to 0 while hotel
        // footprints stay above 20, so only the chosen tab, articles, was cleared.
        Ui.waitFor(activity::isFinishing);
        assertEquals(0, collected("articleFootprints"));
        assertTrue(collected("hotelFootprints") > 20);
    }
}

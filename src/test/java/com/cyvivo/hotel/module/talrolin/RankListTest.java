/*
 * Opens HotelRankListActivity against the stub server and finds the hotel with the highest
 * commentScore in the table. It waits for that name on screen, taps its row and builds
 * RankHotelDetailActivity from the recorded intent. The detail page's WebView address and its
 * texts must both name the hotel. Finally it switches to the second tab and waits for a goods
 * entry.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.webkit.WebView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HotelRankListActivity (hotels by score, goods) and the ranked hotel's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RankListTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void hotelsRankByScoreAndTheTopOneOpensItsPage() {
        HotelRankListActivity activity = Robolectric.buildActivity(HotelRankListActivity.class).setup().get();
        // A linear scan for the maximum; commentScore is stored as a string and parsed to double,
        // so "4.8" beats "4.75". The strict > keeps the first hotel on a tie.
        JsonObject best = null;
        for (JsonObject h : server.server().db().table("hotels")) {
            if (best == null || Double.parseDouble(Db.str(h, "commentScore")) > Double.parseDouble(Db.str(best, "commentScore"))) best = h;
        }
        String name = Db.str(best, "hotelName");
        Ui.waitFor(() -> CommunityTests.texts(activity).contains(name));

        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand after checking its class.
        CommunityTests.row(activity.findViewById(android.R.id.content), name).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankHotelDetailActivity.class.getName(), opened.getComponent().getClassName());
        RankHotelDetailActivity detail = Robolectric.buildActivity(RankHotelDetailActivity.class, opened).setup().get();
        WebView web = detail.findViewById(R.id.wbv_container);
        Ui.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded address may percent-encode the name, so it is decoded as UTF-8 before the
        // check.
        assertTrue(URLDecoder.decode(shadowOf(web).getLastLoadedUrl(), StandardCharsets.UTF_8).contains(name));
        assertTrue(CommunityTests.texts(detail).contains(name));

        // The second tab ranks goods by votes.
        ((XTabLayout) activity.findViewById(R.id.tablayout_consume_tab)).getTabAt(1).select();
        // The goods tab must show the seed entry 星空投影灯 once it has loaded.
        Ui.waitFor(() -> CommunityTests.texts(activity).contains("星空投影灯"));
    }
}

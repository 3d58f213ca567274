/*
 * Robolectric tests that open the facilities screen and the location screen with a hotel detail
 * fetched through Hotels.detail, then check what each screen draws. Each test runs against the
 * StubServerRule's server with nobody signed in, because the @Before step clears any login left by
 * an earlier test. The location test counts map marker titles before and after the nearby-search
 * taps.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapMarkers;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The facilities page and the location page, opened from the hotel detail with the hotel it shows. */
@RunWith(RobolectricTestRunner.class)
public class HotelFacilityAndLocationTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        Hotels.loggedOut();
    }

    @Test
    public void facilitiesPageShowsTheHotelsFacilitiesAndPhone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelFacilityActivity.class);
        // The screen takes the whole HotelDetail under the extra name "key_hotel_id", not an id
        // string; hotel "2" is the one whose phone, name and five facilities are asserted below.
        intent.putExtra("key_hotel_id", Hotels.detail("2"));
        HotelFacilityActivity activity = Robolectric.buildActivity(HotelFacilityActivity.class, intent).setup().get();
        Ui.waitFor(() -> true);
        assertEquals("0755-88000002", ((TextView) activity.findViewById(R.id.tv_hotel_phone)).getText().toString());
        assertEquals("莲花山精品酒店", ((TextView) activity.findViewById(R.id.tv_hotel_name)).getText().toString());
        List<String> texts = Ui.texts(activity.findViewById(R.id.rcy_roomfacility));
        // Hotel 2 has wifi, tv, aircon, shower and parking.
        assertTrue(texts.toString(), texts.contains("无线WiFi") && texts.contains("停车场") && texts.size() == 5);
    }

    @Test
    public void locationPageMarksTheHotelAndFindsPlacesNearby() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelLocationActivity.class);
        intent.putExtra("key_hotel_detail", Hotels.detail("8"));
        HotelLocationActivity activity = Robolectric.buildActivity(HotelLocationActivity.class, intent).setup().get();
        MapView map = activity.findViewById(R.id.bmapView);
        // Right after setup the map holds exactly one titled marker, the hotel's own.
        assertEquals(1, titles(map).size());
        assertEquals("蛇口海上世界酒店", titles(map).get(0));

        // 海上世界 is a food place within 100 m of the hotel; there is no shop that close.
        Hotels.tap(activity.findViewById(R.id.tv_food));
        Ui.waitFor(() -> titles(map).contains("海上世界"));
        // Hotels.tap moves the clock 300 ms after the food tap, so this second tap is not dropped.
        Hotels.tap(activity.findViewById(R.id.tv_shopping));
        Ui.waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        // The shop search finds nothing, yet the food marker is gone too, leaving one marker.
        assertEquals(1, titles(map).size());
    }

    private static List<String> titles(MapView map) {
        return MapMarkers.titles(map);
    }
}

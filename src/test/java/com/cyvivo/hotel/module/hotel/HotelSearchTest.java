/*
 * Robolectric tests for the hotel search path: the search form SearchActivity, the result list
 * HotelThemeActivity with its theme tabs and price filter, and the map mode inside that list. Each
 * list is opened through listOf with the address 深圳 and city code "340", the way the hotel home
 * opens it. Rows arrive from the StubServerRule's server after setup, so results are read as
 * RecyclerView texts once Ui.waitFor sees a marker row. The price checks depend on
 * Hotels.weekendTonight, since the server's prices change with the night.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.hotel.widget.RangeSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import app.cache.PrefsCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching hotels: the search form (city, words, dates, price, history), the result list and its map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HotelSearchTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static Intent listOf(String city, String code) {
        // The list takes the city and its code in a BaseAddress extra, not as separate strings.
        BaseAddress address = new BaseAddress();
        address.city = city;
        address.cusCityCode = code;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelThemeActivity.class);
        intent.putExtra(HotelThemeActivity.KEY_CITY_ADDRESS, address);
        return intent;
    }

    /**
     * The form with the dates it starts with (today and tomorrow). Choosing other dates in its
     * calendar, and opening the result list with the dates the form sends, both pass through
     * DateUtils2's hidden strings and stop there as the app is; the words are searched again in
     * the result list's own search box, opened as the hotel home opens it.
     */
    @Test
    public void searchFormKeepsHistoryAndTheListFindsTheWords() {
        SearchActivity form = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh form starts in 深圳 for one night, today to tomorrow.
        assertEquals("深圳", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("共1晚", ((TextView) form.findViewById(R.id.tv_date_hint)).getText().toString());

        // price range: the bar dragged to positions 2 and 6 is ¥100 - ¥500
        form.findViewById(R.id.tv_price_choose).performClick();
        Ui.waitFor(() -> true);
        ((RangeSeekBar) form.findViewById(R.id.seekbar)).setValue(2, 6);
        form.findViewById(R.id.tv_price_ok).performClick();
        Ui.waitFor(() -> true);
        assertEquals("¥100 - ¥500", ((TextView) form.findViewById(R.id.tv_price_choose)).getText().toString());

        ((EditText) form.findViewById(R.id.et_loc_search)).setText("福田");
        form.findViewById(R.id.btn_search).performClick();
        Ui.waitFor(() -> true);
        // One search leaves exactly one history entry in PrefsCache, holding the words as its
        // district-and-street text, and the form's history list shows it.
        List<BaseAddress> history = PrefsCache.getInstance(form).getSearchHistory();
        assertEquals(1, history.size());
        assertEquals("福田", history.get(0).getDistrictAndStreet());
        assertTrue(Ui.texts(form.findViewById(R.id.rcy_hirstory_list)).contains("福田"));
        // The search button starts the result list with the words under KEY_KEY_WORD; the intent
        // is recorded, not opened.
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(HotelThemeActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("福田", search.getStringExtra(HotelThemeActivity.KEY_KEY_WORD));

        // A second list, built here without the words, first shows the whole city's hotels, 世界之窗
        // among them.
        HotelThemeActivity list = Robolectric.buildActivity(HotelThemeActivity.class, listOf("深圳", "340")).setup().get();
        RecyclerView hotels = list.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> Ui.texts(hotels).contains("世界之窗星空酒店"));
        EditText words = list.findViewById(R.id.edt_search);
        words.setText("福田");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key in the list's
        // own box.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 世界之窗 lies in 南山, outside the words
        Ui.waitFor(() -> !Ui.texts(hotels).contains("世界之窗星空酒店"));
        List<String> texts = Ui.texts(hotels);
        assertTrue(texts.toString(), texts.contains("深圳福田香蜜湖主题酒店"));
        assertTrue(texts.toString(), texts.contains("华强北云端酒店"));
    }

    @Test
    public void themeTabNarrowsTheCitysHotels() {
        HotelThemeActivity list = Robolectric.buildActivity(HotelThemeActivity.class, listOf("深圳", "340")).setup().get();
        RecyclerView hotels = list.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> Ui.texts(hotels).contains("深圳福田香蜜湖主题酒店"));
        assertTrue(Ui.texts(hotels).contains("华强北云端酒店"));
        // Only the code "340" city's hotels are listed, so the 广州 one is absent.
        assertFalse(Ui.texts(hotels).contains("广州塔江景酒店"));

        com.androidkun.xtablayout.XTabLayout tabs = list.findViewById(R.id.xtbl_search_list_top);
        // Selects the tab by its label, not its index; if no tab reads 浴缸泡泡, none is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("浴缸泡泡".equals(tabs.getTabAt(i).getText().toString())) tabs.getTabAt(i).select();
        }
        // The theme narrows the list: 华强北 drops out while 福田香蜜湖 and 深圳湾 stay.
        Ui.waitFor(() -> !Ui.texts(hotels).contains("华强北云端酒店"));
        List<String> texts = Ui.texts(hotels);
        assertTrue(texts.toString(), texts.contains("深圳福田香蜜湖主题酒店"));
        assertTrue(texts.toString(), texts.contains("深圳湾海景酒店"));
    }

    /** Opens 评分价格 with one tap, drags its bar to the positions and confirms, as a user would. */
    private static void choosePrice(HotelThemeActivity list, float min, float max) {
        // One click opens the 评分价格 panel; its bar and button are reached through the activity's
        // priceChooseView field.
        Ui.click(list.findViewById(R.id.tv_grade_price));
        ((RangeSeekBar) list.priceChooseView.findViewById(R.id.seekbar)).setValue(min, max);
        Ui.click(list.priceChooseView.findViewById(R.id.tv_price_ok));
        // Moves the clock 200 ms after confirming, so work queued by the tap runs before the next
        // step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @Test
    public void twoPriceChoicesInARowEachFilterTheList() {
        HotelThemeActivity list = Robolectric.buildActivity(HotelThemeActivity.class, listOf("深圳", "340")).setup().get();
        RecyclerView hotels = list.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> Ui.texts(hotels).contains("莲花山精品酒店"));
        // The list prices tonight: 福田 from ¥268 and 莲花山 from ¥308, a fifth more on a Friday or
        // Saturday night (¥321 and ¥369), so the bands split the two by the night.
        boolean weekend = Hotels.weekendTonight();
        // By the same labels, an upper position of 2 is ¥300 and 3 is ¥350: a weekday keeps 福田 at
        // ¥268 and drops 莲花山 at ¥308, and a weekend night keeps ¥321 and drops ¥369.
        choosePrice(list, 0, weekend ? 3 : 2);
        Ui.waitFor(() -> !Ui.texts(hotels).contains("莲花山精品酒店"));
        assertTrue(Ui.texts(hotels).contains("深圳福田香蜜湖主题酒店"));
        // ¥300 - ¥500, or ¥350 - ¥550: the hotels from 莲花山's price only
        choosePrice(list, weekend ? 7 : 6, weekend ? 7 : 6);
        Ui.waitFor(() -> Ui.texts(hotels).contains("莲花山精品酒店"));
        assertFalse(Ui.texts(hotels).contains("深圳福田香蜜湖主题酒店"));
        // The label shows the chosen band under the 评分价格 title, after a newline.
        assertEquals(weekend ? "评分价格\n¥350 - ¥550" : "评分价格\n¥300 - ¥500", ((TextView) list.findViewById(R.id.tv_grade_price)).getText().toString());
    }

    @Test
    public void mapModeShowsTheHotelsAsMarkersWithACard() throws Exception {
        HotelThemeActivity list = Robolectric.buildActivity(HotelThemeActivity.class, listOf("深圳", "340")).setup().get();
        Ui.waitFor(() -> Ui.texts(list.findViewById(R.id.recyclerview)).contains("深圳福田香蜜湖主题酒店"));

        list.findViewById(R.id.iv_map).performClick();
        Ui.waitFor(() -> true);
        // The map fragment is attached later, so the test waits until fl_container holds it.
        Ui.waitFor(() -> list.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        HotelThemeMapFragment map = (HotelThemeMapFragment) list.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The map holds all 8 of the city's hotels, and the refreshable list is hidden while the
        // map shows.
        Ui.waitFor(() -> map.getHotelList() != null && map.getHotelList().size() == 8);
        assertEquals(View.GONE, list.findViewById(R.id.srl_refresh).getVisibility());

        // tap the top-most hotel marker that the map draws on screen
        MapView mapView = map.getView().findViewById(R.id.bd_map_view);
        Ui.waitFor(() -> mapView.getWidth() > 0);
        // overlays and toScreen are private in the map classes, so reflection reads the drawn
        // overlays and turns each marker's position into a screen point.
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        Method toScreen = MapView.class.getDeclaredMethod("toScreen", com.baidu.mapapi.model.LatLng.class);
        toScreen.setAccessible(true);
        List<?> drawn = (List<?>) overlays.get(mapView.getMap());
        Marker marker = null;
        float[] at = null;
        // Walks the overlays from last to first and picks the latest-added titled marker whose
        // point lies inside the view and more than 40px below its top edge.
        for (int i = drawn.size() - 1; i >= 0 && marker == null; i--) {
            if (!(drawn.get(i) instanceof Marker) || ((Marker) drawn.get(i)).getTitle() == null) continue;
            float[] p = (float[]) toScreen.invoke(mapView, ((Marker) drawn.get(i)).getPosition());
            if (p[0] > 0 && p[0] < mapView.getWidth() && p[1] > 40 && p[1] < mapView.getHeight()) {
                marker = (Marker) drawn.get(i);
                at = p;
            }
        }
        long now = android.os.SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart, 3px above the marker's point, make a tap; if no marker
        // qualified, at is still null and this line throws.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1] - 3, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1] - 3, 0));
        View card = map.getView().findViewById(R.id.layout_hotel_info);
        Ui.waitFor(() -> card.getVisibility() == View.VISIBLE);
        // The marker's title holds its hotel id as a number, which getHotelById maps back to the
        // hotel whose name the card must show.
        String name = map.getHotelById(Integer.parseInt(marker.getTitle())).getHotelName();
        assertEquals(name, ((TextView) card.findViewById(R.id.tv_hotel_name)).getText().toString());

        // Clicking the card starts HotelDetailActivity, read back from the recorded intents.
        card.performClick();
        Ui.waitFor(() -> true);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}

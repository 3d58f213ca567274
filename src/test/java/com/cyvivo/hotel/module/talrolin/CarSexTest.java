/*
 * Tests the community tab's car spot page and a spot's detail screen with Robolectric against the
 * stub server rule. show() must run first in each test: it turns the page on by storing the
 * server's switch in PrefsCache, then hosts TalroLinFragment in a plain FragmentActivity kept in
 * host. It then moves the pager to the spots page and waits for map markers. Markers are read from
 * BaiduMap by reflection, drags are sent as synthetic touch events, and the spot list comes from
 * the popup that tv_see_more opens.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.CommunitySpotAdapter;
import app.api.account.HotelApi;
import app.api.callback.LifecycleResultCallback;
import app.cache.PrefsCache;
import com.cyvivo.hotel.data.bean.talrolin.CarSexInfo;
import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car spot map (CarSexFragment, the community tab's last page) and a spot's detail. */
@RunWith(RobolectricTestRunner.class)
public class CarSexTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Kept so a test can read the intents started from the hosting activity after show() returns.
     */
    private FragmentActivity host;

    /**
     * The community tab holds the spots page when the server's switch (asked for at start) allows
     * it; choosing that page starts its first load.
     */
    private CarSexFragment show() {
        CommunityTests.login("13800000005");
        new HotelApi().loadCarSexSwitch("", new LifecycleResultCallback<CarSexInfo>(true) {
            @Override
            public void onSuccess(CarSexInfo data) {
                // The page is enabled only when the server answers with type 1; a null answer
                // stores false.
                PrefsCache.getInstance(RuntimeEnvironment.getApplication()).setEnableCarSex(data != null && data.type == 1);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        Ui.waitFor(() -> PrefsCache.getInstance(RuntimeEnvironment.getApplication()).isEnableCarSex());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TalroLinFragment tab = new TalroLinFragment();
        // commitNow runs the transaction at once, so the tab's child pages can be counted right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Four child pages are expected; the spots page is index 3.
        Ui.waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 4);
        // The pager turns to the spots page, as the tab strip's pager listener does.
        tab.mVpTalroLin.setCurrentItem(3);
        // Idling the main looper for 100 ms lets the page change and its first load start before
        // the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        CarSexFragment fragment = null;
        for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof CarSexFragment) fragment = (CarSexFragment) page;
        }
        MapView map = fragment.mBdMapView;
        // Markers appearing means the first spot load has reached the map.
        Ui.waitFor(() -> !markers(map).isEmpty());
        return fragment;
    }

    private static List<String> markers(MapView map) {
        try {
            // overlays is a private field of BaiduMap, read by reflection; only Marker overlays
            // contribute titles, in overlay order.
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            List<String> titles = new ArrayList<>();
            for (Object overlay : (List<?>) overlays.get(map.getMap())) {
                if (overlay instanceof Marker) titles.add(((Marker) overlay).getTitle());
            }
            return titles;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown as AssertionError so the test fails rather than
            // getting partial data.
            throw new AssertionError(e);
        }
    }

    private static void drag(MapView map, double lat, double lng) {
        MapStatus status = map.getMap().getMapStatus();
        // scale grows as 2 to the power of the zoom and with screen density, so a higher zoom
        // turns the same coordinate change into a longer drag.
        double scale = Math.pow(2, status.zoom) * map.getResources().getDisplayMetrics().density / 156543.03392;
        // The finger moves by the difference between the current centre and the target, times
        // fixed factors and scale; a target east of the centre gives a negative dx, a finger
        // moving left.
        float dx = (float) ((status.target.longitude - lng) * 111320 * scale);
        // dy takes the difference the other way round, so a target north of the centre moves the
        // finger down, and it is divided by the cosine of the centre's latitude.
        float dy = (float) ((lat - status.target.latitude) * 110574 * scale / Math.cos(Math.toRadians(status.target.latitude)));
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the start point (100, 100) and are 50 ms apart, forming one
        // drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private static RecyclerView popupList(CarSexFragment fragment) {
        fragment.getView().findViewById(R.id.tv_see_more).performClick();
        Ui.waitFor(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rcy_car_sex);
        // The popup list is measured and laid out at 1080 by 1600 by hand so that getChildAt has
        // rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items, so every spot counts even if its row is off screen.
        for (CommunitySpot spot : ((CommunitySpotAdapter) list.getAdapter()).getItems()) names.add(spot.getName());
        return names;
    }

    @Test
    public void centresOnTheCityShowsTheSpotsNearItAndReloadsWhereTheMapIsDragged() {
        CarSexFragment fragment = show();
        MapView map = fragment.mBdMapView;
        // Shenzhen's eight spots, none of Guangzhou's (over 100 km away).
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), sorted(markers(map)));
        assertEquals(22.548465, map.getMap().getMapStatus().target.latitude, 1e-6);
        List<String> names = names(popupList(fragment));
        assertEquals(8, names.size());
        // Nearest first: the civic centre sits next to the city centre, the pier is the farthest.
        assertEquals("市民中心北侧", names.get(0));
        assertEquals("海上世界码头", names.get(7));

        drag(map, 23.1353, 113.2708);
        Ui.waitFor(() -> markers(map).contains("10"));
        // Sorted as strings, so "9" comes after "12"; spots 1 to 8 are gone after the drag.
        assertEquals(Arrays.asList("10", "11", "12", "9"), sorted(markers(map)));
    }

    @Test
    public void aSpotFromTheListOpensItsDetailWithItsPicturesAndPlace() {
        CarSexFragment fragment = show();
        RecyclerView list = popupList(fragment);
        // The first row is the nearest spot, 市民中心北侧, whose stored row is looked up below.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CarSexDetailActivity.class.getName(), started.getComponent().getClassName());

        CarSexDetailActivity detail = Robolectric.buildActivity(CarSexDetailActivity.class, started).setup().get();
        JsonObject spot = server.server().db().find("carSexSpots", "name", "市民中心北侧");
        List<String> texts = CommunityTests.texts(detail);
        assertTrue(texts.contains(Db.str(spot, "address")));
        assertTrue(texts.contains(Db.str(spot, "content")));
        assertTrue(texts.contains("附近"));
        assertEquals(spot.getAsJsonArray("pictures").size(), detail.rcyCarSexImages.getAdapter().getItemCount());
        MapStatus status = detail.bdMapView.getMap().getMapStatus();
        // The detail map must centre on the spot's stored latitude and longitude, which the
        // database keeps as strings.
        assertEquals(Double.parseDouble(Db.str(spot, "latitude")), status.target.latitude, 1e-6);
        assertEquals(Double.parseDouble(Db.str(spot, "longitude")), status.target.longitude, 1e-6);
    }

    private static List<String> sorted(List<String> values) {
        List<String> out = new ArrayList<>(values);
        // A null comparator sorts the copy in natural order, leaving the caller's list untouched.
        out.sort(null);
        return out;
    }
}

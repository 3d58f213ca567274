/*
 * Robolectric tests for the hotel home's pages, run on a tall 400x1600 dp screen set by the
 * class's @Config so that the lists lay out their rows. The inland page is hosted alone through
 * host and driven as HotelFragment drives it after a city is chosen. The foreign tab and the
 * search bar are checked inside a full MainActivity, with location permissions granted before it
 * starts. Texts are gathered from the view tree with Ui.texts, and findText finds a single label
 * to click.
 */
package com.cyvivo.hotel.module.hotel;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvivo.hotel.R;

import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.hotel.util.DensityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel home's pages: a city's theme rooms and special-price rooms, and the foreign page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HotelHomeTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Hosts the page in a scrolling frame, as the hotel tab does, so its lists lay out every row. */
    private static FragmentActivity host(Fragment fragment) {
        // A bare FragmentActivity hosts the page without the app's other screens around it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.support.v4.widget.NestedScrollView scroll = new android.support.v4.widget.NestedScrollView(activity);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        // The frame needs an id because the transaction below adds the page by container id.
        frame.setId(android.view.View.generateViewId());
        scroll.addView(frame);
        activity.setContentView(scroll);
        // commitNow runs the transaction at once, so the page's view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        return activity;
    }

    @Test
    public void inlandPageShowsTheCitysThemeAndSpecialPriceRooms() {
        InlandHotelFragment page = new InlandHotelFragment();
        FragmentActivity activity = host(page);
        BaseAddress shenzhen = new BaseAddress();
        shenzhen.city = "深圳";
        shenzhen.cusCityCode = "340";
        // as HotelFragment does when a city is chosen
        page.updateAddress(shenzhen);
        page.loadHotels("340");
        // The wait ends once the 特价房 heading is drawn, and the rows are read after it.
        Ui.waitFor(() -> Ui.texts(page.getView()).contains("特价房"));
        List<String> texts = Ui.texts(page.getView());
        assertTrue(texts.toString(), texts.contains("情侣主题"));
        // tonight's cheapest room in 深圳 leads the special-price list
        assertTrue(texts.toString(), texts.contains("浪漫大床房/深圳福田香蜜湖主题酒店"));
        // A hotel of another city must not appear, since only code "340" was loaded.
        assertFalse(texts.toString(), texts.toString().contains("广州塔江景酒店"));

        // "查看更多" opens the city's hotel list
        android.view.View more = findText(page.getView(), "查看更多");
        more.performClick();
        Ui.waitFor(() -> true);
        // Robolectric records the started intent instead of opening the list, and
        // getNextStartedActivity reads it back.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelThemeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("深圳", ((BaseAddress) list.getParcelableExtra(HotelThemeActivity.KEY_CITY_ADDRESS)).city);
    }

    @Test
    public void theHotelTabsForeignTabShowsHotCitiesAndRegionsHotels() {
        // Permissions are granted before MainActivity is built, because setup runs its creation
        // steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.getWindow().getDecorView();
        ((XTabLayout) main.findViewById(R.id.xtbl_hotel_classify)).getTabAt(1).select();
        Ui.waitFor(() -> Ui.texts(page).contains("东京") && Ui.texts(page).contains("日韩"));
        List<String> texts = Ui.texts(page);
        assertTrue(texts.toString(), texts.contains("首尔"));
        // The page shows 东京 and 首尔 but not 大阪, and the special-price heading belongs only to the
        // inland page.
        assertFalse(texts.toString(), texts.contains("大阪"));
        assertFalse(texts.toString(), texts.contains("特价房"));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void theSearchBarNarrowsOnScrollingDownAndWidensOnScrollingBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View search = main.findViewById(R.id.tv_search);
        android.support.v4.widget.NestedScrollView scroll = main.findViewById(R.id.nested_scrollview);
        // Scrolling past 300px, where the bar's alpha falls below 0.4, narrows the bar. Rows that
        // arrive later may lay the page out again and take it back to the top, so the scroll is held.
        Ui.waitFor(() -> {
            // Scrolls to 400px, past the 300px point, only when a later layout has pulled the view
            // back under 400.
            if (scroll.getScrollY() < 400) scroll.scrollTo(0, 400);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The wait needs both the held scroll and the narrowed width of 120 dp in pixels.
            return scroll.getScrollY() >= 400 && search.getLayoutParams().width == DensityUtil.dp2px(main, 120);
        });
        // Back at the top, the bar must return to MATCH_PARENT width.
        scroll.scrollTo(0, 0);
        Ui.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return search.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        });
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text, or null when none does; a partial match does not count.
     */
    static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of CitySearchActivity on a tall 400x1600 dp screen, which gives the list room
 * to lay out many rows at once. The tests wait for rows to appear, tap a hot city or a filtered
 * row, and read the name and code the activity returns in its result intent. Three helpers find
 * text views by exact text within the children of the list.
 */
package com.cyvivo.hotel.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city: the letter-indexed list with its hot cities, and search by words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CitySearchActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The visible row of the list (header or city) whose text is exactly the given one. */
    private static View row(RecyclerView list, String text) {
        // Only children the RecyclerView has laid out are searched, so a row scrolled out of view
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The last visible text view with exactly that text: a row of the city list rather than a hot city. */
    private static View lastRow(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = lastRow(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // A view group is checked only after its children, and a leaf TextView matches on its own
        // text.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    private static View find(View view, String text) {
        // Depth-first in child order, returning the first match, so a hot city in the header grid
        // is found before a list row with the same name.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void hotCityTapReturnsItsNameAndCode() {
        CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_city_list);
        // The test waits until the hot city has been drawn, since the list fills only after
        // loading.
        Ui.waitFor(() -> row(list, "三亚") != null);
        assertTrue(Ui.texts(list).containsAll(java.util.Arrays.asList("热门城市", "北京", "上海", "深圳", "B")));

        // 三亚 is a hot city in the header grid
        row(list, "三亚").performClick();
        // Tapping a hot city finishes the activity with RESULT_OK, and the city's name and code go
        // in the extras.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("三亚", result.getStringExtra(CitySearchActivity.EXTRA_CITY_NAME));
        assertEquals("121", result.getStringExtra(CitySearchActivity.EXTRA_CITY_CODE));
    }

    @Test
    public void wordsFilterTheListToMatchingCities() {
        CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_city_list);
        Ui.waitFor(() -> row(list, "B") != null);

        ((EditText) activity.findViewById(R.id.et_search_city)).setText("sh");
        // The filter is applied once the S group is present and the B group is gone.
        Ui.waitFor(() -> Ui.texts(list).contains("S") && !Ui.texts(list).contains("B"));
        List<String> texts = Ui.texts(list);
        // the hot cities stay above; the list under them keeps only S, 上海 and 深圳
        assertEquals(java.util.Arrays.asList("S", "上海", "深圳"), texts.subList(texts.indexOf("S"), texts.size()));
        assertFalse(texts.contains("苏州"));
        // lastRow picks the 深圳 row of the filtered list, not the hot city with the same name above
        // it, and its code comes back as 340.
        lastRow(list, "深圳").performClick();
        assertEquals("340", shadowOf(activity).getResultIntent().getStringExtra(CitySearchActivity.EXTRA_CITY_CODE));
    }
}

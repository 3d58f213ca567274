/*
 * Tests MessageActivity, whose two tabs, community notices at 0 and system notices at 1, each keep
 * an adapter, a RecyclerView and a SmoothRefreshLayout. The activity keeps these in private
 * arrays, which the helpers read by reflection with the tab as index. Each test logs in through
 * Session.logIn, builds the activity and waits on the unwrapped adapter's item count. The counts
 * trace the paging: a full page of 20, a pull-up that adds the last 5, and a page of 3 that turns
 * load-more off.
 */
package com.cyvivo.hotel.module.mine;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Session;
import com.cyvivo.hotel.test.Ui;
import com.androidkun.xtablayout.XTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MessageActivity: community and system notices by tab, paged, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Logs in as the seeded user with this phone before the activity is built, so its first
     * requests go out for that user.
     */
    static void login(String phone) {
        Session.logIn(phone);
    }

    private static RecyclerView.Adapter adapter(MessageActivity activity, int tab) {
        // The arrays hold HeaderAndFooterRecyclerViewAdapter wrappers; unwrapping makes counts
        // cover only notice rows. Renaming the field in MessageActivity breaks these helpers at
        // run time, not at compile time.
        RecyclerView.Adapter wrapper = ((RecyclerView.Adapter[]) ReflectionHelpers.getField(activity, "adapters"))[tab];
        return ((HeaderAndFooterRecyclerViewAdapter) wrapper).getWrappedAdapter();
    }

    private static RecyclerView list(MessageActivity activity, int tab) {
        return ((RecyclerView[]) ReflectionHelpers.getField(activity, "recyclerViews"))[tab];
    }

    private static SmoothRefreshLayout refresh(MessageActivity activity, int tab) {
        return ((SmoothRefreshLayout[]) ReflectionHelpers.getField(activity, "refreshLayouts"))[tab];
    }

    @Test
    public void communityNoticesShowNewestFirstAndPageOn() {
        login("13800000001");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // 20 is a full first page for user 1's community notices.
        Ui.waitFor(() -> adapter(activity, 0).getItemCount() == 20);
        RecyclerView list = list(activity, 0);
        // The newest notice of user 1: a comment on an article by user 2 (山海客).
        assertTrue(Ui.texts(list.getChildAt(0)).toString(),
                Ui.texts(list.getChildAt(0)).contains("评论了你的文章 \"住进苏州园林里的精品酒店\""));
        list.scrollToPosition(19);
        // Scrolls to the last of the 20 rows and waits until the list can scroll no further down,
        // where a pull-up asks for more.
        Ui.waitFor(() -> !list.canScrollVertically(1));
        // The refresh layout springs back after the first page: let that animation's time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.pullUp(refresh(activity, 0));
        // The second page brings the remaining 5 notices, so the total reaches 25.
        Ui.waitFor(() -> adapter(activity, 0).getItemCount() == 25);
    }

    @Test
    public void systemNoticesLoadWhenTheirTabIsFirstChosen() {
        login("13800000001");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The system tab stays empty until it is chosen, because its notices load only on first
        // selection.
        assertEquals(0, adapter(activity, 1).getItemCount());
        XTabLayout tabs = ReflectionHelpers.getField(activity, "tabLayout");
        tabs.getTabAt(1).select();
        Ui.waitFor(() -> adapter(activity, 1).getItemCount() == 20);
        View first = list(activity, 1).getChildAt(0);
        // The first system notice must name the booking kind and the hotel and room line, which
        // shows its fields are rendered.
        assertTrue(Ui.texts(first).toString(), Ui.texts(first).contains("酒店预订"));
        assertTrue(Ui.texts(first).toString(), Ui.texts(first).stream().anyMatch(t -> t.contains("深圳湾安澜酒店,豪华大床房")));
    }

    @Test
    public void aShortPageEndsPaging() {
        login("13800000002");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // User 2 has only 3 community notices, fewer than a page, so the refresh layout's
        // mDisableLoadMore must be true; tab 1 is still empty because it was never chosen.
        Ui.waitFor(() -> adapter(activity, 0).getItemCount() == 3);
        assertEquals(Boolean.TRUE, ReflectionHelpers.getField(refresh(activity, 0), "mDisableLoadMore"));
        assertEquals(0, adapter(activity, 1).getItemCount());
    }
}

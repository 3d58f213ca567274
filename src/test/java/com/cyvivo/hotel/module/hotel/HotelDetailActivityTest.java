/*
 * Opens HotelDetailActivity for a hotel id, with or without a stay range in key_dates. It checks
 * the hotel header, the room types and their prices, the comment count, the night count and the
 * collect toggle. The toggle writes and deletes rows in the server's hotelCollections. Every test
 * starts logged out; the collect test logs in first. open() returns once the hotel name is filled.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HotelDetailActivity against stubs/server: the hotel, its room types for the stay, its comments; collecting it. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Every test starts logged out, so each collect test decides between logging in and seeing
        // the login prompt.
        Hotels.loggedOut();
    }

    /** Opened as the hotel lists open it: HotelDetailActivity.start(context, hotelId). */
    private HotelDetailActivity open(String hotelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        intent.putExtra("key_hotel_id", hotelId);
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        // A filled name marks that the hotel reply has been shown. Rooms and comments may still
        // need their own waits.
        Ui.waitFor(() -> activity.mTvHotelName.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheHotelItsRoomsWithPricesAndItsComments() {
        HotelDetailActivity activity = open("1");
        // Rooms and comments load apart from the header, so both counts are awaited: 4 room types
        // and 1 comment row.
        Ui.waitFor(() -> activity.roomAdapter.getItemCount() == 4 && activity.commentAdapter.getItemCount() == 1);

        assertEquals("深圳福田香蜜湖主题酒店", activity.mTvHotelName.getText().toString());
        assertEquals("4.7", activity.mTvHotelGrade.getText().toString());
        assertEquals("9张", activity.mTvRoomPicCount.getText().toString());
        // The first page of comments is 20 of the hotel's 25; the page lists the newest one.
        assertEquals("20条评论", activity.mTvCommentNum.getText().toString());
        // The sold-out room type goes last; the others keep the server's order.
        List<HotelRoomTypeList> rooms = activity.roomAdapter.getItems();
        assertEquals("浪漫大床房", rooms.get(0).getHotelRoomType().getName());
        assertTrue(rooms.get(3).isFull());
        assertFalse(rooms.get(0).isFull());
        // Ui.texts gathers every text in the window, so room names and the night count are found
        // wherever they are laid out.
        List<String> texts = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("泡泡浴缸房"));
        // Opened without key_dates, the page shows a one-night stay.
        assertTrue(texts.toString(), texts.contains("1晚"));
    }

    @Test
    public void pricesTheRoomsForTheStayItWasOpenedWithAndShowsOtherHotels() {
        // 浪漫大床房 is ¥268 a night, a fifth more on a Friday or Saturday: the stay is priced
        // otherwise than tonight.
        boolean weekendTonight = Hotels.weekendTonight();
        // next() is strictly after today. The result is the next Monday when tonight is a weekend
        // night, or the next Friday otherwise, so the stay is priced at the rate tonight lacks:
        // 268 against 321.
        java.time.LocalDate night = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(
                weekendTonight ? java.time.DayOfWeek.MONDAY : java.time.DayOfWeek.FRIDAY));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("key_hotel_id", "1")
                .putExtra("key_dates", new String[]{night.toString(), night.plusDays(1).toString()});
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        Ui.waitFor(() -> activity.roomAdapter.getItemCount() == 4);
        assertEquals(weekendTonight ? 268.0 : 321.0, ((HotelRoomTypeList) activity.roomAdapter.getItems().get(0)).getPrice(), 0.001);
        // The other-hotels pager sits in a parent that becomes VISIBLE when that list arrives. Its
        // adapter then holds at least one page.
        Ui.waitFor(() -> ((View) activity.interestedPager.getParent()).getVisibility() == View.VISIBLE);
        assertTrue(activity.interestedPager.getAdapter().getCount() > 0);
    }

    @Test
    public void aStayOverNewYearCountsItsNights() {
        // Next year keeps the stay in the future. The 12-30 to 01-02 span crosses the year end and
        // counts 3 nights: 30 to 31, 31 to 1, and 1 to 2.
        int year = java.time.LocalDate.now().getYear() + 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("key_hotel_id", "1")
                .putExtra("key_dates", new String[]{year + "-12-30", (year + 1) + "-01-02"});
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        // Read straight after setup with no wait, so the night count comes from the dates alone.
        assertEquals("3晚", activity.mTvCheckInTime.getText().toString());
    }

    @Test
    public void collectsAndUncollectsTheHotel() {
        // Logged in as user 2, whose collection rows are looked up by userId 2.
        Hotels.login("13800000002");
        HotelDetailActivity activity = open("1");
        View collect = activity.findViewById(R.id.iv_collect);
        // The icon's selected state mirrors whether the hotel is collected. It starts unselected
        // for this user.
        assertFalse(collect.isSelected());

        collect.performClick();
        // The selection flips after a reply, hence the wait. The toast and the database row are
        // checked once it has flipped.
        Ui.waitFor(collect::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(collection("2", "1"));

        collect.performClick();
        Ui.waitFor(() -> !collect.isSelected());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(collection("2", "1"));
    }

    @Test
    public void collectingWithoutLoginLeadsToLogin() {
        HotelDetailActivity activity = open("2");
        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        // The login screen starts after a delay. Idling 600 ms of main-looper time runs that start
        // before it is checked.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first hotelCollections row for the user and hotel, or null when there is none.
     * Both ids are compared as strings.
     */
    private Object collection(String userId, String hotelId) {
        return server.server().db().where("hotelCollections",
                r -> userId.equals(r.get("userId").getAsString()) && hotelId.equals(r.get("hotelId").getAsString()))
                .stream().findFirst().orElse(null);
    }
}

/*
 * Robolectric tests for the room detail screen and the room pager, run against the
 * StubServerRule's server with no saved login at the start of each test. open builds the screen
 * from a ThemeRoomList, as the room lists pass it, and waits for the hotel name, so each test
 * begins with a loaded room. The tests that collect or book sign in first through Hotels.login,
 * and the price checks follow Hotels.weekendTonight.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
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


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RoomDetailActivity and the room pager RoomPreviewActivity against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        Hotels.loggedOut();
    }

    /** Opened as the room lists open it: RoomDetailActivity.start(context, themeRoomList). */
    private RoomDetailActivity open(String roomTypeId, String name) {
        // Only the hotel id, room type id and name are filled in; the screen loads the rest from
        // the server.
        ThemeRoomList room = new ThemeRoomList();
        room.hotelId = 1;
        room.roomTypeId = roomTypeId;
        room.name = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("key_theme_roomlist", room);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        // A non-empty hotel name marks the room as loaded.
        Ui.waitFor(() -> activity.mTvHotelName.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheRoomItsHotelTonightsPriceAndItsComments() {
        RoomDetailActivity activity = open("11", "浪漫大床房");
        TextView price = activity.findViewById(R.id.tv_room_price);
        // The price is read only once it ends with "/晚", its finished form.
        Ui.waitFor(() -> price.getText().toString().endsWith("/晚"));
        // A weekend night is a fifth higher and the price starts with its whole part: 268 × 1.2 =
        // 321.6, so ¥321.
        int tonight = Hotels.weekendTonight() ? 321 : 268;
        assertTrue(price.getText().toString(), price.getText().toString().startsWith("¥" + tonight));
        assertEquals("深圳福田香蜜湖主题酒店", activity.mTvHotelName.getText().toString());
        assertEquals("浪漫大床房，1.8米大床，28平米", activity.mTvRoomDesc.getText().toString());
        assertEquals("情侣主题", activity.mTvTagScheme.getText().toString());

        // The room's own comments, a first page of 10 of its 12.
        TextView count = activity.mTvCommentNum;
        Ui.waitFor(() -> count.getText().toString().contains("10条"));
        // 加载更多 brings the other 2, each once.
        app.widget.DataAdapter comments = (app.widget.DataAdapter)
                ((HeaderAndFooterRecyclerViewAdapter) activity.recyclerView.getAdapter()).getWrappedAdapter();
        Ui.waitFor(() -> comments.getItemCount() == 10);
        activity.loadMoreText.performClick();
        // Waiting past 10 and then asserting exactly 12 checks that the second page adds the 2
        // remaining comments with no repeats.
        Ui.waitFor(() -> comments.getItemCount() > 10);
        assertEquals(12, comments.getItemCount());
    }

    @Test
    public void collectsTheRoomAndStartsBookingIt() {
        Hotels.login("13800000002");
        RoomDetailActivity activity = open("12", "泡泡浴缸房");
        TextView price = activity.findViewById(R.id.tv_room_price);
        Ui.waitFor(() -> price.getText().toString().endsWith("/晚"));

        activity.findViewById(R.id.iv_collect).performClick();
        // The selected collect icon shows the server accepted the collection.
        Ui.waitFor(() -> activity.findViewById(R.id.iv_collect).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server's roomCollections table must hold a row for user "2" and room "12", the user
        // the signed-in phone is expected to be.
        assertFalse(server.server().db().where("roomCollections",
                r -> "2".equals(r.get("userId").getAsString()) && "12".equals(r.get("roomId").getAsString())).isEmpty());

        activity.findViewById(R.id.btn_reserve).performClick();
        // The booking screen starts straight from the click, so its intent is read with no wait.
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestineRoomInfoActivity.class.getName(), booking.getComponent().getClassName());
    }

    @Test
    public void aSoldOutRoomCannotBeBooked() {
        Hotels.login("13800000002");
        RoomDetailActivity activity = open("14", "星空圆床房");
        TextView price = activity.findViewById(R.id.tv_room_price);
        // Room 14 is full tonight, so the price line shows the full-room notice instead of a
        // price.
        Ui.waitFor(() -> "客官，今晚已满房".equals(price.getText().toString()));
        assertFalse(activity.findViewById(R.id.btn_reserve).isEnabled());
    }

    @Test
    public void thePreviewPagesThroughTheHotelsRoomsFromTheOneTapped() {
        // As HotelDetailActivity opens it for the second of three room types.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomPreviewActivity.class);
        // The ids go as one comma-separated string and the start page as an index, where 1 means
        // room 12.
        intent.putExtra(RoomPreviewActivity.KEY_ROOM_IDS, "11,12,13");
        intent.putExtra(RoomPreviewActivity.KEY_ROOM_POS, 1);
        RoomPreviewActivity activity = Robolectric.buildActivity(RoomPreviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Ui.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 1 shows room 12's name, 泡泡浴缸房.
        Ui.waitFor(() -> Ui.texts(pager).contains("泡泡浴缸房"));
    }
}

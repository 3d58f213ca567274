/*
 * Opens HotelCommentListActivity while logged out, with hotel 1's detail as an extra. It checks
 * the first page of 20 comments, the grade and the title, then pulls up to load the remaining 5 of
 * 25. It then switches between the with-pictures tab and the all tab. Waits poll the adapter count
 * because the replies arrive asynchronously.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HotelCommentListActivity against stubs/server: the hotel's comments, page by page, and the with-pictures tab. */
@RunWith(RobolectricTestRunner.class)
public class HotelCommentListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        // Runs before every test, so the comments are fetched as a logged-out user.
        Hotels.loggedOut();
    }

    @Test
    public void pagesThroughTheHotelsCommentsAndFiltersThoseWithPictures() {
        // As HotelDetailActivity opens it: HotelCommentListActivity.start(context, hotelDetail).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelCommentListActivity.class);
        intent.putExtra("key_hotel_detail", Hotels.detail("1"));
        HotelCommentListActivity activity = Robolectric.buildActivity(HotelCommentListActivity.class, intent).setup().get();
        Ui.waitFor(() -> activity.commentAdapter.getItemCount() == 20);
        assertEquals("4.7分", activity.mTvHotelGrade.getText().toString());
        assertEquals("酒店评价", ((TextView) activity.findViewById(R.id.tv_middle_title_name)).getText().toString());
        assertTrue(Ui.texts(activity.findViewById(R.id.recyclerview)).contains("房间很干净，灯光氛围很好"));

        // Pulling up at the list's end asks for page 2: the last 5 of the hotel's 25.
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Ui.pullUpAtEnd pulls up on srl_refresh with the list at its end. This is the gesture
        // that asks for the next page.
        Ui.pullUpAtEnd(list, activity.findViewById(R.id.srl_refresh));
        Ui.waitFor(() -> activity.commentAdapter.getItemCount() == 25);
        assertEquals("客户点评（25条）", activity.mTvCusCommentNums.getText().toString());

        // 9 of the 25 carry pictures.
        Hotels.tap(activity.mTvHasPic);
        assertEquals(9, activity.commentAdapter.getItemCount());
        Hotels.tap(activity.mTvAll);
        assertEquals(25, activity.commentAdapter.getItemCount());
    }
}

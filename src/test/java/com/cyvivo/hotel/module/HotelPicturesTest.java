/*
 * Robolectric tests of the picture screens. HotelRoomsPicActivity groups a hotel's pictures by
 * room, under labels that move the pager. RoomPicBrowseActivity loads one room's pictures by id.
 * PicBrowseActivity and ImagePreviewActivity show URL lists handed over in the intent. Each test
 * first runs Hotels.loggedOut, and each reads the page counter text after moving a ViewPager.
 */
package com.cyvivo.hotel.module;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.hotel.Hotels;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hotel and room pictures from stubs/server, and browsing and previewing pictures handed over. */
@RunWith(RobolectricTestRunner.class)
public class HotelPicturesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        Hotels.loggedOut();
    }

    @Test
    public void hotelPicturesAreGroupedByRoomAndFollowThePage() {
        // As the hotel detail's banner opens it: HotelRoomsPicActivity.start(context, hotelDetail).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelRoomsPicActivity.class);
        // The detail for hotel 1 travels under the key key_hotel_detail, which is the key the
        // screen reads.
        intent.putExtra("key_hotel_detail", Hotels.detail("1"));
        HotelRoomsPicActivity activity = Robolectric.buildActivity(HotelRoomsPicActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Ui.waitFor(() -> pager.getAdapter() != null);
        // Nine pictures in all: four rooms with two each plus one under 其他, which matches the
        // label counts below (4 x 2 + 1).
        assertEquals(9, pager.getAdapter().getCount());
        LinearLayout groups = activity.findViewById(R.id.lin_bottom_room_name);
        assertEquals(Arrays.asList("浪漫大床房(2)", "泡泡浴缸房(2)", "电竞双床房(2)", "星空圆床房(2)", "其他(1)"), Ui.texts(groups));
        TextView position = activity.findViewById(R.id.tv_title_right);
        // The counter is one-based, so item 0 shows 1/9.
        assertEquals("1/9", position.getText().toString());

        // A group's label turns to its first picture.
        groups.getChildAt(2).performClick();
        // The third label, 电竞双床房, follows two groups of two pictures, so it starts at item 4,
        // which shows as 5/9.
        Ui.waitFor(() -> pager.getCurrentItem() == 4);
        assertEquals("5/9", position.getText().toString());
    }

    @Test
    public void roomPicturesShowNameAndPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomPicBrowseActivity.class);
        intent.putExtra(RoomPicBrowseActivity.EXTRA_ROOM_ID, "12");
        RoomPicBrowseActivity activity = Robolectric.buildActivity(RoomPicBrowseActivity.class, intent).setup().get();
        TextView pos = activity.findViewById(R.id.tv_pos);
        // The room's name and pictures arrive after start, hence the wait for the counter to get
        // text.
        Ui.waitFor(() -> pos.getText().length() > 0);
        assertEquals("1/2", pos.getText().toString());
        assertEquals("泡泡浴缸房", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem updates the counter at once, with no wait: item 1 shows 2/2.
        assertEquals("2/2", pos.getText().toString());
    }

    @Test
    public void browsingAndPreviewingPicturesHandedOver() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("", "", ""));
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), PicBrowseActivity.class);
        browse.putStringArrayListExtra("PicUrls", urls);
        browse.putStringArrayListExtra("Tips", new ArrayList<>(Arrays.asList("大堂", "客房")));
        PicBrowseActivity browser = Robolectric.buildActivity(PicBrowseActivity.class, browse).setup().get();
        ViewPager pages = browser.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // Two tips are given for three pictures. On the third page the name reads 大堂, the first
        // tip, and the counter reads 3/3.
        assertEquals("大堂", ((TextView) browser.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3/3", ((TextView) browser.findViewById(R.id.tv_pos)).getText().toString());

        // As a comment's pictures open it: ImagePreviewActivity.start(context, urls, index, false).
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        preview.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_LIST, urls);
        // The preview opens at index 1 of the same list, and its return button finishes it.
        preview.putExtra(ImagePreviewActivity.EXTRA_START_POSITION, 1);
        ImagePreviewActivity previewer = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        ViewPager images = previewer.findViewById(R.id.vp_images);
        assertEquals(3, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());
        Hotels.tap(previewer.findViewById(R.id.iv_return));
        assertTrue(previewer.isFinishing());
    }
}

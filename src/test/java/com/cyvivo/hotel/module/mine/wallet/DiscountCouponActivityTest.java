package com.cyvivo.hotel.module.mine.wallet;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import static org.junit.Assert.assertTrue;

/** DiscountCouponActivity: the signed-in user's coupons, usable ones first, paged. */
@RunWith(RobolectricTestRunner.class)
public class DiscountCouponActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheUsersCouponsAndPagesOn() {
        WalletActivityTest.login("13800000001");
        DiscountCouponActivity activity = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 20);
        List<String> first = Ui.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("可用"));

        list.scrollToPosition(19);
        Ui.waitFor(() -> !list.canScrollVertically(1));
        SmoothRefreshLayout layout = activity.findViewById(R.id.srl_refresh);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 560, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 0, 0));
        // User 1 has 22 coupons, the last two unusable ones on page 2.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
    }
}

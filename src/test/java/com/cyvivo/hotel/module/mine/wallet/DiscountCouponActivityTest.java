/*
 * Opens DiscountCouponActivity as user 1 and checks that the first page loads 20 coupons, with the
 * first row marked 可用, and that pulling up at the end of the list loads the remaining 2.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.v7.widget.RecyclerView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
        // The first page holds 20 items.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 20);
        List<String> first = Ui.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("可用"));

        // Pulling up with the list scrolled to its end asks for the next page.
        Ui.pullUpAtEnd(list, activity.findViewById(R.id.srl_refresh));
        // User 1 has 22 coupons, the last two unusable ones on page 2.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
    }
}

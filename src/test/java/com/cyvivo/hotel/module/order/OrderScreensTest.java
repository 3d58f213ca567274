/*
 * Exercises the order screens with Robolectric against the stub server rule, with a login before
 * each test. It covers the order tab's status pages, an order's detail with its cancel and
 * wallet-pay actions, and commenting on a finished or checked-out order. Tests edit a row through
 * order() before a screen loads it and read the same row back after a screen acts, so the
 * assertions treat find's result as the stored row. Activities are built one at a time: each next
 * screen is built by hand from the intent its predecessor started, and a result is fed back
 * explicitly.
 */
package com.cyvivo.hotel.module.order;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;
import com.cyvivo.hotel.module.hotel.Hotels;
import com.cyvivo.hotel.module.mine.wallet.WalletPayActivity;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.hotel.util.PayWindowManager;
import com.cyvivo.hotel.widget.ScroePickerLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Orders": an order's detail and actions, and commenting on a finished order. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void logIn() {
        Hotels.login("13800000001");
    }

    @Test
    public void theOrderTabListsTheUsersOrdersByStatusTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tbl_launch_bot)).getTabAt(2).select();
        String failedOrder = order("202510011").get("hotelName").getAsString();
        Ui.waitFor(() -> Ui.texts(main.getWindow().getDecorView()).contains("预订失败"));
        assertTrue(Ui.texts(main.getWindow().getDecorView()).contains(failedOrder));

        View orders = null;
        // The order tab's view is taken from the OrderFragment in the activity's fragment manager;
        // if several match, the last one wins.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) orders = f.getView();
        }
        XTabLayout statusTabs = orders.findViewById(R.id.tablayout_consume_tab);
        ViewGroup records = orders.findViewById(R.id.vp_record_list);
        statusTabs.getTabAt(2).select();
        // Status tab 2 must list 已完成 orders and not the failed one, which stays on page 0.
        Ui.waitFor(() -> page(records, 2).contains("已完成"));
        assertFalse(page(records, 2).contains("预订失败"));
        assertTrue(page(records, 0).contains("预订失败"));

        // A 已离店 row offers 再次预订.
        ArrayList<View> checkedOut = new ArrayList<>();
        records.findViewsWithText(checkedOut, "已离店", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(checkedOut.isEmpty());
        for (View row : checkedOut) {
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertTrue(Ui.texts(row).toString(), Ui.texts(row).contains("再次预订"));
        }
    }

    /** The texts of the pager's page at a position (all pages stay attached side by side). */
    private static List<String> page(ViewGroup pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page p starts at p × width: with a 1080-pixel pager, page 2 is the child whose left
            // is 2160.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return Ui.texts(pager.getChildAt(i));
        }
        // No child at that offset yields an empty list, so callers' contains checks fail instead
        // of throwing.
        return List.of();
    }

    private JsonObject order(String orderId) {
        // Tests edit this row before a screen loads and read it after, relying on it being the
        // stored row.
        return server.server().db().find("orders", "orderId", orderId);
    }

    /** The order's detail as the order list opens it, once it shows the order's status. */
    private static Activity detail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId);
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_order_status);
        // An empty status means the order has not arrived yet; waiting for text makes the other
        // fields readable.
        Ui.waitFor(() -> status.getText().length() > 0);
        return activity;
    }

    @Test
    public void theDetailShowsAnUnpaidOrderAndCancelsIt() {
        // Booked at 15:30 for ¥217.2, a price with a coupon off.
        order("202510001").addProperty("createTime", java.time.LocalDateTime.of(2025, 11, 3, 15, 30)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        order("202510001").addProperty("price", 217.2);
        // createTime is converted from the system default zone, so the detail's local format reads
        // back 15:30:00 on any machine; the ¥217.2 price is shown as stored.
        Activity activity = detail("202510001");
        assertEquals("2025-11-03 15:30:00", ((TextView) activity.findViewById(R.id.tv_order_time)).getText().toString());
        assertEquals("¥217.2", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString().startsWith("待付款"));
        assertEquals(order("202510001").get("hotelName").getAsString(),
                ((TextView) activity.findViewById(R.id.tv_hotel_name)).getText().toString());

        // btn_left is the cancel action for an unpaid order and the comment action for a finished
        // one, as the last test checks.
        TextView cancel = activity.findViewById(R.id.btn_left);
        assertEquals("取消订单", cancel.getText().toString());
        Ui.click(cancel);
        // Cancelling closes the detail, and the stored status then reads "A2".
        Ui.waitFor(activity::isFinishing);
        assertEquals("A2", order("202510001").get("status").getAsString());
    }

    @Test
    public void aCommentOnAFinishedOrderIsKeptAndGrantsACoupon() {
        JsonObject row = order("202510003");
        // The stored row is converted with Gson into the OrderDetail extra, so unlike the id-only
        // start in a later test, no wait for loading is needed.
        OrderDetail detail = new Gson().fromJson(row, OrderDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("key_order_detail", detail);
        Activity activity = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();

        // Submitting before any score or text is chosen must store no comment for the order.
        Ui.click(activity.findViewById(R.id.tv_submit));
        assertEquals(0, server.server().db().where("hotelComments", c -> "202510003".equals(c.get("orderId").getAsString())).size());

        ScroePickerLayout score = activity.findViewById(R.id.scrpl_score);
        // Child 3 of the score picker is its fourth item.
        Ui.click(score.getChildAt(3));
        ((EditText) activity.findViewById(R.id.edt_order_comment_content)).setText("床很舒服，下次还来");
        Ui.click(activity.findViewById(R.id.tv_submit));

        Ui.waitFor(activity::isFinishing);
        // row was fetched before the screens ran, so its hasComment being true shows the server
        // updated that stored row.
        assertTrue(row.get("hasComment").getAsBoolean());
        JsonObject comment = server.server().db().find("hotelComments", "orderId", "202510003");
        assertEquals("床很舒服，下次还来", comment.get("content").getAsString());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCommentResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is built from these extras, and its 我的评价 button leads on to the
        // comment's detail.
        assertNotNull(result.getExtras());

        // 我的评价 shows the comment with the day it was made; the hotel's detail lists it.
        Activity done = Robolectric.buildActivity(OrderCommentResultActivity.class, result).setup().get();
        Ui.click(done.findViewById(R.id.btn_my_comment));
        Activity mine = Robolectric.buildActivity(OrderCommentDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        TextView time = mine.findViewById(R.id.tv_submit_time);
        Ui.waitFor(() -> time.getText().length() > 0);
        // Today's date in the default zone, matching a comment made during the run.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()) + "发布", time.getText().toString());
        // Hotel "2" is opened directly by key_hotel_id and must list the new comment text among
        // its views.
        Activity hotel = Robolectric.buildActivity(HotelDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HotelDetailActivity.class).putExtra("key_hotel_id", "2")).setup().get();
        Ui.waitFor(() -> Ui.texts(hotel.getWindow().getDecorView()).contains("床很舒服，下次还来"));
    }

    @Test
    public void aCheckedOutOrderToCommentCanBeCommented() {
        // As the 待评价 row's 去评价 opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("key_order_id", "202510008");
        // Only key_order_id is passed, so the screen fetches the order itself and the hotel name
        // is awaited before scoring.
        Activity activity = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        Ui.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_hotel_name)).getText().length() > 0);
        // Child 4 is the fifth score item.
        Ui.click(((ScroePickerLayout) activity.findViewById(R.id.scrpl_score)).getChildAt(4));
        ((EditText) activity.findViewById(R.id.edt_order_comment_content)).setText("海景很好");
        Ui.click(activity.findViewById(R.id.tv_submit));
        Ui.waitFor(activity::isFinishing);
        assertTrue(order("202510008").get("hasComment").getAsBoolean());
    }

    @Test
    public void theWalletPaysAnUnpaidOrderFromItsDetail() {
        // Another unpaid order's detail, opened and left with back, leaves the shared pay window usable.
        JsonObject other = order("202510001").deepCopy();
        other.addProperty("orderId", "202510099");
        // The copy keeps every field of 202510001, so it is an unpaid order too, under id
        // 202510099.
        server.server().db().insert("orders", other);
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("order_id", "202510099")).setup().pause().stop().destroy();
        Activity activity = detail("202510001");
        Ui.click(activity.findViewById(R.id.btn_right));
        // The pay window comes from the PayWindowManager singleton rather than the activity, and
        // is ready once the wallet balance text appears.
        View window = PayWindowManager.getInstance().getPayWindow().getContentView();
        Ui.waitFor(() -> ((TextView) window.findViewById(R.id.tv_wallet_money)).getText().length() > 0);
        Ui.click(window.findViewById(R.id.lin_wallet_pay));
        // The night is priced anew (a Friday's ¥321): the detail asks before paying that.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the started intent, since lambdas can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Ui.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        WalletPayActivity wallet = Robolectric.buildActivity(WalletPayActivity.class, started[0].intent).setup().get();
        // btn_send_code makes the stub server store a code, which is read back from the database
        // and typed in.
        Ui.click(wallet.findViewById(R.id.btn_send_code));
        Ui.waitFor(() -> server.server().db().smsCodes.containsKey("13800000001"));
        ((EditText) wallet.findViewById(R.id.edt_code)).setText(server.server().db().smsCodes.get("13800000001"));
        Ui.click(wallet.findViewById(R.id.btn_pay));
        Ui.waitFor(wallet::isFinishing);

        // Robolectric does not pass a result between separately built activities, so the wallet's
        // result code and intent are delivered to the detail by hand; only then does the detail
        // finish and toast 支付成功.
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The stored status becomes "A1" after the wallet payment.
        assertEquals("A1", order("202510001").get("status").getAsString());
    }

    @Test
    public void aFinishedOrdersDetailOffersAComment() {
        // For a finished order the btn_left used for cancelling reads 去评价.
        assertEquals("去评价", ((TextView) detail("202510003").findViewById(R.id.btn_left)).getText().toString());
    }
}

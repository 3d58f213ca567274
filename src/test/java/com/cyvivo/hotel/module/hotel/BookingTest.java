package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.module.mine.wallet.WalletPayActivity;
import com.cyvivo.hotel.module.order.OrderDestineResultActivity;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "Booking a room and paying for it": the booking form with its pickers, the price check and the order, and paying. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Booking opened as the room detail opens it (its reserve button's intent) for tonight in room 11. */
    private DestineRoomInfoActivity openBooking(String phone) {
        Hotels.login(phone);
        ThemeRoomList room = new ThemeRoomList();
        room.hotelId = 1;
        room.roomTypeId = "11";
        room.name = "浪漫大床房";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class)
                .putExtra("key_theme_roomlist", room);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        TextView price = detail.findViewById(R.id.tv_room_price);
        Ui.waitFor(() -> price.getText().toString().endsWith("/晚"));
        detail.findViewById(R.id.btn_reserve).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(DestineRoomInfoActivity.class, booking).setup().get();
    }

    /** Opens the picker the click starts, lets {@code choose} work in it, and hands its result back. */
    private static <T extends Activity> T pick(Activity form, View click, Class<T> picker, Consumer<T> choose) {
        click.performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Robolectric keeps one list of started activities for the whole app: skip those opened earlier.
        Ui.waitFor(() -> (started[0] = shadowOf(form).getNextStartedActivityForResult()) != null
                && picker.getName().equals(started[0].intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(picker, started[0].intent).setup().get();
        choose.accept(activity);
        Ui.waitFor(activity::isFinishing);
        shadowOf(form).receiveResult(started[0].intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return activity;
    }

    /** Taps the list row showing the text, once the list shows it. */
    static void tapRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> {
            // A layout pass, as the next frame would run it.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            if (row(list, text) == null) System.out.println("DBG " + list.getWidth() + "x" + list.getHeight() + " n=" + list.getChildCount() + " " + Ui.texts(list) + " lm=" + list.getLayoutManager() + " frozen=" + list.isLayoutSuppressed() + " vis=" + list.getVisibility() + " pvis=" + ((View) list.getParent()).getVisibility() + " lmCount=" + list.getLayoutManager().getItemCount() + " ad=" + list.getAdapter().getItemCount() + " type0=" + list.getAdapter().getItemViewType(0) + " child0=" + list.getChildAt(0) + " lp=" + list.getChildAt(0).getLayoutParams().height);
            return row(list, text) != null;
        });
        row(list, text).performClick();
        Ui.waitFor(() -> true);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static int tonight() {
        java.time.DayOfWeek day = java.time.LocalDate.now().getDayOfWeek();
        return day == java.time.DayOfWeek.FRIDAY || day == java.time.DayOfWeek.SATURDAY ? 321 : 268;
    }

    private PayChooseWindowHandle openPay(DestineRoomInfoActivity form) {
        form.findViewById(R.id.btn_reserve).performClick();
        TextView wallet = form.payWindow.getContentView().findViewById(R.id.tv_wallet_money);
        Ui.waitFor(() -> wallet.getText().length() > 0);
        return new PayChooseWindowHandle(form.payWindow.getContentView(), wallet.getText().toString());
    }

    private static final class PayChooseWindowHandle {
        final View content;
        final String walletLine;

        PayChooseWindowHandle(View content, String walletLine) {
            this.content = content;
            this.walletLine = walletLine;
        }
    }

    private JsonObject newestOrder(String userId) {
        List<JsonObject> mine = server.server().db().where("orders", o -> userId.equals(o.get("userId").getAsString()));
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return mine.get(0);
    }

    @Test
    public void booksWithGuestInsuranceCouponAndInvoiceThenAlipayLeavesItUnpaid() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        assertTrue(Ui.texts(form.findViewById(R.id.ll_bottom_room_order)).contains(String.format("¥%.2f", (double) tonight())));

        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "李晓雨"));
        EditText guest = form.findViewById(R.id.ll_person_info_list).findViewById(R.id.edt_living_name);
        assertEquals("李晓雨", guest.getText().toString());

        form.findViewById(R.id.cbx_insurance_add).performClick();
        RecyclerView insured = form.findViewById(R.id.rcy_insurance_list);
        Ui.waitFor(() -> insured.getChildCount() > 0);
        pick(form, insured.getChildAt(insured.getChildCount() - 1), CustomersActivity.class, a -> {
            tapRow(a, "旅行的猫");
            tapRow(a, "王大力");
        });
        Ui.waitFor(() -> Ui.texts(insured).contains("王大力"));

        pick(form, form.findViewById(R.id.tv_choose_coupon), CouponsActivity.class, a -> tapRow(a, "服务补偿券"));
        assertEquals("服务补偿券", ((TextView) form.findViewById(R.id.tv_choose_coupon)).getText().toString());
        pick(form, form.findViewById(R.id.tv_choose_invoice), InvoiceActivity.class, a -> tapRow(a, "北京云游科技有限公司"));

        PayChooseWindowHandle pay = openPay(form);
        pay.content.findViewById(R.id.lin_alipay_pay).performClick();
        Ui.waitFor(() -> "用户已取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        JsonObject order = newestOrder("1");
        assertEquals("A0", order.get("status").getAsString());
        assertEquals(tonight() - 50.0, order.get("price").getAsDouble(), 0.001);
        assertEquals(1, order.get("isNeedInvoice").getAsInt());
        assertEquals(2, order.get("insuranceCount").getAsInt());
        assertEquals("李晓雨", order.getAsJsonArray("orderCustomers").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, server.server().db().find("coupons", "id", order.get("couponId").getAsString()).get("status").getAsInt());
    }

    @Test
    public void walletPaysWithTheSmsCodeThenTheResultPageShowsTheOrder() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "旅行的猫"));
        PayChooseWindowHandle pay = openPay(form);
        assertTrue(pay.walletLine, pay.walletLine.startsWith("¥520.5"));
        pick(form, pay.content.findViewById(R.id.lin_wallet_pay), WalletPayActivity.class, wallet -> {
            wallet.findViewById(R.id.btn_send_code).performClick();
            Ui.waitFor(() -> Ui.texts(wallet.findViewById(R.id.tv_sendcode_hint)).contains("验证码已发送至尾号0001的手机"));
            ((EditText) wallet.findViewById(R.id.edt_code)).setText(server.server().db().smsCodes.get("13800000001"));
            wallet.findViewById(R.id.btn_pay).performClick();
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getNextStartedActivity();
        OrderDestineResultActivity done = Robolectric.buildActivity(OrderDestineResultActivity.class, result).setup().get();
        assertTrue(Ui.texts(done.findViewById(R.id.tv_price)).contains(String.format("总计:¥%.2f", (double) tonight())));

        assertEquals("A1", newestOrder("1").get("status").getAsString());
        assertEquals(520.5 - tonight(), server.server().db().find("wallets", "userId", "1").get("rechargeBalance").getAsDouble(), 0.001);
    }
}

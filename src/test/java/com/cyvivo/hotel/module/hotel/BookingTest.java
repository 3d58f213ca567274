/*
 * Drives booking end to end against the server held by StubServerRule. openBooking logs in, opens
 * the room detail and follows its reserve button to the booking form. pick runs each picker
 * activity the form starts and feeds its result back. openPay opens the pay window. Assertions
 * then read the server database for the order, coupon, wallet and list rows. No activity is
 * launched for real: each hop takes the next started intent from a shadow and builds that activity
 * by hand. Expected prices follow tonight(), which depends on whether tonight is a weekend night.
 */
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
import com.cyvivo.hotel.module.order.OrderDetailActivity;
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
import org.robolectric.shadows.ShadowDialog;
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
        // Only hotel 1, room type 11 and the name are set. The detail screen fills the price and
        // the hotel's details from its replies, which the wait below watches.
        ThemeRoomList room = new ThemeRoomList();
        room.hotelId = 1;
        room.roomTypeId = "11";
        room.name = "浪漫大床房";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class)
                .putExtra("key_theme_roomlist", room);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        TextView price = detail.findViewById(R.id.tv_room_price);
        // The price and the room's detail come in separate replies: reserve waits for both.
        Ui.waitFor(() -> price.getText().toString().endsWith("/晚") && detail.mTvHotelName.getText().length() > 0);
        // The reserve intent is taken from the detail activity's shadow and built into the booking
        // form with setup(), instead of being launched.
        detail.findViewById(R.id.btn_reserve).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(DestineRoomInfoActivity.class, booking).setup().get();
    }

    /** Opens the picker the click starts, lets {@code choose} work in it, and hands its result back. */
    private static <T extends Activity> T pick(Activity form, View click, Class<T> picker, Consumer<T> choose) {
        click.performClick();
        // A one-element array lets the lambda keep the intent it dequeued, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Robolectric keeps one list of started activities for the whole app: skip those opened earlier.
        Ui.waitFor(() -> (started[0] = shadowOf(form).getNextStartedActivityForResult()) != null
                && picker.getName().equals(started[0].intent.getComponent().getClassName()));
        // The picker is built from the exact intent the form started, so its extras match what the
        // form asked for.
        T activity = Robolectric.buildActivity(picker, started[0].intent).setup().get();
        choose.accept(activity);
        // choose must lead the picker to finish, by a row tap, a save or finish(), for this wait
        // to end.
        Ui.waitFor(activity::isFinishing);
        // receiveResult calls the form's onActivityResult with the picker's result code and data,
        // matched to the original request by its intent. This is how each choice reaches the form.
        shadowOf(form).receiveResult(started[0].intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return activity;
    }

    /** Taps the list row showing the text, once the list shows it, scrolling down to it as a user would. */
    static void tapRow(Activity activity, String text) {
        tapRow(activity, R.id.recyclerview, text);
    }

    static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        Ui.waitFor(() -> {
            // Scrolls a quarter of the list height on each try while the row is absent, walking a
            // long list downward. The row must therefore be in view or below it.
            if (row(list, text) == null) list.scrollBy(0, list.getHeight() / 4);
            // A layout pass, as the next frame would run it.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return row(list, text) != null;
        });
        // The row is looked up again here; the completed wait guarantees it is not null.
        row(list, text).performClick();
        // Gives the main looper a turn, so the click's handler and anything it posts run before
        // the caller continues.
        Ui.waitFor(() -> true);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Ui.texts collects the texts under a row, and contains needs an exact match. The
            // first matching child wins, so a text shared by two rows picks the upper one.
            if (Ui.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Tonight's price for room 11: 321 on a weekend night, 268 otherwise. Expected values follow
     * whichever day the tests run on.
     */
    private static int tonight() {
        return Hotels.weekendTonight() ? 321 : 268;
    }

    private PayChooseWindowHandle openPay(DestineRoomInfoActivity form) {
        // Reserving opens payWindow. Its wallet line is filled only after a reply, hence the wait.
        form.findViewById(R.id.btn_reserve).performClick();
        TextView wallet = form.payWindow.getContentView().findViewById(R.id.tv_wallet_money);
        Ui.waitFor(() -> wallet.getText().length() > 0);
        // The wallet line is kept as text at this moment, so tests can compare the exact string.
        return new PayChooseWindowHandle(form.payWindow.getContentView(), wallet.getText().toString());
    }

    /**
     * Pairs the pay window's content view with the wallet line read when it opened. The line is a
     * snapshot and does not follow later changes.
     */
    private static final class PayChooseWindowHandle {
        final View content;
        final String walletLine;

        PayChooseWindowHandle(View content, String walletLine) {
            this.content = content;
            this.walletLine = walletLine;
        }
    }

    private JsonObject newestOrder(String userId) {
        // Filters orders by userId, then sorts them by createTime descending so that index 0 is
        // the newest. With no orders, get(0) throws IndexOutOfBoundsException.
        List<JsonObject> mine = server.server().db().where("orders", o -> userId.equals(o.get("userId").getAsString()));
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return mine.get(0);
    }

    @Test
    public void booksWithGuestInsuranceCouponAndInvoiceThenAlipayLeavesItUnpaid() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        // %.2f renders tonight's price as ¥268.00 or ¥321.00, the form's total before any guest,
        // insurance, coupon or invoice is chosen.
        assertTrue(Ui.texts(form.findViewById(R.id.ll_bottom_room_order)).contains(String.format("¥%.2f", (double) tonight())));

        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "李晓雨"));
        EditText guest = form.findViewById(R.id.ll_person_info_list).findViewById(R.id.edt_living_name);
        assertEquals("李晓雨", guest.getText().toString());

        // Ticking insurance shows the insured list. Its last row opens the people picker used
        // next.
        form.findViewById(R.id.cbx_insurance_add).performClick();
        RecyclerView insured = form.findViewById(R.id.rcy_insurance_list);
        Ui.waitFor(() -> insured.getChildCount() > 0);
        // Two people are tapped in one picker, which is why the order records insuranceCount 2.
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
        // The wait ends on the cancel toast. The form then starts MainActivity, checked next.
        Ui.waitFor(() -> "用户已取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // User id 1 belongs to the account openBooking logged in above.
        JsonObject order = newestOrder("1");
        // A0 is the status this flow leaves on an unpaid order, against A1 after the wallet
        // payment in the next test.
        assertEquals("A0", order.get("status").getAsString());
        // The coupon takes 50 off: 268 - 50 = 218 on a weekday, and 321 - 50 = 271 on a weekend
        // night.
        assertEquals(tonight() - 50.0, order.get("price").getAsDouble(), 0.001);
        assertEquals(1, order.get("isNeedInvoice").getAsInt());
        assertEquals(2, order.get("insuranceCount").getAsInt());
        assertEquals("李晓雨", order.getAsJsonArray("aiaiPayOrderCustomer").get(0).getAsJsonObject().get("name").getAsString());
        // The coupon the order used has status 1 in the coupons table once the order is placed.
        assertEquals(1, server.server().db().find("coupons", "id", order.get("couponId").getAsString()).get("status").getAsInt());
    }

    @Test
    public void walletPaysWithTheSmsCodeThenTheResultPageShowsTheOrder() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "旅行的猫"));
        PayChooseWindowHandle pay = openPay(form);
        // The line starts with ¥520.5, user 1's balance. Passing the line as the message shows it
        // if the check fails.
        assertTrue(pay.walletLine, pay.walletLine.startsWith("¥520.5"));
        // The wallet screen is handled as a picker: it is expected to finish after paying, and its
        // result goes back to the form.
        pick(form, pay.content.findViewById(R.id.lin_wallet_pay), WalletPayActivity.class, wallet -> {
            wallet.findViewById(R.id.btn_send_code).performClick();
            Ui.waitFor(() -> Ui.texts(wallet.findViewById(R.id.tv_sendcode_hint)).contains("验证码已发送至尾号0001的手机"));
            ((EditText) wallet.findViewById(R.id.edt_code)).setText(server.server().db().smsCodes.get("13800000001"));
            wallet.findViewById(R.id.btn_pay).performClick();
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getNextStartedActivity();
        // The result page is built from the intent the form started after payment. With no coupon,
        // it shows the full price.
        OrderDestineResultActivity done = Robolectric.buildActivity(OrderDestineResultActivity.class, result).setup().get();
        assertTrue(Ui.texts(done.findViewById(R.id.tv_price)).contains(String.format("总计:¥%.2f", (double) tonight())));

        JsonObject order = newestOrder("1");
        assertEquals("A1", order.get("status").getAsString());
        // 订单详情 opens the order just paid.
        Ui.click(done.findViewById(R.id.btn_order_detail));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        Ui.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_status)).getText().length() > 0);
        assertEquals(order.get("hotelName").getAsString(), ((TextView) detail.findViewById(R.id.tv_hotel_name)).getText().toString());
        // The recharge balance drops by the room price: 520.5 - 268 = 252.5 on a weekday, and
        // 520.5 - 321 = 199.5 on a weekend night.
        assertEquals(520.5 - tonight(), server.server().db().find("wallets", "userId", "1").get("rechargeBalance").getAsDouble(), 0.001);
    }

    @Test
    public void theWalletAsksTheRoomPriceLessTheCoupon() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "旅行的猫"));
        pick(form, form.findViewById(R.id.tv_choose_coupon), CouponsActivity.class, a -> tapRow(a, "服务补偿券"));
        PayChooseWindowHandle pay = openPay(form);
        pick(form, pay.content.findViewById(R.id.lin_wallet_pay), WalletPayActivity.class, wallet -> {
            // The wallet shows the price less the 50 coupon as a plain double string, for example
            // ¥218.0 for 268 - 50, not in %.2f form.
            assertEquals("¥" + (tonight() - 50.0), ((TextView) wallet.findViewById(R.id.tv_pay_price)).getText().toString());
            // Finishing without paying still ends pick's wait and hands a result back to the form.
            wallet.finish();
        });
    }

    @Test
    public void addsAGuestWithAnAreaCodeAndAnInsuredPersonWhoseIdCardIsChecked() {
        // User 2's account. Its new insured row is checked by userId 2 at the end.
        Hotels.login("13800000002");
        Intent guests = new Intent(RuntimeEnvironment.getApplication(), CustomersActivity.class)
                .putExtra(CustomersActivity.TYPE_EXTRA, CustomersActivity.TYPE_CUSTOMER);
        CustomersActivity list = Robolectric.buildActivity(CustomersActivity.class, guests).setup().get();
        pick(list, list.findViewById(R.id.tv_title_right), AddCustomerActivity.class, add -> {
            // A picker opened from inside another picker. The area code list has its own id, so
            // tapRow is given it.
            pick(add, add.findViewById(R.id.tv_area_code), AreaCodeActivity.class, codes -> tapRow(codes, R.id.rcy_area_code_list, "德国"));
            assertEquals("+49", ((TextView) add.findViewById(R.id.tv_area_code)).getText().toString());
            ((EditText) add.findViewById(R.id.edt_chinese_name)).setText("陈一");
            ((EditText) add.findViewById(R.id.edt_phone_number)).setText("15112345678");
            add.findViewById(R.id.btn_save).performClick();
        });
        tapRow(list, "陈一");
        // Tapping the new row in a list opened for a result sets RESULT_OK on the list activity.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The stored phone is the chosen area code, a space and the number.
        assertEquals("+49 15112345678", server.server().db().find("customers", "name", "陈一").get("phone").getAsString());

        Intent insured = new Intent(RuntimeEnvironment.getApplication(), CustomersActivity.class)
                .putExtra(CustomersActivity.TYPE_EXTRA, CustomersActivity.TYPE_INSURANCE);
        CustomersActivity people = Robolectric.buildActivity(CustomersActivity.class, insured).setup().get();
        pick(people, people.findViewById(R.id.tv_title_right), AddInsuranceInfoActivity.class, add -> {
            ((TextView) add.findViewById(R.id.edt_name)).setText("陈一");
            ((TextView) add.findViewById(R.id.edt_idcard)).setText("320106198808081233");
            add.findViewById(R.id.btn_add).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("身份证"));
            assertTrue(server.server().db().where("insurances", i -> "陈一".equals(i.get("name").getAsString())).isEmpty());
            ((TextView) add.findViewById(R.id.edt_idcard)).setText("320106198808081232");
            Ui.waitFor(() -> true); // ButterKnife takes one click per main-looper turn
            add.findViewById(R.id.btn_add).performClick();
        });
        // The insured list shows each person's id number, so the new row is found by it.
        tapRow(people, "320106198808081232");
        assertEquals("2", server.server().db().find("insurances", "idCard", "320106198808081232").get("userId").getAsString());
    }

    @Test
    public void addsAndEditsAnInvoiceThenPicksIt() {
        Hotels.login("13800000001");
        InvoiceActivity list = Robolectric.buildActivity(InvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)).setup().get();
        pick(list, list.findViewById(R.id.tv_title_right), InvoiceAddEditActivity.class, add -> {
            ((EditText) add.findViewById(R.id.edt_invoice_title)).setText("陈一");
            ((EditText) add.findViewById(R.id.edt_tax_number)).setText("110105123456789");
            ((EditText) add.findViewById(R.id.edt_email)).setText("chen@example.com");
            add.findViewById(R.id.btn_submit).performClick();
        });
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Tapping the new row also makes sure it is laid out, so row() can find it and its edit
        // button next.
        tapRow(list, "陈一");
        // Each invoice row has its own tv_edit button, looked up inside that row.
        pick(list, row(rows, "陈一").findViewById(R.id.tv_edit), InvoiceAddEditActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.edt_invoice_title)).setText("陈一工作室");
            edit.findViewById(R.id.btn_submit).performClick();
        });
        // Only the title is edited, so the email entered when the invoice was added is kept.
        assertEquals("chen@example.com", server.server().db().find("invoiceAddresses", "invoiceTitle", "陈一工作室").get("email").getAsString());
        tapRow(list, "陈一工作室");
        // Tapping a row hands the chosen invoice back in the result under EXTRA_INVOICE.
        assertEquals("陈一工作室", ((com.cyvivo.hotel.data.bean.order.Invoice) shadowOf(list).getResultIntent()
                .getParcelableExtra(InvoiceActivity.EXTRA_INVOICE)).getInvoiceTitle());
    }

    @Test
    public void aShortWalletCannotBeChosenAndWechatLeavesTheOrderUnpaid() {
        DestineRoomInfoActivity form = openBooking("13800000002");
        pick(form, form.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "周末去看海"));
        PayChooseWindowHandle pay = openPay(form);
        // User 2's balance of 80 is below tonight's 268 or 321, so the wallet option is disabled
        // and the line says so.
        assertEquals("钱包余额不足，请选择第三方支付", pay.walletLine);
        assertTrue(!pay.content.findViewById(R.id.lin_wallet_pay).isEnabled());

        pay.content.findViewById(R.id.lin_wx_pay).performClick();
        // The order appears asynchronously after the lin_wx_pay tap. Only user 2's orders from the
        // last minute count, so older rows do not end the wait.
        Ui.waitFor(() -> !server.server().db().where("orders", o -> "2".equals(o.get("userId").getAsString())
                && o.get("createTime").getAsLong() > System.currentTimeMillis() - 60_000).isEmpty());
        JsonObject order = newestOrder("2");
        assertEquals("A0", order.get("status").getAsString());
        // The balance stays at 80 because nothing was charged.
        assertEquals(80.0, server.server().db().find("wallets", "userId", "2").get("rechargeBalance").getAsDouble(), 0.001);
        // The form stays open after this payment option.
        assertTrue(!form.isFinishing());
    }

    /** The price-changed question (the loading hud is a dialog too). */
    private static android.app.Dialog priceDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first showing AlertDialog among all dialogs shown. Dialogs of other
            // types fail the instanceof test.
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void aChangedPriceIsShownAndConfirmedBeforePaying() {
        DestineRoomInfoActivity form = openBooking("13800000001");
        // Copies the form's intent with key_price set to 199.0, which differs from tonight's
        // price, so the new form starts with a stale price.
        Intent stale = new Intent(form.getIntent()).putExtra("key_price", 199.0);
        // A second form is built from that copy; the first form is used only for its intent.
        DestineRoomInfoActivity old = Robolectric.buildActivity(DestineRoomInfoActivity.class, stale).setup().get();
        pick(old, old.findViewById(R.id.img_add_person), CustomersActivity.class, a -> tapRow(a, "旅行的猫"));
        openPay(old).content.findViewById(R.id.lin_alipay_pay).performClick();
        Ui.waitFor(() -> priceDialog() != null);
        android.app.Dialog dialog = priceDialog();
        // %s on a double prints 268 as 268.0 in the question, while the bottom total uses %.2f, as
        // in 268.00.
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains(String.format("房价已变为 ¥%s，是否继续支付？", (double) tonight())));
        assertTrue(Ui.texts(old.findViewById(R.id.ll_bottom_room_order)).contains(String.format("¥%.2f", (double) tonight())));
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "用户已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals((double) tonight(), newestOrder("1").get("price").getAsDouble(), 0.001);
    }
}

/*
 * Tests InvoiceAddressActivity as user 1, whose three seeded addresses open loads before each test
 * goes on. addresses reads that user's rows straight from the server to check what was stored.
 * Tests cover the default address being listed first along with the invoice records, a new address
 * rejected for a bad phone and then accepted, and editing a row and making it the default.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** InvoiceAddressActivity: list, add, edit and set default of invoice addresses; the invoice records. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static void fill(InvoiceAddressActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<JsonObject> addresses() {
        // Filters the server table by userId, compared as a string.
        return server.server().db().where("invoiceAddresses", r -> "1".equals(r.get("userId").getAsString()));
    }

    private InvoiceAddressActivity open() {
        WalletActivityTest.login("13800000001");
        InvoiceAddressActivity activity = Robolectric.buildActivity(InvoiceAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_invoice_address);
        // Tests start only once the list holds user 1's three seeded addresses.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void listsAddressesDefaultFirstAndTheInvoiceRecords() {
        InvoiceAddressActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_invoice_address);
        List<String> first = Ui.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("北京市北京市朝阳区建国路88号SOHO现代城A座1201"));
        // The first row is the default and carries the default-address label.
        assertTrue(first.toString(), first.contains(activity.getString(R.string.default_address)));
        RecyclerView records = activity.findViewById(R.id.rv_invoice_record);
        Ui.waitFor(() -> records.getAdapter().getItemCount() == 3);
        assertTrue(Ui.texts(records.getChildAt(0)).contains("201611250001"));
    }

    @Test
    public void addsAnAddressAndRefusesABadPhone() {
        InvoiceAddressActivity activity = open();
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_address_form).getVisibility());
        fill(activity, R.id.et_name, "赵六");
        fill(activity, R.id.et_phone, "12345");
        fill(activity, R.id.et_province, "四川省");
        fill(activity, R.id.et_city, "成都市");
        fill(activity, R.id.et_area, "武侯区");
        fill(activity, R.id.et_address, "天府大道北段1700号");
        activity.findViewById(R.id.tv_save).performClick();
        // The five-digit phone is refused with a toast, and the server still holds three
        // addresses.
        Ui.waitFor(() -> activity.getString(R.string.input_right_phone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, addresses().size());

        fill(activity, R.id.et_phone, "13700000009");
        activity.findViewById(R.id.tv_save).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_invoice_address);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // A successful save hides the form and the list grows to four.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_address_form).getVisibility());
        assertEquals(4, addresses().size());
    }

    @Test
    public void editsAnAddressAndMovesTheDefault() {
        InvoiceAddressActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_invoice_address);
        // Row 1's edit button fills the same form used for adding.
        list.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        EditText name = activity.findViewById(R.id.et_name);
        // Default first, then the newest: the second row is 李娜's (id 3).
        assertEquals("李娜", name.getText().toString());
        name.setText("李小娜");
        activity.findViewById(R.id.tv_save).performClick();
        // The edit saves onto row id 3 on the server instead of creating a new one.
        Ui.waitFor(() -> "李小娜".equals(server.server().db().find("invoiceAddresses", "id", "3").get("name").getAsString()));

        Ui.waitFor(() -> Ui.texts(list.getChildAt(1)).contains("李小娜"));
        list.getChildAt(1).findViewById(R.id.tv_set_default).performClick();
        // Setting row 3 as default clears the flag on row 1, the old default.
        Ui.waitFor(() -> server.server().db().find("invoiceAddresses", "id", "3").get("isDefault").getAsInt() == 1);
        assertEquals(0, server.server().db().find("invoiceAddresses", "id", "1").get("isDefault").getAsInt());
        // The new default moves to the top of the list.
        Ui.waitFor(() -> Ui.texts(list.getChildAt(0)).contains("李小娜"));
    }
}

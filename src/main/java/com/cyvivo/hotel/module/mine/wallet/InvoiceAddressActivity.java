/*
 * Keeps two lists from two sources. Addresses come through InvoiceAddressPresenter, which reports
 * back to onAddressesLoaded and, after a save or update, to showData; invoice records come
 * straight from PaymentApi. A single inline form edits the copy held in editing: showForm() fills
 * it from a row or from a blank address, and saveForm() writes the fields back and picks update or
 * save by id. Each successful write hides the form and reloads the first address page, so the list
 * only changes from server data. readIntentExtras() sets up the views and adapters and starts both
 * loads.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.account.InvoiceAddressPresenter;
import app.account.InvoiceAddressView;
import app.api.account.PaymentApi;
import app.api.callback.LifecycleResultCallback;
import app.callbacks.InvoiceAddressListView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.InvoiceAddressAdapter;
import com.cyvivo.hotel.adapter.mine.InvoiceRecordAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;
import com.cyvivo.hotel.data.bean.mine.InvoiceRecord;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.List;

/**
 * 发票地址：the user's invoice postal addresses (add, edit, set default) and the invoice records.
 * The title's right text opens an empty form; a row's edit button fills the form with that row.
 */
public class InvoiceAddressActivity extends BaseTitleActivity implements InvoiceAddressListView<Object> {

    /**
     * Only page 1 is ever requested here, each time with this size.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvAddress;
    private RecyclerView rvRecord;
    private View formView;
    private TextView tvFormTitle;
    private EditText etName;
    private EditText etPhone;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etAddress;
    private CheckBox cbDefault;

    private InvoiceAddressAdapter addressAdapter;
    private InvoiceRecordAdapter recordAdapter;
    private InvoiceAddressView presenter;
    private String userId;
    /**
     * The address the form edits; id 0 for a new one.
     */
    private InvoiceAddress editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_address;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.wallet_invoice_address);
        setRightTextResAction(R.string.wallet_add_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank address has no positive id, so saving it goes to saveInvoiceAddress.
                showForm(new InvoiceAddress());
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        userId = MyApplication.getInstance().getCurrentUserId();
        rvAddress = (RecyclerView) findViewById(R.id.rv_invoice_address);
        rvRecord = (RecyclerView) findViewById(R.id.rv_invoice_record);
        formView = findViewById(R.id.ll_address_form);
        tvFormTitle = (TextView) findViewById(R.id.tv_form_title);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etProvince = (EditText) findViewById(R.id.et_province);
        etCity = (EditText) findViewById(R.id.et_city);
        etArea = (EditText) findViewById(R.id.et_area);
        etAddress = (EditText) findViewById(R.id.et_address);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);

        addressAdapter = new InvoiceAddressAdapter(this);
        addressAdapter.setAddressListener(new ItemClickListener<InvoiceAddress>() {
            @Override
            public void onItemClick(View view, int position, InvoiceAddress address) {
                // Rows report taps by view id. Edit opens the form; set default acts only on a row
                // that is not already the default; any other tap does nothing.
                if (view.getId() == R.id.tv_edit) {
                    showForm(address);
                } else if (view.getId() == R.id.tv_set_default && !address.isDefault()) {
                    // A copy is sent, so the row keeps its old flag until the reload from showData
                    // replaces the list.
                    InvoiceAddress copy = copyOf(address);
                    copy.setIsDefault(true);
                    presenter.updateInvoiceAddress(userId, copy);
                }
            }
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(addressAdapter);
        recordAdapter = new InvoiceRecordAdapter(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(recordAdapter);

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
            }
        });

        presenter = new InvoiceAddressPresenter(this);
        // The address load and the record load run independently; neither waits for the other.
        presenter.loadInvoiceAddresses(userId, 1, PAGE_SIZE);
        loadInvoiceRecords();
    }

    private void loadInvoiceRecords() {
        new PaymentApi().loadInvoiceRecords(userId, new LifecycleResultCallback<List<InvoiceRecord>>(this) {
            @Override
            public void onSuccess(List<InvoiceRecord> records) {
                // Records are replaced as a whole; a failure keeps the old list and only shows the
                // message.
                recordAdapter.replaceAll(records);
            }

            @Override
            public void onFailure(String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void showForm(InvoiceAddress address) {
        // The form works on a copy, so typing never changes the row objects held by the adapter.
        editing = copyOf(address);
        // An id above 0 is an existing address and gets the edit title; 0 or less is a new one.
        tvFormTitle.setText(address.id > 0 ? R.string.wallet_edit_address : R.string.wallet_add_address);
        etName.setText(address.userName);
        etPhone.setText(address.phone);
        etProvince.setText(address.province);
        etCity.setText(address.city);
        etArea.setText(address.area);
        etAddress.setText(address.address);
        cbDefault.setChecked(address.isDefault());
        formView.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on showForm() having set editing; the form only becomes visible after that call.
     */
    private void saveForm() {
        // Fields are trimmed but not checked here; empty values go to the presenter as they are.
        editing.userName = etName.getText().toString().trim();
        editing.phone = etPhone.getText().toString().trim();
        editing.province = etProvince.getText().toString().trim();
        editing.city = etCity.getText().toString().trim();
        editing.area = etArea.getText().toString().trim();
        editing.address = etAddress.getText().toString().trim();
        editing.setIsDefault(cbDefault.isChecked());
        // Same id rule as showForm: a positive id updates, anything else saves a new address.
        if (editing.id > 0) {
            presenter.updateInvoiceAddress(userId, editing);
        } else {
            presenter.saveInvoiceAddress(userId, editing);
        }
    }

    /**
     * Copies the id, the six text fields and the default flag; any other field keeps the value of
     * a new InvoiceAddress.
     */
    private static InvoiceAddress copyOf(InvoiceAddress address) {
        InvoiceAddress copy = new InvoiceAddress();
        copy.id = address.id;
        copy.province = address.province;
        copy.city = address.city;
        copy.area = address.area;
        copy.address = address.address;
        copy.userName = address.userName;
        copy.phone = address.phone;
        copy.setIsDefault(address.isDefault());
        return copy;
    }

    /**
     * A save or an update went through: the form closes and the list is loaded again.
     */
    @Override
    public void showData(Object data) {
        // The reload asks for page 1 again instead of patching the adapter in place.
        formView.setVisibility(View.GONE);
        presenter.loadInvoiceAddresses(userId, 1, PAGE_SIZE);
    }

    @Override
    public void onAddressesLoaded(List<InvoiceAddress> list, boolean refresh) {
        if (refresh) {
            addressAdapter.replaceAll(list);
        } else {
            addressAdapter.addAll(list);
        }
        // The empty label follows the adapter's total after the merge, so an empty appended page
        // leaves it hidden when earlier rows exist.
        findViewById(R.id.tv_empty_address).setVisibility(addressAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Form for adding a new invoice or editing one passed in by start. readIntentExtras creates the
 * presenter, builds the two type labels and fills the form from the passed invoice; the type
 * action sheet switches isPersonal and the tax number row. submit checks the title, the tax number
 * for a company invoice and the email, then calls saveInvoiceDetail for an edit or saveInvoice for
 * a new one. The presenter's result reaches showData, which calls handleSubmitResult to set the
 * result and finish.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.InvoicePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.order.Invoice;
import com.cyvivo.hotel.util.DialogUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.hotel.widget.ActionSheet;
import com.cyvivo.library.base.module.BaseTitleActivity;

/**
 * 添加，编辑发票
 */
public class InvoiceAddEditActivity extends BaseTitleActivity implements DataView {


    @BindView(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.edt_invoice_title)
    EditText edtInvoiceTitle;
    @BindView(R.id.edt_tax_number)
    EditText edtTaxNumber;
    @BindView(R.id.ll_tax_number)
    LinearLayout llTaxNumber;
    @BindView(R.id.edt_email)
    EditText edtEmail;

    private ActionSheet actionSheet;
    private String[] invoiceTypes;
    /**
     * True hides the tax number row and sends an empty tax number; it starts false, so a new
     * invoice is treated as a company one until the sheet picks personal.
     */
    private boolean isPersonal;
    InvoicePresenter presenter;
    /**
     * Non-null only in edit mode; it is updated in place on submit and returned to the caller.
     */
    Invoice invoice;
    public static final String EXTRA_INVOICE = "key_invoice";

    @Override
    public void showData(Object data) {
        // The presenter's data is only cast and passed on; handleSubmitResult does not read it.
        handleSubmitResult((String) data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_add;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.order_invoice);
    }

    @Override
    protected void readIntentExtras() {
        presenter = new InvoicePresenter(this);
        // Index 0 is personal and 1 is company, matching the sheet's item indexes in onSelected.
        invoiceTypes = new String[]{getString(R.string.personal_invoice), getString(R.string.company_invoice)};
        invoice = getIntent().getParcelableExtra(EXTRA_INVOICE);
        // fillForm writes to the bound views, so they must already be bound when this runs.
        fillForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionSheet != null) {
            actionSheet.hide();
        }
    }

    private void fillForm() {
        if (invoice != null) {
            // A null or empty tax number makes the invoice show as personal, with the tax row
            // hidden.
            isPersonal = TextUtils.isEmpty(invoice.getTaxNumber());
            llTaxNumber.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
            tvInvoiceType.setText(isPersonal ? invoiceTypes[0] : invoiceTypes[1]);
            edtInvoiceTitle.setText(invoice.getInvoiceTitle());
            edtEmail.setText(invoice.getEmail());
            edtTaxNumber.setText(invoice.getTaxNumber());
        }
    }

    /**
     * An invoice is put in the Intent only when given, so a null invoice opens the form in add
     * mode.
     */
    public static void start(Activity context, Invoice invoice, int requestCode) {
        Intent intent = new Intent(context, InvoiceAddEditActivity.class);
        if (invoice != null) {
            intent.putExtra(EXTRA_INVOICE, invoice);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.img_question, R.id.ll_invoice_type, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_question:
                DialogUtils.showBoldTextDialog(this, getString(R.string.tax_number_title), true, getString(R.string.tax_number_desc), null);
                break;
            case R.id.ll_invoice_type:
                showInvoiceTypeSheet();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void showInvoiceTypeSheet() {
        setTheme(R.style.ActionSheetStyleiOS7);
        // The sheet is kept in actionSheet so onDestroy can hide it if it is still open.
        actionSheet = ActionSheet.createBuilder(this).setTitle(R.string.cancel)
                .setCancelable(false).setItems(
                        invoiceTypes)
                .setActionSheetListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onSelected(ActionSheet actionSheet, int index) {
                        // Index 0 (personal) hides the tax number row and vw_tax_number; index 1
                        // shows them.
                        isPersonal = index == 0;
                        llTaxNumber.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
                        findViewById(R.id.vw_tax_number).setVisibility(isPersonal ? View.GONE : View.VISIBLE);
                        tvInvoiceType.setText(invoiceTypes[index]);
                    }
                })
                .prepareViews();
    }

    private void submit() {
        String invoiceTitle = edtInvoiceTitle.getText().toString();
        // Checks run in form order, and the first failure shows a toast, focuses that field and
        // stops without saving.
        if (TextUtils.isEmpty(invoiceTitle)) {
            ToastUtils.showToast(this, getResources().getString(R.string.input_invoice_title));
            edtInvoiceTitle.requestFocus();
            return;
        }
        String faxNumber = edtTaxNumber.getText().toString();
        // The tax number is checked only for a company invoice; a personal one skips it even if
        // the field has text.
        if (!isPersonal) {
            if (TextUtils.isEmpty(faxNumber)) {
                ToastUtils.showToast(this, "请输入税务编号");
                edtTaxNumber.requestFocus();
                return;
            } else if (!StringUtils.isTaxNumber(faxNumber)) {
                ToastUtils.showToast(this, "请输入正确的税务编号");
                edtTaxNumber.requestFocus();
                return;
            }
        }

        String email = edtEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, "请输入邮箱地址");
            edtEmail.requestFocus();
            return;
        } else if (!StringUtils.isEmail(email)) {
            ToastUtils.showToast(this, "请输入正确的邮箱地址");
            edtEmail.requestFocus();
            return;
        }

        LoginResponse.TokenBean tokenInfo = MyApplication.getInstance().getTokenInfo();
        String userId = null;
        if (tokenInfo != null) {
            userId = tokenInfo.userId;
        }
        // The passed invoice is updated first so handleSubmitResult can return it with the new
        // values; a personal invoice gets an empty tax number.
        if (invoice != null) {
            invoice.setEmail(email);
            if (isPersonal) {
                invoice.setTaxNumber("");
            } else {
                invoice.setTaxNumber(faxNumber);
            }
            invoice.setInvoiceTitle(invoiceTitle);
            presenter.saveInvoiceDetail(invoice.getId(), userId, email, invoice.getTaxNumber(), invoiceTitle, "0");
        } else {
            // The last argument is 0 for personal and 1 for company, the same choice that blanks
            // the tax number.
            presenter.saveInvoice(userId, email, isPersonal ? "" : faxNumber, invoiceTitle, "0", isPersonal ? 0 : 1);
        }
    }

    public void handleSubmitResult(String data) {
        // An edit returns the updated invoice under EXTRA_INVOICE, which InvoiceActivity reads for
        // its edit request; an add returns no data and the list reloads from page 1.
        if (invoice != null) {
            showToast("修改成功");
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INVOICE, invoice);
            setResult(RESULT_OK, intent);
        } else {
            showToast("添加成功");
            setResult(RESULT_OK);
        }
        finish();
    }
}

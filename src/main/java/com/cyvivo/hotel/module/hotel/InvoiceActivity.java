/*
 * Lists the user's saved invoice details in a refreshable list and returns the one the user picks.
 * initService creates the presenter, reads userId from the login token and loads page 1.
 * InvoicePresenter answers through showInvoices, and through showData after a change, which
 * reloads page 1. Tapping a row returns it under EXTRA_INVOICE, tapping the header's type row
 * returns RESULT_OK without data, and the edit button and the new action open
 * InvoiceAddEditActivity, whose results onActivityResult handles.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.account.InvoicePresenter;

import app.hotel.adapter.InvoiceAdapter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.order.Invoice;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import app.mvp.hotel.InvoiceView;

import app.widget.OnItemClickListener;

import java.util.List;

public class InvoiceActivity extends BaseRefreshRecyclerActivity implements View.OnClickListener, InvoiceView<Object> {

    InvoiceAdapter adapter;

    /**
     * Request codes tell onActivityResult whether an add or an edit returned.
     */
    private final int REQUEST_CODE_ADD = 16;
    private final int REQUEST_CODE_EDIT = 17;

    private InvoicePresenter presenter;
    public static final String EXTRA_INVOICE = "INVOICE_EXTAR";
    private String userId;

    /**
     * Each call builds a new InvoiceAdapter and replaces the adapter field, which initService
     * attaches its listeners to.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        return createAdapter();
    }

    @Override
    protected void initData() {
        setTitleWithBack("常用发票地址");
        setRightTextResAction(R.string.new_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult2(InvoiceAddEditActivity.class, REQUEST_CODE_ADD);
            }
        });
    }

    @Override
    protected void onLoadData(boolean refresh, int page, int pageSize) {
        // userId stays null when initService found no login token.
        presenter.loadInvoices(userId, page, pageSize);
    }

    protected boolean autoLoadOnCreate() {
        // Automatic loading is off because initService issues the first load itself, once presenter
        // and userId are set.
        return false;
    }

    /**
     * The inflated activity_invoice view becomes the list's header row, and its invoice-type row
     * is wired to onClick.
     */
    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        adapter = new InvoiceAdapter(this);
        HeaderAndFooterRecyclerViewAdapter headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        headerAdapter.resetEmptyLayout();
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.activity_invoice, null);
        headerView.findViewById(R.id.ll_invoice_type).setOnClickListener(this);
        headerAdapter.addHeaderView(headerView);
        return headerAdapter;
    }

    @Override
    protected void initService() {
        presenter = new InvoicePresenter(this);
        // adapter is assigned in createAdapter, so it has to exist before the listeners below are
        // attached.
        LoginResponse.TokenBean tokenInfo = MyApplication.getInstance().getTokenInfo();
        if (tokenInfo != null) {
            userId = tokenInfo.userId;
        }
        onLoadData(true, 1, pageSize);
        adapter.setOnItemChildClickListener(new ItemClickListener<Invoice>() {
            @Override
            public void onItemClick(View view, int position, Invoice data) {
                if (view.getId() == R.id.tv_edit) {
                    InvoiceAddEditActivity.start(InvoiceActivity.this, data, REQUEST_CODE_EDIT);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<Invoice>() {
            @Override
            public void onItemClick(View view, int position, Invoice data) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_INVOICE, data);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Adapter positions include the header rows, so the header count is subtracted to get item
     * indexes. Example: with one header, first visible position 0 and last visible 5, i runs from
     * 0 to 4, the items shown at positions 1 to 5.
     */
    private void updateInvoice(Invoice invoice) {
        // Only positions from the first visible up to the last visible are searched. Every row with a matching
        // id is replaced and redrawn.
        for (int i = Math.max(0, layoutManager.findFirstVisibleItemPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter2).getHeaderCount()), size = layoutManager.findLastVisibleItemPosition(); i < size; i++) {
            Invoice data = (Invoice) adapter.getItem(i);
            if (data.getId().equals(invoice.getId())) {
                adapter.getItems().set(i, invoice);
                adapter.refreshItem(i);
            }
        }
    }

    @Override
    public void showInvoices(List<Invoice> result, boolean refresh) {
        // A refresh with a list replaces all rows; otherwise the rows are appended and the
        // no-more-data state is set when the page is short.
        if (refresh && result != null) {
            adapter.clear();
            adapter.addAll(result);
        } else {
            adapter.addAll(result);
            refreshLayout.setEnableLoadMoreNoMoreData(result == null || result.size() < pageSize);
        }
        // Example: with pageSize 10 and 7 results, the footer is hidden, load-more is disabled and
        // the footer ratio is 0; with 10 results the ratio is 0.2.
        refreshLayout.refreshComplete(true);
        refreshLayout.setEnableHideFooterView(result.size() < pageSize);
        refreshLayout.setDisableLoadMore(result.size() < pageSize);
        refreshLayout.setCanMoveTheMaxRatioOfFooterHeight(result.size() < pageSize ? 0f : 0.2f);
    }

    @Override
    public void showData(Object data) {
        onLoadData(true, 1, pageSize);
    }

    @Override
    public void onClick(View v) {
        // Returning RESULT_OK with no Intent lets the caller tell this choice apart from a row
        // pick, which carries EXTRA_INVOICE.
        if (v.getId() == R.id.ll_invoice_type) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new invoice reloads from page 1; an edited one, read under InvoiceAddEditActivity's
        // own extra key, replaces the matching visible rows without a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    onLoadData(true, 1, pageSize);
                    break;
                case REQUEST_CODE_EDIT:
                    Invoice invoice = data.getParcelableExtra(InvoiceAddEditActivity.EXTRA_INVOICE);
                    updateInvoice(invoice);
                    break;
            }
        }
    }
}

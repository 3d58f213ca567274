/*
 * Lists the user's wallet transactions in a refreshable, paged list. The base class calls
 * onLoadData with a page and size, and loadTransactions fetches that page for the current user
 * through WalletApi. Results build up in one Transaction object that is also handed to the
 * adapter. A refresh clears it and replaces the adapter's items, while a later page appends to
 * both. Tapping an item opens TradeDetailActivity with that record.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.account.WalletApi;

import app.api.callback.LifecycleResultCallback;

import app.base.view.DataView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.mine.TradingRecordAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.Transaction;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import list.RecordLoadMoreListener;

import app.widget.OnItemClickListener;

import java.util.ArrayList;

public class TransRecordActivity extends BaseRefreshRecyclerActivity implements DataView {

    /**
     * Created in readIntentExtras; loadTransactions uses it, so it must be set before the first
     * load.
     */
    private WalletApi transactionLoader;

    private TradingRecordAdapter adapter;

    /**
     * The same instance is given to the adapter, and its two lists are changed in place rather
     * than replaced, so the adapter's reference stays current.
     */
    private Transaction transaction;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.trading_record);
    }

    @Override
    protected void readIntentExtras() {
        // The adapter field is used right below, so createAdapter must already have run by this
        // point.
        super.readIntentExtras();
        transaction = new Transaction();
        transaction.setTransactionDetails(new ArrayList<>());
        transaction.setTransactionDetailsTime(new ArrayList<>());
        adapter.setTransaction(transaction);
        transactionLoader = new WalletApi();
        // Requests a refresh straight away; this class starts no other first load.
        refreshLayout.autoRefresh(true);

        final RecordLoadMoreListener loadMoreListener = new RecordLoadMoreListener(adapter);
        recyclerView.addItemDecoration(loadMoreListener);
        // Only whole-data change notices reach the load-more listener; range-based adapter notices
        // are not forwarded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                loadMoreListener.onDataChanged();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new TradingRecordAdapter(this);
        return adapter;
    }

    private void loadTransactions(int page, int pageSize) {
        transactionLoader.loadWalletRecords(MyApplication.getInstance().getCurrentUserId(), page, pageSize,
                new LifecycleResultCallback<Transaction>(this) {
                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoading();
                        showMessage(errorMsg);
                        refreshLayout.refreshComplete(true);
                    }

                    @Override
                    public void onSuccess(Transaction o) {
                        hideLoading();
                        //保存更多数据
                        if (refreshLayout.isRefreshing()) {
                            transaction.getTransactionDetails().clear();
                            transaction.getTransactionDetailsTime().clear();
                        }
                        transaction.getTransactionDetails().addAll(o.getTransactionDetails());
                        transaction.getTransactionDetailsTime().addAll(o.getTransactionDetailsTime());
                        if (refreshLayout.isRefreshing()) {
                            adapter.replaceAll(o.getTransactionDetails());
                        } else {
                            adapter.addAll(o.getTransactionDetails());
                        }
                        // This must come after both isRefreshing checks, or they would see the
                        // refresh as already finished.
                        refreshLayout.refreshComplete(true);
                    }
                });
    }

    @Override
    protected void initService() {
        adapter.setOnItemClickListener(new OnItemClickListener<Transaction.TransactionDetails>() {
            @Override
            public void onItemClick(View itemView, int position, Transaction.TransactionDetails item) {
                // Passes the tapped record itself as the Parcelable extra for the detail screen.
                TradeDetailActivity.start(TransRecordActivity.this,item);
            }
        });
    }

    @Override
    public void showData(Object data) {
    }

    @Override
    protected void onLoadData(boolean isRefresh, int page, int size) {
        // isRefresh is not passed on; loadTransactions tells the cases apart through
        // refreshLayout.isRefreshing.
        loadTransactions(page, size);
    }
}

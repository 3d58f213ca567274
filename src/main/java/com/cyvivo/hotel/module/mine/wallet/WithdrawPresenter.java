/*
 * Wraps the two wallet withdrawal requests for a view that shows progress. Each public method
 * clears the view's message, sends one WalletApi request, and on reply hides loading and shows
 * either a string resource or the server's error text. progressView and the base presenter's view
 * are the same object passed to the constructor, so failure paths call finishLoading on that view.
 */
package com.cyvivo.hotel.module.mine.wallet;

import com.cyvivo.hotel.R;

import app.api.account.WalletApi;
import app.base.BasePresenter;
import app.api.callback.LifecycleResultCallback;
import app.base.view.ProgressView;

public class WithdrawPresenter extends BasePresenter implements WithdrawVerifyPresenter {

    private ProgressView progressView;
    private WalletApi walletApi;

    public WithdrawPresenter(ProgressView view) {
        super(view);
        this.progressView = view;
        this.walletApi = new WalletApi();
    }


    @Override
    public void sendVerifyCode(String phone) {
        showMessage("");
        walletApi.sendWithdrawCode(phone, new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object result) {
                hideLoadingAndShowErrorRes(R.string.errcode_success);
            }

            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
                progressView.finishLoading();
            }
        });
    }

    @Override
    public void applyWithdraw(String realName, String alipay, double price, int verificationCode) {
        showMessage("");
        // WalletApi.withdraw takes the account before the name, so the first two arguments are in
        // the reverse order of this method's parameters.
        walletApi.withdraw(alipay, realName, price, verificationCode, new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object result) {
                hideLoadingAndShowErrorRes(R.string.withdraw_success);
                // The raw server result is passed to the view unchanged, and the view decides what
                // to do with it.
                view.showData(result);
            }

            @Override
            public void onFailure(String message) {
                hideLoadingAndShowError(message);
                progressView.finishLoading();
            }
        });
    }
}

/*
 * Popup that lets the user pick wallet, WeChat or Alipay payment, and then reports payment
 * outcomes through PayChooseListener. Each time it is shown it requests the wallet balance, and
 * the choices stay hidden while that request runs; the reply decides whether the wallet row is
 * enabled. Row clicks only report the chosen type, and startWechatPay and startAlipayPay are
 * separate entry points that take the order's payment data. WeChat results arrive as BaseResp
 * events on the default EventBus, which the constructor subscribes to. Alipay results are handled
 * on a thread the window starts itself. setPayAmount and setLoadingHandler are expected before
 * showAtLocation, and release ends the subscription and view bindings.
 */
package com.cyvivo.hotel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.account.WalletApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.WalletBanlance;
import com.cyvivo.hotel.data.bean.pay.AlipayResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.data.bean.pay.WxPayInfo;
import com.cyvivo.hotel.util.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.view.DataView;

public class PayChooseWindow extends BasePopupWindow {
    /**
     * Payment type codes passed to every PayChooseListener method; the window emits only these
     * three values.
     */
    public static final int PAY_TYPE_WALLET = 0;
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    private DataView loadingHandler;
    private PayChooseListener callback;
    private Unbinder unbinder;
    private boolean walletLoaded = false;
    private double walletBalance;//钱包余额
    /**
     * Compared with the fetched balance when the window is shown; if left at 0, the wallet row is
     * disabled.
     */
    private double payAmount;//支付金额

    public PayChooseWindow(Context context, PayChooseListener callback) {
        super(context, R.layout.vw_pay_choose);
        this.callback = callback;
        // Binds tvWalletMoney and the three row click handlers to the inflated content through the
        // generated PayChooseWindow_ViewBinding; release undoes this.
        unbinder = ButterKnife.bind(this, contentView);
        // The subscription starts at construction, so WeChat results reach this window from the
        // moment it exists until unregister or release.
        EventBus.getDefault().register(this);
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public PayChooseListener getCallback() {
        return callback;
    }

    public void setCallback(PayChooseListener callback) {
        this.callback = callback;
    }

    /**
     * Can be called more than once, and before or after release, because it checks registration
     * first.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Afterwards context and callback are null and the unbinder has cleared tvWalletMoney, so no
     * method that touches them should run again. Setting unbinder to null makes a second call skip
     * unbind, which would otherwise throw.
     */
    public void release() {
        walletLoaded = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        callback = null;
        context = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Must be set before showAtLocation: loadWalletBalance calls showError on it without a null
     * check.
     */
    public void setLoadingHandler(DataView progressIndicator) {
        this.loadingHandler = progressIndicator;
    }

    /**
     * Replaces the context used for toasts, resources and the Alipay Activity cast; it has to be
     * set again after release clears it.
     */
    public void initPopup(Context context) {
        this.context = context;
    }

    /**
     * 加载钱包余额
     */
    private void loadWalletBalance() {
        // Hides the choices while the balance is fetched, so the wallet cannot be picked before
        // its row is enabled or disabled.
        contentView.setVisibility(View.GONE);
        WalletApi api = new WalletApi();
        loadingHandler.showError("");
        api.loadWallet(new LifecycleResultCallback<WalletBanlance>(loadingHandler) {
            @Override
            public void onSuccess(WalletBanlance result) {
                if (loadingHandler != null) loadingHandler.hideLoading();
                if (result == null) {
                    ToastUtils.showToast(context, "获取钱包余额失败,请使用第三方支付");
                    tvWalletMoney.setText("获取钱包余额失败,请使用第三方支付");
                    return;
                }
                walletBalance = result.getRechargeBalance();
                // The wallet is usable only when the balance covers a non-zero amount. Balance 50
                // with amount 80 disables the row. Balance 100 with amount 80 enables it and shows
                // "¥100.0" plus the verification hint, because concatenating a double prints its
                // decimal part.
                if (walletBalance < payAmount || walletBalance == 0 || payAmount == 0) {
                    tvWalletMoney.setText("钱包余额不足，请选择第三方支付");
                    tvWalletMoney.setTextColor(Color.RED);
                    contentView.findViewById(R.id.lin_wallet_pay).setEnabled(false);
                } else {
                    tvWalletMoney.setText("¥" + walletBalance + "   需要验证手机动态密码");
                    tvWalletMoney.setTextColor(context.getResources().getColor(R.color.default_vertical_line_color));
                    contentView.findViewById(R.id.lin_wallet_pay).setEnabled(true);
                }
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (loadingHandler != null) {
                    loadingHandler.hideLoading();
                    loadingHandler.showMessage(errorMessage);
                }
                // A failed balance request closes the popup instead of offering a choice.
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first, then the balance is requested, so every showing refreshes the
        // wallet state.
        super.showAtLocation(parent, gravity, x, y);
        loadWalletBalance();

    }

    @OnClick({R.id.lin_wallet_pay, R.id.lin_wx_pay, R.id.lin_alipay_pay})
    public void onViewClicked(View view) {
        // Clicks are ignored when no listener is set, for example after release.
        if (callback == null) return;
        switch (view.getId()) {
            case R.id.lin_wallet_pay:
                callback.onPayRequested(PAY_TYPE_WALLET);
                break;
            case R.id.lin_wx_pay:
                callback.onPayRequested(PAY_TYPE_WECHAT);
                break;
            case R.id.lin_alipay_pay:
                callback.onPayRequested(PAY_TYPE_ALIPAY);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(BaseResp resp) {
        // errCode 0 is WeChat's success code and -2 its user-cancel code. Every other value counts
        // as an error and also reports onPayFailed.
        switch (resp.errCode) {
            case 0:
                ToastUtils.showToastResId(context, R.string.pay_success);
                if (callback != null) callback.onPaySucceeded(PAY_TYPE_WECHAT);
                break;
            case -2:
                ToastUtils.showToastResId(context, R.string.user_cancel);
                if (callback != null) callback.onPayFailed(PAY_TYPE_WECHAT);
                break;
            default:
                ToastUtils.showToastResId(context, R.string.pay_error);
                if (callback != null) callback.onPayFailed(PAY_TYPE_WECHAT);
                break;
        }

    }

    /**
     * 微信支付
     *
     * @param payMent 支付信息
     */
    public void startWechatPay(PayMent payMent) {
        // Missing WeChat order data makes the method return silently, with no callback or toast.
        if (payMent == null || payMent.getWxPayInfo() == null) return;
        final WxPayInfo wxPayInfo = payMent.getWxPayInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Copies the prepay fields unchanged and sends the request through the
                // application's wxApi on a worker thread; the outcome arrives later through
                // onWxPayResult.
                PayReq request = new PayReq();
                request.appId = wxPayInfo.getAppid();
                request.partnerId = wxPayInfo.getPartnerid();
                request.prepayId = wxPayInfo.getPrepayid();
                request.packageValue = wxPayInfo.getPackageValue();
                request.nonceStr = wxPayInfo.getNoncestr();
                request.timeStamp = wxPayInfo.getTimestamp();
                request.sign = wxPayInfo.getSign();
                MyApplication.wxApi.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付
     *
     * @param payMent 支付信息
     */
    public void startAlipayPay(PayMent payMent) {
        // Without an order string the method returns with no callback or toast.
        if (payMent == null || payMent.getAlipayAppInfo() == null || TextUtils.isEmpty(payMent.getAlipayAppInfo().getBody())) {
            return;
        }
        final String orderInfo = payMent.getAlipayAppInfo().getBody();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, so context must be one here or the cast throws. payV2
                // blocks until the Alipay flow ends, which is why it runs on this worker thread.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final AlipayResult payResult = new AlipayResult(result);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payResult.getMemo();
                        // Starts as the cancel message, so both the 6001 branch and any
                        // unrecognised status show it; -1 below marks "no toast".
                        int resultMsgRes = R.string.user_cancel;
                        if (callback != null) {
                            if (payResult.isPaySuccess()) {
                                callback.onPaySucceeded(PAY_TYPE_ALIPAY);
                                resultMsgRes = R.string.pay_success;
                            } else if ("6001".equals(payResult.getResultStatus())) {
                                // 用户取消了支付
                                callback.onPayFailed(PAY_TYPE_ALIPAY);
                            } else if (payResult.isPayFail()) {
                                callback.onPayFailed(PAY_TYPE_ALIPAY);
                                resultMsgRes = R.string.pay_error;
                            } else {
                                callback.onPayFailed(PAY_TYPE_ALIPAY);
                            }
                        } else {
                            // Without a listener, no toast is shown either.
                            resultMsgRes = -1;
                        }
                        if (resultMsgRes != -1) ToastUtils.showToastResId(context, resultMsgRes);
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 设置支付金额
     *
     * @param payAmount 支付金额
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Each method receives one of the PAY_TYPE_ constants. onPayRequested fires when a row is
     * tapped; onPaySucceeded or onPayFailed fires when a payment result arrives.
     */
    public interface PayChooseListener {
        void onPayRequested(int payType);

        void onPaySucceeded(int payType);

        void onPayFailed(int payType);
    }

}

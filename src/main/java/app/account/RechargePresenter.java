/*
 * Runs a wallet recharge: WalletApi creates the payment order, then the WeChat or Alipay SDK
 * completes it and the result is shown on the view. Alipay returns its result on the worker thread
 * that called it, and that result is passed back through runOnMainThread. WeChat instead reports
 * through an EventBus BaseResp event that onWxPayResult handles. The constructor registers with
 * the default EventBus, so unregister must be called once the presenter is no longer needed to
 * stop receiving events.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.pay.AlipayResult;
import com.cyvivo.hotel.data.bean.pay.Alipaynfo;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.data.bean.pay.WxPayInfo;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.account.WalletApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;

public class RechargePresenter extends BasePresenter implements PayView {
    private WalletApi payApi;
    /**
     * Needed by the Alipay PayTask and for reading the fallback success text from resources.
     */
    private Activity activity;

    public RechargePresenter(Activity activity, DataView view) {
        super(view);
        this.activity = activity;
        payApi = new WalletApi();
        EventBus.getDefault().register(this);
    }

    //充值
    @Override
    public void recharge(final double amount, final int payType) {
        // Zero and negative amounts are rejected before any request is made.
        if (amount <= 0) {
            showErrorMessage("充值金额必须大于0");
        } else {
            showMessageRes(R.string.get_order_info);
            payApi.rechargeWallet(amount, payType, new LifecycleResultCallback<PayMent>(view) {
                @Override
                public void onSuccess(PayMent data) {
                    hideLoading();
                    // Pay type 1 selects WeChat. Every other value, for example 2, takes the
                    // Alipay branch and uses the body of the Alipay app info as the order string.
                    if (payType == 1) {
                        WxPayInfo wxPayInfo = data.getWxPayInfo();
                        payByWechat(wxPayInfo);
                    } else {
                        Alipaynfo alipaynfo = data.getAlipayAppInfo();
                        payByAlipay(alipaynfo.getBody());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    hideLoadingAndShowError(errorMsg);
                }
            });
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    //支付宝支付
    private void payByAlipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 returns only once the payment flow ends, which is why it runs on its own
                // thread, and the returned map is wrapped in AlipayResult.
                Map<String, String> map = alipay.payV2(orderInfo, true);
                final AlipayResult result = new AlipayResult(map);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = result.getMemo();
                        if (result.isPaySuccess()) {
                            view.showData(null);
                        }
                        // An empty memo is replaced by the recharge_success text. The message is
                        // shown whether or not the payment succeeded, while showData(null) fires
                        // only on success.
                        message = TextUtils.isEmpty(message) ? activity.getResources().getString(R.string.recharge_success) : message;
                        hideLoadingAndShowError(message);
                    }
                });
            }
        };
        Thread orderThread = new Thread(payRunnable);
        orderThread.start();
    }

    //微信支付
    private void payByWechat(final WxPayInfo payInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = payInfo.getAppid();
                req.partnerId = payInfo.getPartnerid();
                req.prepayId = payInfo.getPrepayid();
                req.packageValue = payInfo.getPackageValue();
                req.nonceStr = payInfo.getNoncestr();
                req.timeStamp = payInfo.getTimestamp();
                req.sign = payInfo.getSign();
                // This only sends the request, and onWxPayResult handles the outcome when a
                // BaseResp is posted to the EventBus.
                MyApplication.wxApi.sendReq(req);
            }
        };
        Thread orderThread = new Thread(payRunnable);
        orderThread.start();
    }

    /**
     * Delivered on the main thread for any BaseResp posted to the default bus. Code 0 shows
     * pay_success and calls showData(null), -2 shows user_cancel, and any other code shows
     * pay_error. The -2 case is still matched even though it follows default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(BaseResp resp) {
        hideLoading();
        switch (resp.errCode) {
            case 0:
                showErrorRes(R.string.pay_success);
                view.showData(null);
                break;
            default:
                showErrorRes(R.string.pay_error);
                break;
            case -2:
                showErrorRes(R.string.user_cancel);
                break;
        }
    }
}

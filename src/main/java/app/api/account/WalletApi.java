/*
 * Wraps api.WalletApi for balance, withdrawal, coupons, records and recharge. loadWallet and
 * withdraw add the signed-in user id from MyApplication, and rechargeWallet builds a JSON request
 * body. The other methods pass their arguments unchanged. Each call is handed to
 * requestManager.enqueue with the callback.
 */
package app.api.account;

import com.cyvivo.hotel.app.MyApplication;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletApi extends ServiceHolder {
    /**
     * The fully qualified name is needed because this class is also named WalletApi.
     */
    private api.WalletApi service;

    public WalletApi() {
        service = requestManager.create(api.WalletApi.class);
    }

    public <T> void loadWallet(ResultCallback<T> callback) {
        requestManager.enqueue(service.getAccountBalance(MyApplication.getInstance().getCurrentUserId()), callback);
    }

    public <T> void withdraw(String body, String phone, double amount, int chatId, ResultCallback<T> callback) {
        // The current user id goes third, between phone and amount.
        requestManager.enqueue(service.addWithdrawal(body, phone, MyApplication.getInstance().getCurrentUserId(), amount, chatId), callback);
    }

    public <T> void loadCoupons(String orderId, String shopId, int userId, int page, ResultCallback<T> callback) {
        requestManager.enqueue(service.getCouponUserList(orderId, shopId, userId, page), callback);
    }

    public <T> void sendWithdrawCode(String userId, ResultCallback<T> callback) {
        requestManager.enqueue(service.sendCodeWithWithdrawal(userId), callback);
    }

    public <T> void loadWalletRecords(String userId, int page, int pageSize, ResultCallback<T> callback) {
        requestManager.enqueue(service.getTradingRecordInfo(userId, page, pageSize), callback);
    }

    public <T> void rechargeWallet(double amount, int chatId, ResultCallback<T> callback) {
        // userId, payDriverType, payVendorId and totalCost make up the JSON object that becomes
        // the body.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getInstance().getCurrentUserId());
            json.put("payDriverType", "APP");
            // chatId is sent as the payVendorId string, so 7 becomes "7".
            json.put("payVendorId", "" + chatId);
            json.put("totalCost", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());

        requestManager.enqueue(service.addWalletRecharge(body), callback);
    }
}

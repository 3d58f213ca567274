/*
 * Collects order fields into one string map and sends it through
 * InformationPayApi.createInformationGratuityOrder by way of requestManager.enqueue.
 */
package app.api.talrolin;

import api.information.InformationPayApi;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;

import java.util.HashMap;
import java.util.Map;

public class ArticleOrderApi extends ServiceHolder {
    private InformationPayApi service;

    public ArticleOrderApi() {
        service = requestManager.create(InformationPayApi.class);
    }

    public <T> void createArticleOrder(String productId, int userId, String orderId, String amount, String paymentId, String transactionId, String signature, ResultCallback<T> callback) {
        Map<String, String> options = new HashMap<>();
        // Parameters fill keys by position: productId goes to userId, the int userId to articleId,
        // orderId to articleTitle, transactionId to code and signature to phone.
        options.put("userId", productId);
        options.put("articleId", String.valueOf(userId));
        options.put("articleTitle", orderId);
        // amount is sent as given, with no check or formatting.
        options.put("totalCost", amount);
        // payDriverType is always APP, the same value WalletApi.rechargeWallet sends.
        options.put("payDriverType", "APP");
        // paymentId fills payVendorId.
        options.put("payVendorId", paymentId);
        options.put("code", transactionId);
        options.put("phone", signature);

        requestManager.enqueue(service.createInformationGratuityOrder(options), callback);
    }
}

/*
 * Maps a payment-creation response through Gson, with each field bound to the JSON key in its
 * annotation. Both Alipay fields reuse Alipaynfo, one for the app pay response and one for the wap
 * pay response. The WeChat data sits in its own WxPayInfo type.
 */
package com.cyvivo.hotel.data.bean.pay;

import com.google.gson.annotations.SerializedName;

public class PayMent {
    @SerializedName("payOrderId")
    private String orderId;

    @SerializedName("alipayTradeAppPayResponse")
    private Alipaynfo AlipayAppInfo;

    @SerializedName("alipayTradeWapPayResponse")
    private Alipaynfo AlipayWebInfo;

    @SerializedName("unifiedorderSuccess")
    private WxPayInfo wxPayInfo;

    public Alipaynfo getAlipayAppInfo() {
        return AlipayAppInfo;
    }

    public Alipaynfo getAlipayWebInfo() {
        return AlipayWebInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public WxPayInfo getWxPayInfo() {
        return wxPayInfo;
    }
}

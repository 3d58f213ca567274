/*
 * Turns the raw map from an Alipay auth call into four plain strings. The constructor first picks
 * resultStatus and the "result" text out of the map. It then splits that text into name=value
 * pairs and keeps only the three names it knows.
 */
package com.cyvivo.hotel.data.bean.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of Alipay's AuthTask.authV2: resultStatus from the map, and result_code, auth_code
 * and alipay_open_id taken from its "result" text (key=value pairs joined by "&"). With
 * removeBrackets, quotes around a value are dropped, e.g. "\"200\"" gives "200".
 */
public class AlipayAuthResult {

    /**
     * A field keeps this empty string when its key is absent, when rawResult is null or when
     * result is empty.
     */
    private String resultStatus = "";

    private String resultCode = "";

    private String authCode = "";

    private String alipayOpenId = "";

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        String result = "";
        // Walks every key instead of calling get, so keys other than resultStatus and result are
        // ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result_code="200"&auth_code="abc" gives two pairs. Each pair is cut at its
        // first '=', so a value may itself contain '='.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // A pair with no '=' carries no name, so it is skipped.
            if (index < 0) {
                continue;
            }
            String name = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if (TextUtils.equals(name, "result_code")) {
                resultCode = value;
            } else if (TextUtils.equals(name, "auth_code")) {
                authCode = value;
            } else if (TextUtils.equals(name, "alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    /**
     * Drops at most one leading and one trailing quote. A value made of a single quote becomes
     * empty after the first cut, and the end check then leaves it empty.
     */
    private String removeBrackets(String value) {
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}

/*
 * Turns the key-value map returned by an Alipay payment call into an object and classifies the
 * outcome. The constructor copies only the resultStatus, result and memo entries. isPaySuccess and
 * isPayFail then compare resultStatus with the status code constants.
 */
package com.cyvivo.hotel.data.bean.pay;

import android.text.TextUtils;

import java.util.Map;

public class AlipayResult {

    /**
     * All three fields start as empty strings, so any key missing from the map reads back as ""
     * instead of null.
     */
    private String resultStatus = "";

    private String result = "";

    private String memo = "";

    public static final String PAY_STATUS_SUCCESS = "9000";

    public static final String PAY_STATUS_DEALING = "8000";

    //用户主动取消
    public static final String PAY_STATUS_USER_CANCEL = "6001";

    public static final String PAY_STATUS_UNKNOW = "6004";

    /**
     * A null map leaves every field empty, and keys other than the three known ones are ignored.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                this.resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                this.result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                this.memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + this.resultStatus + "};memo={" + this.memo + "};result={" + this.result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return this.resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return this.memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return this.result;
    }

    /**
     * True only for an exact match with "9000".
     */
    public boolean isPaySuccess() {
        return TextUtils.equals(resultStatus, PAY_STATUS_SUCCESS);
    }

    /**
     * 支付错误。6001主动取消
     */
    public boolean isPayFail() {
        //resultStatus为空时不视为失败
        if (TextUtils.isEmpty(resultStatus)) {
            return false;
        }
        // Only success, dealing and unknown count as not failed. Any other code, such as "6001"
        // for a user cancel, falls to default and returns true.
        switch (resultStatus) {
            case  PAY_STATUS_SUCCESS:
            case  PAY_STATUS_DEALING:
            case  PAY_STATUS_UNKNOW:
                //支付成功、处理中、支付结果未知
                return false;
            default:
                return true;
        }
    }
}

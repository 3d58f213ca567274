/*
 * Holds the fields of an Alipay pay response, as referenced from PayMent. It has no setters and no
 * constructor taking values, so its fields can only be filled by reflection, as Gson does when it
 * parses PayMent. Every field, including success, is kept as a String.
 */
package com.cyvivo.hotel.data.bean.pay;

public class Alipaynfo {
    private String code;
    private String msg;
    private String subMsg;
    private String subCode;
    private String body;
    private String errorCode;
    private String success;
    private String sellerId;
    private String tradeNo;
    private String outTradeNo;
    private String params;

    public String getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getParams() {
        return params;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getSuccess() {
        return success;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}

package com.cyvivo.hotel.data.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: code (100 is success), message and content, the same keys that
 * GsonResponseBodyConverter and RawJsonObserver read from the body.
 */
public class BaseResult<T> {

    private int code;

    @SerializedName("message")
    private String msg;

    @SerializedName("content")
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

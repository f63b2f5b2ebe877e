/*
 * Holds a reply's status code, message, error code and payload. RxBaseObserver sends a body whose
 * code is not HttpResCode.REQ_OK to onReqErr with code, msg and errCode instead of to onReqNext.
 */
package com.soldenia.common.base;

/**
 * The server's response envelope.
 */
public class ResponseBody<T> {
    private int code;
    private String msg;
    private String errCode;
    private T data;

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

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

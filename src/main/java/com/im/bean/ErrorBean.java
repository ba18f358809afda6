/*
 * Immutable failure report for a list request: the code, the message and whether the refresh or
 * the load-more failed.
 */
package com.im.bean;

/**
 * 列表请求失败的信息。type 1 刷新失败，2 加载更多失败。
 */
public class ErrorBean {
    private int errorCode;
    private String errorMsg;
    private int type;

    public ErrorBean(int errorCode, String errorMsg, int type) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.type = type;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds a code, a message and an optional external trade number; AimiOrderGate builds code 11
 * results for failed orders.
 */
package com.dralelin.sdk.base;

/**
 * 支付结果：10 成功，11 失败，20 取消
 */
public class AimiPayResult {
    private int code;
    private String msg;
    /**
     * Null unless setExternalTradeNo is called; the constructor never sets it.
     */
    private String externalTradeNo;

    public AimiPayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExternalTradeNo() {
        return externalTradeNo;
    }

    public void setExternalTradeNo(String externalTradeNo) {
        this.externalTradeNo = externalTradeNo;
    }
}

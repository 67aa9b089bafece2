package com.game.sdk.api.bean;

/**
 * Why a channel payment failed.
 */
public class PaymentErrorMsg {
    /**
     * Holds the server's msg, a fixed text, or the thrown exception's message, which may read
     * "null".
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds a failed login's code and message as strings. setMsg also takes a long and stores its
 * decimal text in the same field.
 */
package com.game.sdk.api.bean;

/**
 * Why a channel login failed.
 */
public class LoginErrorMsg {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg(long msg) {
        this.msg = String.valueOf(msg);
    }
}

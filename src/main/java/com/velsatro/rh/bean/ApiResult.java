/*
 * Generic response wrapper pairing a parsed payload with a numeric code and a message; the code
 * alone decides success.
 */
package com.velsatro.rh.bean;

public class ApiResult<T extends JsonParsable> {
    private T data;
    private int code;
    private String msg;

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only code 0 counts as success; every other value, negative ones included, is failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

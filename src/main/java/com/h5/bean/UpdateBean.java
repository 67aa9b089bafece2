package com.h5.bean;

/**
 * Update check answer: the server message and its "data" field as received.
 */
public class UpdateBean {

    /**
     * Both fields stay null until set; nothing in this class parses data.
     */
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

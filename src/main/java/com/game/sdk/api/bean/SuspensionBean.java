/*
 * Reply of the float ball message call. Code 1 means success, and data, which may be absent, holds
 * the text and the page address. UserInfoManager.getSuspension posts a SuspensionEvent only when
 * code is 1 and data.msg is not empty.
 */
package com.game.sdk.api.bean;

/**
 * Reply of msg/getSuspension: the float ball message, if any, and the page it opens.
 */
public class SuspensionBean {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String msg;
        private String url;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

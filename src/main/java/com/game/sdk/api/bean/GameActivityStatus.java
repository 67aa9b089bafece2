/*
 * Mirrors the activity-status reply: a top-level code and msg, plus a nested Data with a status
 * and url. Values are set through setters, so a key missing from the reply keeps the Java
 * defaults, 0 for ints and null for strings.
 */
package com.game.sdk.api.bean;

/**
 * Reply of game/getActivityStatus: status 1 when an activity page is open, with its url.
 */
public class GameActivityStatus {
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
        /**
         * Per the class comment, 1 means an activity page is open at url; no other value is given
         * a meaning here.
         */
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

package com.game.sdk.net.web.bean;

/**
 * A web socket message: status 0 or 1 with the text to show.
 */
public class WebSocketMessageBean {
    /**
     * Kept as text, so compare it with "0" or "1", not as a number.
     */
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

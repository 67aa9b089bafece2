package com.game.sdk.api.bean;

/**
 * A channel login as the game side sees it: the user and the server's sign over user and login time.
 */
public class LogincallBack {
    private String username;
    private String sign;
    /**
     * Read from data.logintime with optLong, so a missing or non-numeric value leaves 0 instead of
     * failing the login.
     */
    private long logintime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
}

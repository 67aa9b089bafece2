/*
 * Names an alternate account by xh_username and carries is_default as text.
 * UserInfoManager.getXhLogin sends both values to the server as they are.
 */
package com.game.sdk.api.bean;

/**
 * An alternate account (xh) to log in with.
 */
public class LoginXhBean {
    private String xh_username;
    private String is_default;

    public String getXh_username() {
        return xh_username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}

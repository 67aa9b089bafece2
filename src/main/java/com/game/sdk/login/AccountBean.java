/*
 * Holds a user name and password pair; both getters return an empty string instead of null when
 * the value was never set.
 */
package com.game.sdk.login;

public class AccountBean {
    private String userName;
    private String pwd;

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}

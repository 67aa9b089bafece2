/*
 * Holds one saved login for the shared account file. MaiySDKManager.loginReply fills it from a
 * successful login and passes it to GameFileUtils.saveServerInfo. loginGameXh later reads
 * username, token and xh_name from it to log in again without asking the user.
 */
package com.game.sdk.api.bean;

/**
 * An account saved for silent login, in the shared account file (Gson).
 */
public class SaveAccountBean {
    private String username;
    /**
     * loginReply never sets this field, so entries it saves carry a null password.
     */
    private String password;
    private String token;
    private String phone;
    private String xh_name;
    private String package_name;
    /**
     * Copied from the login reply's is_auth as an int; the preferences keep the same value as a
     * string.
     */
    private int isAuth;
    /**
     * Epoch milliseconds of the login that saved this entry, taken from System.currentTimeMillis
     * in loginReply.
     */
    private long updateDate;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getXh_name() {
        return xh_name;
    }

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}

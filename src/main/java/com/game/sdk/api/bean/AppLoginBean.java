/*
 * Holds the username and token of a login that reuses a saved token, with plain getters and
 * setters and no checks on either value.
 */
package com.game.sdk.api.bean;

/**
 * Body of a login by saved token.
 */
public class AppLoginBean {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

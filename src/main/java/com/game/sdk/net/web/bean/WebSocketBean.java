/*
 * Heartbeat payload for the web socket. fastjson maps it through its getters, so game_id,
 * username, token and xh_username become the JSON keys exactly as spelled, and renaming a getter
 * renames its key.
 */
package com.game.sdk.net.web.bean;

/**
 * Heartbeat sent over the web socket (fastjson).
 */
public class WebSocketBean {
    private String game_id;
    private String username;
    private String token;
    private String xh_username;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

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

    public String getXh_username() {
        return xh_username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }
}

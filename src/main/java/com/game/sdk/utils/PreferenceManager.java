/*
 * A lazily created singleton gives one string getter and setter per key of the "game_sdk"
 * SharedPreferences, opened on the application that MaiySDKManager holds. Every call looks the
 * preferences up again through prefs(), so mApplication must be set before any getter or setter
 * runs. Login status is not a key of its own but is derived from the stored access token.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The channel SDK's stored state (file "game_sdk"): account, game and device values. Every text
 * value reads "" when unset.
 */
public class PreferenceManager {
    /**
     * Created on the first getInstance call; it holds no state itself, since every value lives in
     * the preferences file.
     */
    private static PreferenceManager preferenceManager;

    public static PreferenceManager getInstance() {
        if (preferenceManager == null) {
            preferenceManager = new PreferenceManager();
        }
        return preferenceManager;
    }

    /**
     * Looked up on each access rather than kept; Android returns the same SharedPreferences object
     * for one name within a process.
     */
    private SharedPreferences prefs() {
        return MaiySDKManager.getInstance().mApplication.getSharedPreferences("game_sdk", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", never null, so callers can test values with TextUtils.isEmpty.
     */
    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /** Logged in while a channel token is stored. */
    public boolean getGameLoginStatus() {
        // Storing "" or null as the access token makes this return false.
        return !TextUtils.isEmpty(getAccessToken());
    }


    public String getUserName() {
        return get("user_name");
    }

    public void setUserName(String value) {
        put("user_name", value);
    }

    public String getAccessToken() {
        return get("access_token");
    }

    public void setAccessToken(String value) {
        put("access_token", value);
    }

    public String getXHUserName() {
        return get("xh_user_name");
    }

    public void setXHUserName(String value) {
        put("xh_user_name", value);
    }

    public String getGameAppid() {
        return get("game_appid");
    }

    public void setGameAppid(String value) {
        put("game_appid", value);
    }

    public String getGameId() {
        return get("game_id");
    }

    public void setGameId(String value) {
        put("game_id", value);
    }

    public String getGameChannel() {
        return get("game_channel");
    }

    public void setGameChannel(String value) {
        put("game_channel", value);
    }

    public String getGameAppversion() {
        return get("game_app_version");
    }

    public void setGameAppversion(String value) {
        put("game_app_version", value);
    }

    /**
     * The device id and OAID keys are only read here; this class has no setter for them.
     */
    public String getSdkDeviceId() {
        return get("sdk_device_id");
    }

    public String getSdkDeviceOaid() {
        return get("sdk_device_oaid");
    }

    public String getAndroidID() {
        return get("android_id");
    }

    public void setAndroidID(String value) {
        put("android_id", value);
    }

    public String getGameRoleID() {
        return get("game_role_id");
    }

    public void setGameRoleID(String value) {
        put("game_role_id", value);
    }

    public String getGameServerId() {
        return get("game_server_id");
    }

    public void setGameServerId(String value) {
        put("game_server_id", value);
    }

    public String getAccountPass() {
        return get("account_pass");
    }

    public void setAccountPass(String value) {
        put("account_pass", value);
    }

    public String getAuthentication() {
        return get("authentication");
    }

    public void setAuthentication(String value) {
        put("authentication", value);
    }

    public void setGameRoleName(String value) {
        put("game_role_name", value);
    }

    public String getGame_app_icon() {
        return get("game_app_icon");
    }

    public void setGame_app_icon(String value) {
        put("game_app_icon", value);
    }
}

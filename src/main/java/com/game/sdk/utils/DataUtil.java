package com.game.sdk.utils;

import android.content.Context;

public class DataUtil {
    /**
     * Forgets the logged-in account (token, password and alternate account), so the next login
     * asks the user again.
     */
    public static void clearData(Context context) {
        // The username is kept, so the login view can fill it in next time.
        PreferenceManager.getInstance().setAccessToken("");
        PreferenceManager.getInstance().setAccountPass("");
        PreferenceManager.getInstance().setXHUserName("");
    }
}

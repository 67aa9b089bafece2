/*
 * One Gson with default settings, built once when the class loads.
 */
package com.game.sdk.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}

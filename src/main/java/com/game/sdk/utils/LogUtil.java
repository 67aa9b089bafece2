/*
 * Error and debug logging to Android's log, under the fixed tag GameSDK unless a tag is given.
 */
package com.game.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GameSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

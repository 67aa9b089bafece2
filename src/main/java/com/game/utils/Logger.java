/*
 * Static logging facade that writes info-level messages to Android's Log, under the shared tag or
 * under a tag the caller supplies.
 */
package com.game.utils;

import android.util.Log;

public class Logger {

    private final static String TAG = "BLEND";

    private final static boolean DEBUG_ENABLED = false;

    /**
     * Throws so that even reflective construction fails; every member is static.
     */
    private Logger() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void logException(Exception ex) {
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logInfoWithTag(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String message) {
    }

    public static void logError(String message) {
    }

    public static void logTrace(String message) {
    }

}

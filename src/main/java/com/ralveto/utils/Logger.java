/*
 * Logging facade in which every method has an empty body, so no call produces output, whatever its
 * arguments. The class cannot be instantiated.
 */
package com.ralveto.utils;

public final class Logger {
    public final static String TAG = "kk";
    /**
     * None of the methods here consult ENABLED or TAG, because each one is empty.
     */
    public static final boolean ENABLED = false;

    /**
     * Throws even if reached through reflection, so the class is used only through its static
     * methods.
     */
    private Logger() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Accepts the exception and discards it; nothing is printed.
     */
    public static void logVerboseException(Exception ignored) {

    }

    public static void logVerbose(Object message) {
    }

    public static void logVerboseText(String message) {
    }

    public static void logVerboseTagged(String tag, String message) {
    }


    public static void logDebug(Object message) {
    }

    public static void logDebugText(String message) {
    }

    public static void logDebugTagged(String tag, String message) {
    }

    public static void logError(Object message) {
    }

    public static void logErrorText(String message) {
    }

    public static void logErrorTagged(String tag, String message) {
    }

    public static void logWarn(Object message) {
    }

    public static void logWarnText(String message) {
    }

    public static void logWarnTagged(String tag, String message) {
    }
}

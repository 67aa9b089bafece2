/*
 * Single shared logger that forwards debug, info, error and warn messages to the Android log under
 * one fixed tag; callers reach it only through getInstance, as the constructor is private.
 */
package com.h5.utils;

import android.util.Log;

public class LogShow {

    private static final boolean DEBUG = true;
    private static final String TAG = "info";

    private static LogShow _logShow = new LogShow();

    private LogShow() {
    }

    public static LogShow getInstance() {
        return _logShow;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}

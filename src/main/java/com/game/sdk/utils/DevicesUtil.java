/*
 * Small device helpers: the screen orientation, a shared one-second click throttle, and whether a
 * package is installed.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class DevicesUtil {
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Shared by every caller, so a click anywhere restarts the one-second window for all buttons.
     */
    private static long lastClickTime;

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True when this click may act: at least a second after the last click that acted.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // E.g. clicks at t and t+600 ms: the second returns false and leaves lastClickTime
        // unchanged, so a click at t+1000 ms returns true.
        if (now - lastClickTime >= CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

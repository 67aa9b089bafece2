package com.dralato.release.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SDKUtils {
    /**
     * The meta-data key read from the application element of the manifest.
     */
    private static final String KEY_APP_ID = "YG_APPID";

    /**
     * The game's app id on the release server, from the manifest meta-data YG_APPID; "" when absent.
     */
    public static String getAppId(Context context) {
        return getMetaData(context, KEY_APP_ID);
    }

    /**
     * A missing package, missing meta-data and a missing key all return "", so callers cannot tell
     * them apart.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A numeric value in the manifest is parsed as a number, so it is read as an Object.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

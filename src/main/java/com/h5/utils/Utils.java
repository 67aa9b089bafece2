package com.h5.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /**
     * Reads the "gid_37wan" meta-data of the host app (a string or a number); "" when it is absent.
     */
    public static String parserAndGet37GameId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Meta-data declared as a number comes back as a number, so it is turned into text;
            // surrounding spaces are trimmed.
            if (metaData != null && metaData.get("gid_37wan") != null) {
                return String.valueOf(metaData.get("gid_37wan")).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package; should it fail anyway, the result is "".
            e.printStackTrace();
        }
        return "";
    }
}

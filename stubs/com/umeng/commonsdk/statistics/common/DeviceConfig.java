// Stands in for Umeng's com.umeng.commonsdk.statistics.common.DeviceConfig. A plain stand-in, not the real
// analytics service: the device id is the platform's ANDROID_ID, the MAC address is not available (null).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return null;
    }
}

package com.game.utils;

import android.content.Context;

import com.ralveto.utils.DeviceInfo2;

/**
 * The device data of DeviceInfo2, collected once and named as the fusion request parameters
 * (ParamBuilder) use it: systemId is the Android ID, serialId the IMEI, as RequestParams sends
 * them.
 */
public class DeviceInfo extends DeviceInfo2 {
    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        super(context);
    }

    /**
     * Built from the first context passed; contexts given on later calls are ignored.
     */
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Each getter below only renames a DeviceInfo2 value to the name the requests use.
     */
    public String getSystemId() {
        return getAndroidId();
    }

    public String getSerialId() {
        return getImei();
    }

    public String getWifi_mac() {
        return getMacAddress();
    }

    public String getSystemInfo() {
        return getOsAndModel();
    }
}

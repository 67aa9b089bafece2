/*
 * Reads the application's manifest meta-data and several hardware, SIM and network identifiers for
 * the SDK. The IMSI, SIM serial, IMEI and MAC getters each wrap a system-service lookup in
 * try/catch, and turn both a null answer and any exception into an empty string, so those four
 * never return null. Meta-data, network type and the signing id are handed on from other helpers
 * unchanged. The time-zone offset and the phone-number check are computed here.
 */
package com.ralveto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.game.utils.RHUtils;
import com.ralveto.config.AppConfig;
import com.ralveto.sysinfo.SystemInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device ids and manifest meta-data. Ids the system withholds come back as "".
 */
public class DeviceIdProvider {

    /** Integer meta-data of the application; 0 when absent. */
    public static int getIntValue(Context context, String key) {
        return RHUtils.getMetaData(context, key, 0);
    }

    /** String meta-data of the application; "" when absent. */
    public static String getStringValue(Context context, String key) {
        return RHUtils.getMetaData(context, key, "");
    }

    /** "WIFI", a mobile network's sub-type, or a text saying there is no network. */
    public static String getNetworkType(Context context) {
        return SystemInfoUtils.getNetworkTypeName(context);
    }

    /** The device id the SDK signs its requests with. */
    public static String getDeviceId() {
        return AppConfig.udid;
    }

    /**
     * A SecurityException thrown when the phone-state permission is not granted is caught below
     * and also yields "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            // getSystemService can return null on a device without telephony, and the resulting
            // NullPointerException falls into the same catch.
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial(Context context) {
        try {
            String serial = telephony(context).getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context; a null service or a refused
            // call throws and ends in the catch.
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** The zone's offset, e.g. "+0800". */
    public static String getTimeZone(Context context) {
        // The Context is unused. The offset is taken for the current moment, so it includes any
        // daylight-saving shift in force now; a zone five hours behind UTC gives "-0500".
        return new SimpleDateFormat("Z", Locale.US).format(new Date());
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneNumber(String number) {
        // matches() must fit the whole string, so "12345678901" passes, while "+8612345678901", a
        // 12-digit string or null give false.
        return number != null && number.matches("1\\d{10}");
    }

    /**
     * The result may be null; each caller relies on its own catch for that case.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

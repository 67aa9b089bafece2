/*
 * Records each setup, permission, registration, payment and privacy event as a verbose log line
 * under the "bdlog" tag. The class keeps no state and checks no flags, so every call logs
 * regardless of order.
 */
package com.ralveto.analysis.utils;

import android.content.Context;
import android.util.Log;

public class BdHelper {
    public static void log(String value){
        Log.v("bdlog",value);
    }
    public static void init(Context context){
        log("bdinit_default");
    }
    public static void onGetPermission(Context context){
        log("bdonGetPermission_context_default");
    }
    public static void onGetPermission(){
        log("bdonGetPermission_default");
    }
    public static void onRegister(){
        log("onRegister_default");
    }
    /**
     * The float is appended with its default string form, so an amount of 6 logs as
     * "onPay_default_6.0".
     */
    public static void onPay(float amount){
        log("onPay_default_"+amount);
    }
    public static void setPrivacyStatus(boolean isPrivacy){
        log("setPrivacyStatus_default_"+isPrivacy);
    }
}

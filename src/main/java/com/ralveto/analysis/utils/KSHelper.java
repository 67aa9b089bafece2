/*
 * Logs each lifecycle, registration, payment and role event under the "kslog" tag. The class keeps
 * no state, so calls work in any order.
 */
package com.ralveto.analysis.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class KSHelper {
    public static void log(String value){
        Log.v("kslog",value);
    }
    public static void init(Context context){
        // The Context's toString is appended, so the log shows which object was passed.
        log("init_"+context);
    }
    public static void onPagePause(Activity activity){
        log("onPagePause_");
    }
    public static void onPageResume(Activity activity){
        log("onPageResume_");
    }
    public static void onAppActive(){
        log("onAppActive_");
    }
    public static void onRegister(){
        log("onRegister_");
    }
    public static void onPay(float money){
        log("onPay_"+money);
    }

    public static void onGameCreateRole(String roleName){
        log("onGameCreateRole_"+roleName);
    }

    public static void onGameUpgradeRole(int level){
        log("onGameUpgradeRole_"+level);
    }
}

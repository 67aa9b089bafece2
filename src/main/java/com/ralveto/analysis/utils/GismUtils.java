/*
 * Reads an app id and name from manifest meta-data and an agent from an asset properties file
 * during init. It then logs launch, register, exit and payment events under the "gism" tag. The
 * package-private static isOpen is set only by onLaunchApp; register, onExitApp and payment log
 * nothing until it has been set.
 */
package com.ralveto.analysis.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.util.Properties;

public class GismUtils {
    public static void log(String value){
        Log.v("gism",value);
    }
    static boolean isOpen;
    private static String getAgent(Context context) {
        // The agent starts as "acme" and is replaced by the "agent" property from
        // assets/cfq.properties. If the file opens but lacks that key, the result is null. If
        // opening or reading fails, "acme" is kept.
        String agent = "acme";
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open("cfq.properties"));
            agent = properties.getProperty("agent");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return agent;
    }
    /**
     * Any failure, including an absent meta-data bundle, is caught as Throwable and yields an
     * empty string. A key missing from a present bundle yields null from Bundle.getString.
     */
    private static String getXmlString(Context context, String s) {
        try {
            PackageItemInfo packageItemInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packageItemInfo.metaData.getString(s);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, the same value as the failure path, so callers
     * cannot tell an absent id from zero.
     */
    private static int getXmlInt(Context context, String s) {
        try {
            PackageItemInfo packageItemInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packageItemInfo.metaData.getInt(s);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }
    public static void init(Application application){
        int appId=getXmlInt(application,"gism_appid");
        String appName=getXmlString(application,"gism_appname");
        String  agent=getAgent(application);
        log("init default appid="+appId+" appName="+appName+" agent="+agent);
    }
    public static void onLaunchApp(){
        isOpen=true;
        log("default onLaunchApp");
    }
    public static void register(){
        if(isOpen){
            log("default register");
        }
    }
    public static void onExitApp(){
        if(isOpen){
            log("default onExitApp");
        }
    }
    public static void payment(float amount){
        if(isOpen){
            log("default payment: amount="+amount);
        }
    }
}

/*
 * Shared static session values; NoticeWebViewClient appends cid and CidToken to links on the
 * notice page's scheme and host.
 */
package com.velsatro.rh.config;

public class WatchDog {
    public static String paytoken="";
    public static String adv = "";
    public static String appid = "";
    public static String appkey = "";
    public static String cid = "";
    public static String CidToken = "";
    public volatile static String rhSdk = "";
    public volatile static String rhAppid = "";
    public static boolean agree = false;
}

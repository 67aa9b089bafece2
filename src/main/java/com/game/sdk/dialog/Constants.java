package com.game.sdk.dialog;

/**
 * Channel SDK settings and the state its screens share.
 */
public class Constants {
    /**
     * Version of this SDK itself; the game's own version is read from its package info at start.
     */
    public static final String SDK_VERSION = "1.0.0";
    /** Key of the shared account files (32 bytes, AES-256); the real one is not in the source. */
    public static final String AES256KEY = "AES256KEY-PLACEHOLDER-0123456789";
    public static final String USER_CENTER_URL = "https://h5.sdkhost.example/user/center";
    public static final String GAME_KEFU_URL = "https://h5.sdkhost.example/kefu";

    /** True while an activity of the game is in the foreground. */
    public static boolean isCurrentRunningForeground = false;
    /** True once a captcha was solved; its randstr and ticket then go with every request. */
    public static boolean isVerifyFalse = false;
    /**
     * Stays empty until a captcha is solved, and pairs with captchaticket; both are read only
     * while isVerifyFalse is true.
     */
    public static String captcharandstr = "";
    public static String captchaticket = "";
    /** False while the user centre sheet is on screen. */
    public static boolean isShow = true;
}

/*
 * Properties file name and platform tag, starting from AppConfig's values and volatile so a change
 * is seen by every thread, plus preference key names.
 */
package com.velsatro.rh.config;

public class Constants {
    public volatile static String blend_properties = AppConfig.SIJIU_PROPERTIES;
    public volatile static String platform = AppConfig.PLATFORM_SIJIU;

    public static final String KEY_PAY_PERCENT = "pay_percent";
    public static final String KEY_PAY_CALLBACK = "pay_callback_url";
    public static final String KEY_PRIVATE_AGGREE = "private_aggree";
}

/*
 * Fixed codes and names: init result codes, login failure codes, the properties file name and
 * platform tag that Constants starts from, and a version number.
 */
package com.velsatro.rh.config;

public class AppConfig {
    public static final int INIT_FAIL = 1011;
    public static final int INIT_SUCCESS= 1012;

    public static final String APPID = "appid";
    public static final String APPKEY = "appkey";
    public final static String SDK_LOGIN_FAIL_0 = "1021-0";
    public final static String SDK_LOGIN_FAIL_1 = "1021-1";

    public final static String SIJIU_PROPERTIES = "cfq.properties";
    public final static String SIJIU_IFOPENSELF = "1";
    public final static String PLATFORM_SIJIU = "rh_sijiu";
    public final static boolean forSj = false;
    public static final int BLEND_VERSION = 27;
    public static final int RESPONT_EXCEPTION = 9001;
    public static final String RHAPPID = "rhappid";


}

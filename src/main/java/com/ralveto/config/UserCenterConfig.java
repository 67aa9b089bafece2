package com.ralveto.config;

/**
 * Build switches of the user centre.
 */
public class UserCenterConfig {
    /** true: pay and register reports are sent by the server (PaymentReporter), false: by AnalysisImpl. */
    public static boolean isSendInfoByServer = false;
    /** true: ApiUrlManager talks to the test host and keeps it when the init reply lists others. */
    public static boolean isTestLocalHost = false;
    /** true: the user centre pages come from assets only and no float resources are downloaded. */
    public static boolean isOnlyFromAssets = false;
    /** true: the user centre page is loaded from the debug file when one exists. */
    public static boolean isDebugWeb = false;
}

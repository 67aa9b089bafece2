/*
 * Holds the relative paths that ApiUrlManager.getRequestUrl appends right after a scheme-and-host
 * prefix, so every value must start with "/" and carry no host or query string. Every path here is
 * selected by exactly one integer type code in getRequestUrl. The strings are used verbatim, so
 * their mixed casing, as in "/accounts/Users", "/Accounts/users" and "/Activity/...", reaches the
 * server exactly as written. Because the class is package-private, even the fields marked public
 * can be reached only from com.ralveto.remote.
 */
package com.ralveto.remote;

/**
 * URL partial paths for api request to server
 */
class ApiPaths {
    /**
     * Type code 1, the init request. It is the only path whose URL falls back to the platform
     * default host when the selected host entry is empty.
     */
    static final String initIndexPath = "/sdk/init/index";
    static final String logonPath = "/accounts/users/logon";
    static final String registerPath = "/accounts/users/register";
    static final String phoneRegisterPath = "/accounts/users/phoneregister"; // register by phone number
    static final String getCodePath = "/accounts/users/getcode";
    static final String findPasswordPath = "/accounts/users/findpassword";
    static final String securityQuestionPath = "/accounts/users/securityquestionister";
    static final String answerChangePasswordPath = "/accounts/users/answerchangepassword";
    static final String collectUserExtPath = "/games/games/collectuserext";

    /**
     * Codes 55 to 58. All four are built with the api prefix even though userUpgrade sits under
     * /accounts/Report and the other three under /Activity/ActivityEarnOnline.
     */
    static final String userUpgradePath = "/accounts/Report/userUpgrade";
    static final String floatAndGearConfigPath = "/Activity/ActivityEarnOnline/getFloatAndGearConfig";
    static final String reportRoleInfoPath = "/Activity/ActivityEarnOnline/reportRoleInfo";
    static final String triggerLevelPrizePath = "/Activity/ActivityEarnOnline/triggerLevelPrize";

    /**
     * Codes 22, 24 and 25 in getRequestUrl.
     */
    static final String idCardValidationPath = "/accounts/users/idcardvalidation";
    static final String boundPhonePath = "/accounts/users/boundphone";
    static final String getCodeBoundPhonePath = "/accounts/users/getcodeboundphone";

    /**
     * Codes 35 and 38.
     */
    public static final String accountVisitorPath = "/accounts/users/accountvisitor";
    public static final String randRegisterPath = "/accounts/users/randregister";

    /**
     * Code 40, sent by SdkRequest.requestFloatPoint.
     */
    public static final String  floatPointPath = "/sdk/init/getfloatpoint";

    /**
     * Codes 44 and 45.
     */
    public static final String getGiftCodePath = "/activity/Activity/getGiftCode";
    public static final String getGiftPath = "/activity/Activity/getGift";

    public static final String resetPasswordSmsPath = "/accounts/users/resetpasswordsms";
    public static final String newSdkPhoneResetPasswordPath = "/accounts/users/newsdkphoneresetpassword";
    public static final String cidLoginPath = "/accounts/users/cidlogin";
    public static final String modifyAccountBoundPhonePath = "/accounts/users/modifyAccountBoundPhone";
    public static final String oneKeyLogonPath = "/accounts/Users/oneKeyLogon";
    public static final String oneKeySetPasswordPath = "/accounts/Users/oneKeySetPassword";
    /**
     * Code 49, sent by SdkRequest.reportBoxClick.
     */
    public static final String downloadBoxClickPath = "/sdk/Collect/downloadBoxClick";
    public static final String oneKeyBoundPhonePath = "/accounts/users/oneKeyBoundPhone";
    /**
     * Code 59. Unlike the pay endpoints, it is built with the api prefix, not the pay one.
     */
    public static final String orderStatusPath = "/Accounts/users/getOrderStatus";
    /**
     * Code 60, sent by SdkRequest.recordSdkUpdate.
     */
    public static final String recordSdkUpdatePath = "/sdk/Init/recordSdkUpdate";
    public static final String whetherFillInRealNamePath = "/accounts/users/whetherFillInRealName";
    public static final String realnameCollectionPath = "/other/api/realnameCollection";

    /**
     * Codes 50 and 51, followed by 52 and 53 for the id-card register variants below.
     */
    public static final String checkRegisterPath = "/accounts/users/checkRegister";
    public static final String checkPhoneRegisterPath = "/accounts/users/checkPhoneRegister";

    public static final String registerWithIdcardPath = "/accounts/users/registerWithIdcard";
    public static final String phoneRegisterWithIdcardPath = "/accounts/users/phoneRegisterWithIdcard";
    /**
     * Codes 63 and 64.
     */
    public static final String returnConfigPath = "/sdk/ChannelReturn/getReturnConfig";
    public static final String returnLogPath = "/sdk/ChannelReturn/returnLog";
}

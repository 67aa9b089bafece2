package com.ralveto.config;

import android.content.Context;

import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.remote.bean.CustomerServiceInfo;
import com.ralveto.remote.bean.DownloadBox;
import com.ralveto.remote.bean.DownloadBoxSetting;
import com.ralveto.remote.bean.FollowInfo;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.bean.Notice2;
import com.ralveto.remote.bean.PayNotice;
import com.ralveto.remote.bean.PrivacyItemsDao;
import com.ralveto.remote.bean.ValidateConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state of the SDK: the game's keys, the session of the logged-in user, the role,
 * and the configuration of the init reply (filled by {@link #cachingInitData}).
 */
public class AppConfig {

    // ---- pay types and classes the pay server sends ----
    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";
    public static final String YEEPAY = "yeepay";
    public static final String YEEPAY_ONEKEY = "yeepay_onekey";
    public static final String YEEPAY_ONEKEYDEPOSIT = "yeepay_onekeydeposit";
    public static final String ALIPAY_QUICK_WEB = "alipayquick";
    public static final String ALIPAY_QUICK_WEB_1 = "alipayquick_1";
    public static final String PAY_WEIXIN = "weixin";
    /** Answer of a login that hands back no user data: the caller then passes its own LoginInfo on. */
    public static final String LOGIN_SUCCESS = "success";
    /** Version shown to people (the protocol version is SjyxSDK.getVersion()). */
    public static String SJSDK_OUT_VER = "8.3";
    /** payClass -> icon URL; none known, so the pay list falls back to its own drawable. */
    public static Map<String, String> ICON = new HashMap<>();

    // ---- game, package and channel ----
    public static int appId;
    public static String appKey;
    public static String PKG_NAME;
    public static int PKG_VERSION_CODE;
    public static String PKG_VERSION_NAME;
    public static String ver_id;
    public static int rhAppid;
    public static String rhSdk;
    public static String oaId;
    /** Device id used by the request signer; the same id DeviceInfo2.getUuid() sends. */
    public static String udid;
    public static int chnId;
    public static int chnGid;
    public static int orderType;
    public static int isMixed;
    public static int payAppId;
    public static String payAppKey;

    // ---- process flags ----
    /** Set when the SDK's init has succeeded; login opens only then. */
    public static boolean isInit;
    public static boolean isFirst = true;
    public static boolean isSwitch;
    public static boolean lockClick;
    public static boolean isHezi;
    public static boolean isFirstInit = true;
    public static boolean isSendRegister;
    public static boolean isFirstTimeShowDialog;

    // ---- session ----
    public static String EncryptToken;
    public static String token;
    public static String CidToken;
    public static int userType;
    public static boolean isValidate;
    public static boolean bund_mobile;
    /** -1 while unknown. */
    public static int age = -1;
    public static String userHint;
    /** below 0: no limit, 0: paying forbidden, above 0: highest amount of one order. */
    public static int rechargeLimit = -1;
    public static boolean countDownSwitch;
    /** 0: guest timer not started, 1: running, 2: guest time over. */
    public static int guestingStatus;
    /** Guest time in seconds. */
    public static int gusetDelay;
    public static boolean isLogined;
    public static boolean isCidLogin;
    public static AnnouncementInfo notice;
    public static String DESCRIPTION;
    public static String DESCRIPTION_LINK;
    public static ValidateConfig validateConfig;

    // ---- role ----
    public static String currentRoleId;
    public static String currentRoleName;
    public static String currentRoleLevel;
    public static String currentServerId;
    public static String currentServerName;

    // ---- activity pages ----
    public static String fimgUrl;
    public static String pimgUrl;
    public static String myCardUrl;
    public static String prizeUrl;
    public static String pUrl;
    public static String gameOverUrl;

    // ---- init reply ----
    public static String AGREEMENT;
    public static String PRIVACY;
    public static String PRIVACY_NEW;
    public static String qq;
    public static String phone;
    public static String installApp;
    public static boolean useVoucher;
    /**
     * The default 3 holds only until cachingInitData copies in the reply's value.
     */
    public static int showThirdState = 3;
    /**
     * True until the init reply's value replaces it.
     */
    public static boolean openUmengStatis = true;
    public static boolean oneKeyLogonOpen;
    public static int isGiftOpen;
    public static String giftImg;
    public static String getGiftImg;
    public static String getVoucherUrl;
    public static String addiction_tips;
    public static int show_health_tips;
    public static int ttActivateLevel;
    public static int ttRegLevel;
    /** "service_url" and "service_title" of the init reply. */
    public static Map<String, Object> initMap = new HashMap<>();
    /** Buttons of the init notice. */
    public static List<Notice2> noticeConfigList = new ArrayList<>();
    public static PayNotice payNotice;
    public static CustomerServiceInfo customer;
    public static DownloadBox downloadbox;
    public static DownloadBoxSetting downLoadBoxSetting;
    public static FollowInfo followDao;
    public static PrivacyItemsDao privacyItemsDao;
    /** Validation the init reply asks of new accounts (registering with an id card or not). */
    public static ValidateConfig registerValidateConfig;

    /**
     * Copies the init reply into the fields its readers use.
     */
    public static void cachingInitData(Context context, InitDao initDao) {
        // The context is not used. Every copied field is replaced, by null or 0 too where the
        // reply lacks a value, so nothing from an earlier init survives.
        AGREEMENT = initDao.getAgreement();
        PRIVACY = initDao.getPrivacy();
        PRIVACY_NEW = initDao.getPrivacy_new();
        qq = initDao.getQQ();
        phone = initDao.getPhone();
        installApp = initDao.getInstallApp();
        useVoucher = initDao.isUseVoucher();
        showThirdState = initDao.getThirdShowState();
        openUmengStatis = initDao.openUmengStatis;
        oneKeyLogonOpen = initDao.oneKeyLogonOpen;
        isGiftOpen = initDao.isGiftOpen;
        giftImg = initDao.giftImg;
        getGiftImg = initDao.getGiftImg;
        getVoucherUrl = initDao.getVoucher_url();
        addiction_tips = initDao.addiction_tips;
        show_health_tips = initDao.getShow_health_tips();
        ttActivateLevel = initDao.ttActivateLevel;
        ttRegLevel = initDao.ttRegLevel;
        // Only these two keys are replaced; other entries already in initMap stay.
        initMap.put("service_url", initDao.service_url);
        initMap.put("service_title", initDao.service_title);
        // Falls back to a new empty list when the notice or its buttons are missing, so readers
        // never find null here.
        noticeConfigList = initDao.getNotice() != null && initDao.getNotice().buttons != null
                ? initDao.getNotice().buttons : new ArrayList<Notice2>();
        payNotice = initDao.payNotice;
        customer = initDao.customer;
        downloadbox = initDao.downloadbox;
        downLoadBoxSetting = initDao.downLoadBoxSetting;
        followDao = initDao.followDao;
        privacyItemsDao = initDao.privacyItemsDao;
        // The reply's validateConfig goes to registerValidateConfig; the session field
        // validateConfig is left untouched here.
        registerValidateConfig = initDao.validateConfig;
    }
}

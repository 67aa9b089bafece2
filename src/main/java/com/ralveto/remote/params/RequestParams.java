/*
 * Builds the string-keyed parameter maps for the SDK's login, registration, account, role, order,
 * payment and device requests, one static method per request shape. Each method fills a fresh
 * HashMap, except addRealNameParams, which adds to the map it is given. Several builders start
 * from the private deviceParams helper or from another builder and then add or replace keys;
 * because a HashMap keeps only the last value put under a key, a later put wins. Values are a mix
 * of Strings, boxed numbers and possible nulls, read from the arguments, from PaymentInfo getters,
 * or from the static AppConfig and Constants fields at call time. No state is kept between calls,
 * so the builders can be called in any order.
 */
package com.ralveto.remote.params;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.DeviceInfo2;
import com.ralveto.utils.PrefsHelper;

import java.util.HashMap;

public class RequestParams {

    /**
     * Value put under the device key by many builders. loginParams, sessionParams,
     * carrierAuthParams, passwordLoginParams and logTokenParams write the literal "2" directly, so
     * changing this constant alone would leave those maps unchanged.
     */
    private static final String DEVICE_TYPE = "2";

    /**
     * Minimal common set of keys with no user or device data. appId + "" turns the int into its
     * decimal text, so 1024 becomes "1024".
     */
    public static HashMap<String, Object> baseParams(int appId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        // requestId is the current epoch time in milliseconds as text. Two maps built within the
        // same millisecond carry the same value.
        map.put("requestId", System.currentTimeMillis() + "");
        // Fixed protocol string, independent of the app's own version name. realNameParams,
        // addRealNameParams and udidUidParams put CommonUtils.getVersionName under this key
        // instead.
        map.put("version", "8.3");
        return map;
    }

    /**
     * Copies the order fields of paymentInfo under the server's key names; paymentInfo must be
     * non-null since every value comes from its getters. The agent goes under ver, and the role
     * fields go under gamename, rolelevel, gameuid, roleid and productname. Getter results are
     * stored as returned, so nulls stay null.
     */
    public static HashMap<String, Object> orderParams(int appId, PaymentInfo paymentInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", paymentInfo.getAgent());
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", paymentInfo.getUid());
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("subject", paymentInfo.getSubject());
        map.put("orderType", paymentInfo.getOrderType());
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("isTest", paymentInfo.getIsTest());
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);

        // The role name from getRolename is what lands under the gamename key.
        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        return map;
    }

    /**
     * Same keys as orderParams plus the discount pair. discountAmount is boxed to a Float under
     * deamount, so the caller's rounding is what gets sent.
     */
    public static HashMap<String, Object> orderParamsWithDiscount(int appId, PaymentInfo paymentInfo, float discountAmount) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", paymentInfo.getAgent());
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", paymentInfo.getUid());
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("subject", paymentInfo.getSubject());
        map.put("orderType", paymentInfo.getOrderType());
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("isTest", paymentInfo.getIsTest());
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);

        map.put("deamount", discountAmount);
        // Without a coupon, voucherId is the Integer 0. Otherwise it is whatever getId returns, so
        // the value type depends on the coupon.
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        return map;
    }

    /**
     * Widest order map: channel settings from AppConfig, the platform name, discount fields,
     * mixed-payment flags, all PaymentInfo fields and the nData argument. The map has no requestId
     * key, unlike orderParamsWithDiscount.
     */
    public static HashMap<String, Object> fullOrderParams(int appId, PaymentInfo paymentInfo, float discountAmount,
                                                          String nData) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These four bracket-prefixed keys are read from the static AppConfig fields at call time,
        // so they reflect whatever was last assigned there before the call.
        map.put("[sj_p]chn_id", AppConfig.chnId);
        map.put("[sj_p]chn_gid", AppConfig.chnGid);
        map.put("[sj_p]is_mixed", AppConfig.isMixed);
        map.put("[sj_p]order_type", AppConfig.orderType);

        map.put("uid", paymentInfo.getUid());
        map.put("appId", appId + "");

        // Constants.platform goes under the capitalised Platform key, while gameParams and
        // orderIdsParams use lowercase platform.
        map.put("Platform", Constants.platform);
        map.put("ver", paymentInfo.getAgent());
        // version is put here and again before returning. Both puts store "8.3", so the map holds
        // one entry.
        map.put("version", "8.3");
        map.put("amount", paymentInfo.getAmount());
        map.put("subject", paymentInfo.getSubject());
        map.put("serverId", paymentInfo.getServerId());
        map.put("device", DEVICE_TYPE);
        map.put("billno", paymentInfo.getBillNo());

        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));
        map.put("deamount", discountAmount);

        // Both flags come from the same test but differ in type. With rhAppid 0, transpay is
        // Integer 0 and isMix is "0". With any non-zero rhAppid, including a negative one,
        // transpay is Integer 1 and isMix is "1".
        map.put("transpay", (AppConfig.rhAppid != 0 ? 1 : 0));
        map.put("isMix", (AppConfig.rhAppid == 0 ? "0" : "1"));

        map.put("gameuid", paymentInfo.getGameuid());
        map.put("productname", paymentInfo.getProductname());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gamename", paymentInfo.getRolename());
        map.put("orderType", paymentInfo.getOrderType());
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("isTest", paymentInfo.getIsTest());

        // nData is stored exactly as passed, including null.
        map.put("nData", nData);

        map.put("version", "8.3");
        return map;
    }

    /**
     * Status lookup for one order. The billno argument is stored under orderId, not billno as in
     * the order builders.
     */
    public static HashMap<String, Object> orderQueryParams(int appId, String billno, String uid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("version", "8.3");
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("uid", uid);
        map.put("orderId", billno);
        return map;
    }

    /**
     * Like orderParamsWithDiscount, except uid and orderType come from the arguments rather than
     * from paymentInfo. The remaining fields still require a non-null paymentInfo.
     */
    public static HashMap<String, Object> orderParamsWithUid(int appId, String uid, String orderType,
                                                             PaymentInfo paymentInfo,
                                                             float discountAmount) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", paymentInfo.getAgent());
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", uid);
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("subject", paymentInfo.getSubject());
        map.put("orderType", orderType);
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("isTest", paymentInfo.getIsTest());
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);

        map.put("deamount", discountAmount);
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        return map;
    }

    /**
     * Card order variant. uid + "", orderType + "" and cardType + "" turn a null argument into the
     * text "null" rather than leaving the value null.
     */
    public static HashMap<String, Object> cardOrderParams(int appId, String uid, String orderType, String cardType,
                                                          PaymentInfo paymentInfo,
                                                          float discountAmount) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ver", paymentInfo.getAgent());
        map.put("appId", appId + "");
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", uid + "");
        map.put("subject", paymentInfo.getSubject());
        // This builder uses lowercase extrainfo, while orderParams and the discount variants use
        // extraInfo. Callers parsing or merging maps must not assume one spelling.
        map.put("extrainfo", paymentInfo.getExtraInfo());
        map.put("orderType", orderType + "");
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("isTest", paymentInfo.getIsTest());
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("deamount", discountAmount);
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        map.put("cardType", cardType + "");
        return map;
    }

    /**
     * All-string order variant. The first group of values is concatenated with "", so a null
     * argument becomes "null". The role fields from gameName onward are stored as passed and can
     * stay null. It uses the lowercase extrainfo key and takes subject, extraInfo and amount in a
     * different order from orderStringParams.
     */
    public static HashMap<String, Object> orderParamsFromStrings(int appId, String ver, String billno,
                                                                 String uid, String subject,
                                                                 String extraInfo, String amount,
                                                                 String serverId, String orderType,
                                                                 String isTest, String gameName,
                                                                 String rolelevel, String gameuid,
                                                                 String roleid, String productname) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ver", ver + "");
        map.put("appId", appId + "");
        map.put("billno", billno + "");
        map.put("uid", uid + "");
        map.put("subject", subject + "");
        map.put("extrainfo", extraInfo + "");
        map.put("orderType", orderType + "");
        map.put("amount", amount + "");
        map.put("serverId", serverId + "");
        map.put("isTest", isTest + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");

        map.put("gamename", gameName);
        map.put("rolelevel", rolelevel);
        map.put("gameuid", gameuid);
        map.put("roleid", roleid);
        map.put("productname", productname);
        map.put("version", "8.3");
        return map;
    }

    /**
     * Shared base for the builders that send device details. It makes a new DeviceInfo2 for the
     * context on each call and copies its getters into fixed keys. Callers then add their own keys
     * and may replace some of these.
     */
    private static HashMap<String, Object> deviceParams(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        // Keys do not follow the getter names: getMacAddress fills imeiId, getAndroidId fills
        // systemId, getTimeZone fills mobile, getSimSerial fills mac and getImsi fills netinfo.
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("imeiId", deviceInfo.getMacAddress() + "");
        map.put("systemId", deviceInfo.getAndroidId() + "");
        // TextUtils.isEmpty is true for both null and "", so serialId becomes "" in either case
        // instead of the text "null" that + "" would give.
        if (TextUtils.isEmpty(deviceInfo.getImei())) {
            map.put("serialId", "");
        } else {
            map.put("serialId", deviceInfo.getImei() + "");
        }

        // Builders that later put their own mobile value, such as mobileUserParams and
        // registerParams, replace this time zone value.
        map.put("mobile", deviceInfo.getTimeZone() + "");
        map.put("systemInfo", deviceInfo.getOsAndModel() + "");
        // These three values are put without + "", so a null from DeviceInfo2 stays null.
        map.put("mac", deviceInfo.getSimSerial());
        map.put("netinfo", deviceInfo.getImsi());
        map.put("screen", deviceInfo.getResolution());
        return map;
    }

    /**
     * Start-up request: deviceParams plus identity keys, the app's version name under gVersion and
     * fixed "1" flags under deviceinfo, agreement and privacy.
     */
    public static HashMap<String, Object> initParams(Context context, int appId, String agent) {
        String gameVersion = CommonUtils.getVersionName(context);
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("ver", agent + "");
        map.put("version", "8.3");
        map.put("deviceinfo", "1");
        map.put("gVersion", gameVersion);
        map.put("agreement", "1");
        map.put("privacy", "1");
        return map;
    }

    /**
     * Automatic registration request on top of deviceParams. registerType is stored as text under
     * isAutoReg, so 2 becomes "2"; newSdk is the fixed "1".
     */
    public static HashMap<String, Object> autoRegParams(Context context, int appId, String agent, int registerType) {
        HashMap<String, Object> map = deviceParams(context);
        String gameVersion = CommonUtils.getVersionName(context);
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("isAutoReg", "" + registerType);
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("newSdk", "1");
        map.put("gVersion", gameVersion);
        return map;
    }

    /**
     * Unlike the other device-aware builders, this one takes only udid and systemInfo from
     * DeviceInfo2 rather than the full deviceParams set. The mobile argument goes under mobile as
     * passed.
     */
    public static HashMap<String, Object> mobileParams(Context context, int appId, String mobile,
                                                       String agent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("systemInfo", deviceInfo.getOsAndModel() + "");
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("mobile", mobile);
        return map;
    }

    /**
     * Account and password login: deviceParams plus credentials, the stored voucher read time,
     * screen orientation, any role info the SDK holds and a colour type derived from the platform
     * name.
     */
    public static HashMap<String, Object> loginParams(Context context, int appId, String account,
                                                      String password,
                                                      String agent) {
        HashMap<String, Object> map = deviceParams(context);
        String gameVersion = CommonUtils.getVersionName(context);
        map.put("appId", appId + "");
        // agent is stored without + "", so a null agent stays null here, whereas sessionParams
        // would send "null".
        map.put("ver", agent);
        map.put("device", "2");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("gVersion", gameVersion);
        map.put("userName", account);
        map.put("password", password);
        // Looks up the stored read time through PrefsHelper using these two names.
        String voucherTime = new PrefsHelper(context).getString("account_file_name", "voucherReadTime");
        // A null or empty stored value is sent as the Integer 0; otherwise the stored String is
        // sent. The value type under voucherReadTime therefore differs by case.
        map.put("voucherReadTime", TextUtils.isEmpty(voucherTime) ? Integer.valueOf(0) : voucherTime);

        map.put("newSdk", "1");
        //计算登录界面方向 1:竖屏  0：其他
        int sdkShowType = 0;
        // A null context keeps sdkShowType at 0, and so does any orientation other than portrait,
        // including undefined.
        if (context != null) {
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                sdkShowType = 1;
            }
        }
        map.put("[sj_p]sdkShowType", sdkShowType);
        // Role info is optional here: any Exception from getRoleInfo is printed and swallowed, and
        // the login map is returned without the role keys.
        try {
            HashMap<String, String> result = SjyxSDK.getInstance().getRoleInfo(context);
            // A null result adds no role keys. A non-null map lacking one of the five names puts
            // null under that key, since HashMap.get returns null for a missing key.
            if (result != null) {
                map.put("[sj_p]_roleName", result.get("roleName"));
                map.put("[sj_p]_roleLevel", result.get("roleLevel"));
                map.put("[sj_p]_roleId", result.get("roleId"));
                map.put("[sj_p]_serverId", result.get("serverId"));
                map.put("[sj_p]_serverName", result.get("serverName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Constants.platform must be non-null because equals is called on it. The mapping is ddy
        // to 12, zl to 13, qy to 14, jy to 15, zf to 16, and any other name to the default 11.
        // carrierAuthParams repeats the same table, so both must change together.
        int ctype = 11;
        if (Constants.platform.equals("ddy")) {
            ctype = 12;
        } else if (Constants.platform.equals("zl")) {
            ctype = 13;
        } else if (Constants.platform.equals("qy")) {
            ctype = 14;
        } else if (Constants.platform.equals("jy")) {
            ctype = 15;
        } else if (Constants.platform.equals("zf")) {
            ctype = 16;
        }
        map.put("[sj_p]sdkColorType", ctype);
        return map;
    }

    /**
     * Session check after login: deviceParams, identity and app version plus account, uid and
     * token. The token goes under loginToken; logTokenParams sends the same data under LogToken.
     */
    public static HashMap<String, Object> sessionParams(Context context, int appId, String account,
                                                        String uid, String token, String agent) {
        HashMap<String, Object> map = deviceParams(context);
        String gameVersion = CommonUtils.getVersionName(context);
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("device", "2");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("gVersion", gameVersion);
        map.put("userName", account);
        map.put("uid", uid);
        map.put("loginToken", token);
        return map;
    }

    /**
     * Third-party login on top of deviceParams, with several device keys removed or overwritten by
     * fixed values or arguments.
     */
    public static HashMap<String, Object> thirdPartyLoginParams(Context context, int appId,
                                                                String agent, String refreshToken,
                                                                String applyId, String openId,
                                                                String uid, String nickname,
                                                                int loginType) {
        HashMap<String, Object> map = deviceParams(context);
        // Drops the serialId entry deviceParams put in, so this map has no serialId key.
        map.remove("serialId");
        map.put("appId", appId + "");
        map.put("ver", agent);
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        // Replaces the device uuid from deviceParams with the uid argument.
        map.put("udid", uid);
        map.put("device", DEVICE_TYPE);
        // imeiId and, further down, mac are overwritten with the fixed "1", so the DeviceInfo2
        // values for these keys are not sent.
        map.put("imeiId", "1");
        map.put("refreshToken", refreshToken);
        map.put("applyid", applyId);
        map.put("openid", openId);
        map.put("logintype", String.valueOf(loginType));
        map.put("idfa", "1");
        map.put("mac", "1");
        map.put("deviceinfo", "1");
        map.put("iscrack", "1");
        map.put("rolelevel", "1");
        // This later put replaces the "8.3" stored a few lines above, so the map sends "1" under
        // version.
        map.put("version", "1");
        map.put("useragent", "1");
        map.put("idfv", "1");
        map.put("nickname", nickname);
        return map;
    }

    /**
     * Carrier authentication request: the sy-prefixed token, signature and timing values from the
     * arguments, on top of deviceParams, identity and app version. It adds the same orientation
     * and colour-type fields as loginParams.
     */
    public static HashMap<String, Object> carrierAuthParams(Context context, int appId,
                                                            String syAppId, String accessToken,
                                                            String telecom, String timestamp, String randoms,
                                                            String sign, String syVersion, String device,
                                                            String agent) {
        // Orientation is computed before deviceParams runs. As in loginParams, a null context or a
        // non-portrait orientation leaves 0.
        int sdkShowType = 0;
        if (context != null) {
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                sdkShowType = 1;
            }
        }
        HashMap<String, Object> map = deviceParams(context);
        String gameVersion = CommonUtils.getVersionName(context);
        map.put("appId", appId + "");
        map.put("device", "2");
        map.put("requestId", System.currentTimeMillis() + "");

        map.put("syAppId", syAppId);
        map.put("syAccessToken", accessToken);
        map.put("syTelecom", telecom);
        map.put("syTimestamp", timestamp);
        map.put("syRandoms", randoms);
        map.put("sySign", sign);
        map.put("syVersion", syVersion);
        // The device argument goes under syDevice; the plain device key keeps "2".
        map.put("syDevice", device);
        map.put("ver", agent);
        map.put("version", "8.3");
        map.put("gVersion", gameVersion);

        map.put("newSdk", "1");
        map.put("[sj_p]sdkShowType", sdkShowType);
        int ctype = 11;
        if (Constants.platform.equals("ddy")) {
            ctype = 12;
        } else if (Constants.platform.equals("zl")) {
            ctype = 13;
        } else if (Constants.platform.equals("qy")) {
            ctype = 14;
        } else if (Constants.platform.equals("jy")) {
            ctype = 15;
        } else if (Constants.platform.equals("zf")) {
            ctype = 16;
        }
        map.put("[sj_p]sdkColorType", ctype);
        return map;
    }

    /**
     * Role report for the game's scene. Every argument is concatenated with "", so a null becomes
     * the text "null". udid comes from a fresh DeviceInfo2.
     */
    public static HashMap<String, Object> roleParams(Context context, int appId,
                                                     String uid, String agent,
                                                     String sceneId, String roleId,
                                                     String roleName,
                                                     String rolelevel,
                                                     String serverId, String servername,
                                                     String balance, String vip, String partyname
    ) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("uid", uid + "");
        map.put("ver", agent + "");
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("appId", appId + "");
        map.put("sceneId", sceneId + "");
        map.put("roleId", roleId + "");
        map.put("roleName", roleName + "");
        map.put("rolelevel", rolelevel + "");
        map.put("serverId", serverId + "");
        map.put("servername", servername + "");
        map.put("balance", balance + "");
        map.put("vip", vip + "");
        map.put("partyname", partyname + "");
        map.put("device", DEVICE_TYPE);
        map.put("version", "8.3");
        return map;
    }

    /**
     * The app id and ver come from AppConfig.appId and AppConfig.ver_id, not from arguments, under
     * the lowercase appid key. page is stored as an Integer under type.
     */
    public static HashMap<String, Object> gameParams(Context context, String uid, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("uid", uid);
        map.put("udid", deviceInfo.getUuid());
        map.put("ver", AppConfig.ver_id);
        map.put("appid", AppConfig.appId);
        map.put("platform", Constants.platform);
        map.put("type", page);
        return map;
    }

    /**
     * Voucher list request for a user. voucherReadTime follows the same rule as in loginParams:
     * Integer 0 when the stored value is null or empty, otherwise the stored String.
     */
    public static HashMap<String, Object> voucherParams(Context context, String uid, int appId, String agent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        String voucherReadTime =
          new PrefsHelper(context).getString("account_file_name", "voucherReadTime");
        map.put("voucherReadTime", TextUtils.isEmpty(voucherReadTime) ? Integer.valueOf(0) : voucherReadTime);
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("appId", appId + "");
        map.put("ver", agent);
        return map;
    }

    /**
     * Sends the value of getMacAddress under imei and pname under type. gid is converted to text,
     * so 7 becomes "7".
     */
    public static HashMap<String, Object> imeiParams(Context context, String uid, int gid,
                                                     String agent, String pname) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("imei", deviceInfo.getMacAddress() + "");
        map.put("uid", uid);
        map.put("gid", gid + "");
        map.put("device", DEVICE_TYPE);
        map.put("type", pname);
        map.put("ver", agent);
        return map;
    }

    /**
     * Same sy-prefixed fields as carrierAuthParams plus uid. Apart from what deviceParams adds, it
     * puts no device, requestId, version or orientation keys.
     */
    public static HashMap<String, Object> carrierAuthWithUidParams(Context context, String uid,
                                                                   int appId, String syAppId,
                                                                   String accessToken,
                                                                   String telecom, String timestamp,
                                                                   String randoms,
                                                                   String sign, String syVersion,
                                                                   String device,
                                                                   String agent) {
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("syAppId", syAppId);
        map.put("syAccessToken", accessToken);
        map.put("syTelecom", telecom);
        map.put("syTimestamp", timestamp);
        map.put("syRandoms", randoms);
        map.put("sySign", sign);
        map.put("syVersion", syVersion);
        map.put("syDevice", device);
        map.put("ver", agent);
        map.put("uid", uid);
        return map;
    }

    /**
     * Same identity keys as gameParams, with the gameName argument stored under order_ids.
     */
    public static HashMap<String, Object> orderIdsParams(Context context, String uid, String gameName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("uid", uid);
        map.put("udid", deviceInfo.getUuid());
        map.put("ver", AppConfig.ver_id);
        map.put("appid", AppConfig.appId);
        map.put("platform", Constants.platform);
        map.put("order_ids", gameName);
        return map;
    }

    /**
     * Real-name verification result. registerType, sceneType and didPass are stored as Integers
     * under realname_type, is_sponsor and request_result; gid becomes text under game_id. dateline
     * is the current time in milliseconds as text.
     */
    public static HashMap<String, Object> realnameParams(Context context, String uid, String agent, int gid, int registerType, int sceneType,
                                                         int didPass) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("uid", uid);
        map.put("ver", agent);
        map.put("game_id", gid + "");

        map.put("realname_type", registerType);
        map.put("is_sponsor", sceneType);
        map.put("request_result", didPass);
        map.put("dateline", System.currentTimeMillis() + "");
        return map;

    }

    /**
     * The agent argument is stored under code and the code argument under mobile. appId is put as
     * a boxed Integer, not as text as in most builders here.
     */
    public static HashMap<String, Object> codeParams(Context context, String uid, String agent,
                                                     String code, int appId) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("code", agent);
        map.put("mobile", code);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("appId", appId);
        map.put("device", DEVICE_TYPE);
        return map;
    }

    /**
     * Keys and parameter names do not match: agent goes under server, code under role_name and
     * mobile under role_level. Each is concatenated with "", so null becomes "null".
     */
    public static HashMap<String, Object> serverRoleParams(Context context, String uid, String agent,
                                                           String code, String mobile) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid + "");
        map.put("server", agent + "");
        map.put("role_name", code + "");
        map.put("role_level", mobile + "");
        return map;
    }

    /**
     * Real-name submission: appName goes under appId and serverId under idcard. version is the
     * app's version name from CommonUtils, not "8.3".
     */
    public static HashMap<String, Object> realNameParams(Context context, String appName, String agent, String uid,
                                                         String userName,
                                                         String serverId) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);

        map.put("uid", uid);
        map.put("truename", userName);
        map.put("idcard", serverId);
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);
        map.put("ver", agent);
        map.put("version", CommonUtils.getVersionName(context));
        map.put("appId", appName);
        return map;
    }

    /**
     * Values go to keys by position, not by parameter name: agent to gid, sceneId to server_id,
     * roleId to server_name, roleName to role_id, rolelevel to role_name, serverId to role_level
     * and type to scene. Callers must pass arguments in this order for the server to get the right
     * fields.
     */
    public static HashMap<String, Object> roleSubmitParams(Context context, String uid, String agent,
                                                           String sceneId, String roleId,
                                                           String roleName,
                                                           String rolelevel, String serverId,
                                                           long logtime_c, long logtime_u,
                                                           String type, String coins, String vip,
                                                           String pname) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid + "");
        map.put("gid", agent + "");
        map.put("server_id", sceneId + "");
        map.put("server_name", roleId + "");
        map.put("role_id", roleName + "");
        map.put("role_name", rolelevel + "");
        map.put("role_level", serverId + "");
        // The long timestamps become decimal text, so 1700 becomes "1700".
        map.put("role_ctime", logtime_c + "");
        map.put("role_utime", logtime_u + "");
        map.put("scene", type + "");
        map.put("balance", coins + "");
        map.put("vip", vip + "");
        map.put("pname", pname + "");
        return map;
    }

    /**
     * Positional mapping again: uid goes under gid, agent under ver, sceneId under pname, roleId
     * under uid, roleName under server_id, rolelevel under role_id, serverId under role_name and
     * servername under role_level.
     */
    public static HashMap<String, Object> roleCreateParams(Context context, String uid, String agent,
                                                           String sceneId, String roleId,
                                                           String roleName,
                                                           String rolelevel, String serverId,
                                                           long logtime_c, String servername) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gid", uid + "");
        map.put("ver", agent + "");
        map.put("pname", sceneId + "");
        map.put("uid", roleId + "");
        map.put("server_id", roleName + "");
        map.put("role_id", rolelevel + "");
        map.put("role_name", serverId + "");
        map.put("role_ctime", logtime_c + "");
        map.put("role_level", servername + "");
        return map;
    }

    /**
     * Positional mapping: agent goes under gid, sceneId under pname, roleId under ver, roleName
     * under role_level, rolelevel under role_id, serverId under role_name and servername under
     * server_id.
     */
    public static HashMap<String, Object> roleBriefParams(Context context, String uid, String agent, String sceneId,
                                                          String roleId,
                                                          String roleName,
                                                          String rolelevel, String serverId, String servername,
                                                          long logtime_c) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid + "");
        map.put("gid", agent + "");
        map.put("pname", sceneId + "");
        map.put("ver", roleId + "");
        map.put("role_level", roleName + "");
        map.put("role_id", rolelevel + "");
        map.put("role_name", serverId + "");
        map.put("server_id", servername + "");
        map.put("role_ctime", logtime_c + "");
        return map;
    }

    /**
     * Adds the real-name fields to the caller's map and returns that same instance, so the
     * caller's map is changed. Existing truename, idcard, udid, requestId and version entries are
     * replaced, with version becoming the app's version name.
     */
    public static HashMap<String, Object> addRealNameParams(Context context, HashMap<String, Object> map,
                                                            String userName,
                                                            String serverId) {
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("truename", userName);
        map.put("idcard", serverId);
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", CommonUtils.getVersionName(context));
        return map;
    }

    /**
     * Builds a payment map from paymentInfo alone. appId comes from getAppId and is stored as
     * returned rather than as text.
     */
    public static HashMap<String, Object> paymentParams(PaymentInfo paymentInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isTest", paymentInfo.getIsTest());
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("orderType", paymentInfo.getOrderType());
        map.put("subject", paymentInfo.getSubject());
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("uid", paymentInfo.getUid());
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("billno", paymentInfo.getBillNo());
        map.put("appId", paymentInfo.getAppId());
        map.put("ver", paymentInfo.getAgent());

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("device", DEVICE_TYPE);
        // deamount is the String "0" here, while the discount builders store a Float.
        map.put("deamount", ("0"));
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));
        return map;
    }

    /**
     * Sends only the agent under ver.
     */
    public static HashMap<String, Object> versionParams(String agent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ver", agent);
        return map;
    }

    /**
     * amount is boxed to a Float; pname goes under type.
     */
    public static HashMap<String, Object> amountParams(String uid, float amount, int appId, String pname) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);
        map.put("uid", uid);
        map.put("amount", amount);
        map.put("type", pname);
        return map;
    }

    /**
     * The int agent is boxed and stored under type, next to update_id.
     */
    public static HashMap<String, Object> updateParams(String update_id, int agent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("update_id", update_id);
        map.put("type", agent);
        return map;
    }

    /**
     * gid becomes text under game_id; ver and code are stored as passed.
     */
    public static HashMap<String, Object> gameVersionParams(String uid, int gid, String ver, String code) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("game_id", gid + "");
        map.put("ver", ver);
        map.put("code", code);
        return map;
    }

    /**
     * Push registration: cid and token as passed, with the fixed type "p".
     */
    public static HashMap<String, Object> pushParams(String cid, String token) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cid", cid);
        map.put("token", token);
        map.put("device", DEVICE_TYPE);
        map.put("type", "p");
        return map;
    }

    /**
     * Card recharge order. The identity comes from cuid and cappId, while the other order fields
     * come from paymentInfo, which must be non-null.
     */
    public static HashMap<String, Object> cardRechargeParams(String cuid, String cappId,
                                                             int amount,
                                                             String cardNumber,
                                                             String cardPassword,
                                                             String payType,
                                                             String orderType,
                                                             String pmId,
                                                             String pcId,
                                                             PaymentInfo paymentInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", cappId + "");
        map.put("ver", paymentInfo.getAgent());
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", cuid + "");
        map.put("payType", payType);
        map.put("subject", paymentInfo.getSubject());
        map.put("extrainfo", paymentInfo.getExtraInfo());
        map.put("orderType", orderType);
        // The same amount is sent twice in different forms: as text under amount and as a boxed
        // Integer under cardAmount.
        map.put("amount", amount + "");
        map.put("serverId", paymentInfo.getServerId());
        map.put("cardAmount", amount);
        map.put("cardNum", cardNumber);
        map.put("cardPwd", cardPassword);
        map.put("isTest", paymentInfo.getIsTest());
        map.put("pmId", pmId + "");
        map.put("pcId", pcId + "");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        return map;
    }

    /**
     * Stores both entries as given; this builder does not check whether password and rpassword
     * match.
     */
    public static HashMap<String, Object> passwordParams(String uid, String password, String rpassword) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("password", password);
        map.put("confirmPassword", rpassword);
        return map;
    }

    /**
     * Keys follow position, not parameter names: password goes under code, new_username under
     * mobile, new_password under new_username, confirm_password under new_password and
     * repeatPassword as an Integer under type.
     */
    public static HashMap<String, Object> accountResetParams(String uid, String password, String new_username,
                                                             String new_password,
                                                             String confirm_password, int repeatPassword) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("code", password);
        map.put("mobile", new_username);
        map.put("new_username", new_password);
        map.put("new_password", confirm_password);
        map.put("type", repeatPassword);
        return map;
    }

    /**
     * Purchase verification map with positional keys: gameName goes under orderId, rolelevel under
     * amount, gameuid under googleOrderId, roleid under productId, logtime_c as a Long under
     * purchaseTime, logtime_u under googleToken, productname under signature and userName under
     * extraInfo.
     */
    public static HashMap<String, Object> googlePayParams(String appId, String uid,
                                                          String serverId, String cpOrderId, String gameName,
                                                          String rolelevel, String gameuid, String roleid,
                                                          long logtime_c, String logtime_u, String productname, String userName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("uid", uid);
        map.put("serverId", serverId);
        map.put("cpOrderId", cpOrderId);
        map.put("orderId", gameName);
        map.put("amount", rolelevel);
        map.put("googleOrderId", gameuid);
        map.put("productId", roleid);
        map.put("purchaseTime", logtime_c);
        map.put("googleToken", logtime_u);
        map.put("signature", productname);
        map.put("extraInfo", userName);
        map.put("version", "8.3");
        return map;
    }

    /**
     * The boolean becomes Integer 1 for true and 0 for false under is_simplified.
     */
    public static HashMap<String, Object> simplifiedParams(String uid, String gid, boolean simple) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("gid", gid);
        map.put("is_simplified", simple ? 1 : 0);
        return map;
    }

    /**
     * Discounted order without the subject, orderType and isTest keys. It uses lowercase extrainfo
     * and the same voucherId rule, Integer 0 when there is no coupon.
     */
    public static HashMap<String, Object> discountOrderParams(int appId, PaymentInfo paymentInfo,
                                                              float discountAmount) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", paymentInfo.getAgent());
        map.put("billno", paymentInfo.getBillNo());
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("uid", paymentInfo.getUid());
        map.put("extrainfo", paymentInfo.getExtraInfo());
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("device", DEVICE_TYPE);

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("deamount", discountAmount);
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));
        return map;
    }

    /**
     * 混合SDK支付接口
     */
    public static HashMap<String, Object> mixedOrderParams(int appId, String uid, String type,
                                                           PaymentInfo paymentInfo,
                                                           float discountAmount) {
        // Same field set as cardOrderParams without cardType, with extraInfo spelled in camel
        // case. uid and type are concatenated with "", so null becomes "null".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ver", paymentInfo.getAgent());
        map.put("appId", appId + "");
        map.put("billno", paymentInfo.getBillNo());
        map.put("uid", uid + "");
        map.put("subject", paymentInfo.getSubject());
        map.put("extraInfo", paymentInfo.getExtraInfo());
        map.put("orderType", type + "");
        map.put("amount", paymentInfo.getAmount());
        map.put("serverId", paymentInfo.getServerId());
        map.put("isTest", paymentInfo.getIsTest());
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("deamount", discountAmount);
        map.put("voucherId", (paymentInfo.getCoupon() != null ? paymentInfo.getCoupon().getId() : 0));

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        // isMix is fixed at "1" here, whereas fullOrderParams and chargeParams derive it from
        // AppConfig.rhAppid.
        map.put("isMix", "1");
        map.put("version", "8.3");
        return map;
    }

    /**
     * Has the same key set and conversions as orderStringParams below but takes amount, serverId
     * and subject in a different position from orderParamsFromStrings. Put order does not matter,
     * since HashMap does not keep insertion order.
     */
    public static HashMap<String, Object> orderStringParamsV2(int appId, String ver, String billno,
                                                              String uid, String amount,
                                                              String serverId, String subject,
                                                              String orderType, String extraInfo,
                                                              String isTest, String gameName,
                                                              String rolelevel, String gameuid,
                                                              String roleid, String productname) {
        // Values concatenated with "" turn a null argument into "null"; the role fields from
        // gameName onward keep nulls.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("billno", billno + "");
        map.put("ver", ver + "");
        map.put("uid", uid + "");
        map.put("amount", amount + "");
        map.put("serverId", serverId + "");
        map.put("subject", subject + "");
        map.put("orderType", orderType + "");
        map.put("extraInfo", extraInfo + "");
        map.put("device", DEVICE_TYPE);
        map.put("isTest", isTest + "");
        map.put("requestId", System.currentTimeMillis() + "");

        map.put("gamename", gameName);
        map.put("rolelevel", rolelevel);
        map.put("gameuid", gameuid);
        map.put("roleid", roleid);
        map.put("productname", productname);

        map.put("version", "8.3");
        return map;
    }

    /**
     * Asks about a user name with only the common keys; no ver or device details are included.
     */
    public static HashMap<String, Object> userNameParams(Context context, int appId, String tempName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("userName", tempName);
        return map;
    }

    /**
     * Reuses mobileParams, so userName is sent under mobile, and adds the bracket-prefixed newSdk
     * flag.
     */
    public static HashMap<String, Object> newSdkParams(Context context, int appId, String userName,
                                                       String agent) {
        HashMap<String, Object> map = mobileParams(context, appId, userName, agent);
        map.put("[sj_p]newSdk", "1");
        return map;
    }

    /**
     * Lighter form of loginParams: deviceParams, identity and credentials only, without gVersion,
     * voucher time, role info, orientation or colour type.
     */
    public static HashMap<String, Object> passwordLoginParams(Context context, int appId, String account,
                                                              String password,
                                                              String agent) {
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("device", "2");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("userName", account);
        map.put("password", password);
        return map;
    }

    /**
     * Same as sessionParams except the token key is LogToken, with a capital L and T.
     */
    public static HashMap<String, Object> logTokenParams(Context context, int appId, String account,
                                                         String uid, String token, String agent) {
        HashMap<String, Object> map = deviceParams(context);
        String gameVersion = CommonUtils.getVersionName(context);
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("device", "2");
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("gVersion", gameVersion);
        map.put("userName", account);
        map.put("uid", uid);
        map.put("LogToken", token);
        return map;
    }

    /**
     * Builds every value from paymentInfo. Most are concatenated with "", so nulls become "null",
     * while isTest and the role fields keep nulls.
     */
    public static HashMap<String, Object> orderInfoParams(PaymentInfo paymentInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ver", paymentInfo.getAgent() + "");
        map.put("appId", paymentInfo.getAppId() + "");
        map.put("billno", paymentInfo.getBillNo() + "");
        // The uid key receives getBillNo, the same value as billno, not getUid.
        map.put("uid", paymentInfo.getBillNo() + "");
        map.put("subject", paymentInfo.getSubject() + "");
        map.put("extrainfo", paymentInfo.getExtraInfo() + "");
        map.put("orderType", paymentInfo.getOrderType() + "");
        map.put("amount", paymentInfo.getAmount() + "");
        map.put("serverId", paymentInfo.getServerId() + "");
        map.put("isTest", paymentInfo.getIsTest());
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");

        map.put("gamename", paymentInfo.getRolename());
        map.put("rolelevel", paymentInfo.getLevel());
        map.put("gameuid", paymentInfo.getGameuid());
        map.put("roleid", paymentInfo.getRoleid());
        map.put("productname", paymentInfo.getProductname());
        map.put("version", "8.3");
        return map;
    }

    /**
     * Single-entry map with orderId under order_id.
     */
    public static HashMap<String, Object> orderIdParams(String orderId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", orderId);
        return map;
    }

    /**
     * Same keys as orderStringParamsV2. The first group is concatenated with "", turning null into
     * "null"; the role fields are stored as passed.
     */
    public static HashMap<String, Object> orderStringParams(int appId, String ver, String billno,
                                                            String uid, String amount,
                                                            String serverId, String subject,
                                                            String orderType, String extraInfo,
                                                            String isTest, String gameName,
                                                            String rolelevel, String gameuid,
                                                            String roleid, String productname) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("billno", billno + "");
        map.put("uid", uid + "");
        map.put("ver", ver + "");
        map.put("amount", amount + "");
        map.put("serverId", serverId + "");
        map.put("subject", subject + "");
        map.put("orderType", orderType + "");
        map.put("extraInfo", extraInfo + "");
        map.put("isTest", isTest + "");
        map.put("requestId", System.currentTimeMillis() + "");

        map.put("device", DEVICE_TYPE);
        map.put("version", "8.3");

        map.put("gamename", gameName);
        map.put("rolelevel", rolelevel);
        map.put("gameuid", gameuid);
        map.put("roleid", roleid);
        map.put("productname", productname);
        return map;
    }

    /**
     * deviceParams plus fixed "1" values for idfa, deviceinfo, iscrack, useragent and idfv, and an
     * empty extinfo.
     */
    public static HashMap<String, Object> extParams(Context context, int appId, String ver) {
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("ver", ver);

        map.put("idfa", "1");
        map.put("deviceinfo", "1");
        map.put("iscrack", "1");
        map.put("useragent", "1");
        map.put("idfv", "1");
        map.put("extinfo", "");

        map.put("version", "8.3");
        return map;
    }

    /**
     * Starts from deviceParams, so the mobile put here replaces the time zone value that
     * deviceParams stored under the same key. No ver key is added.
     */
    public static HashMap<String, Object> mobileUserParams(Context context, int appId, String userName,
                                                           String phoneNum) {
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("userName", userName);
        map.put("mobile", phoneNum);
        return map;
    }

    /**
     * 手机号注册
     */
    public static HashMap<String, Object> registerParams(Context context, int appId, String account, String phone,
                                                         String agent) {
        // The account argument goes under mobile and phone under code, on top of deviceParams.
        HashMap<String, Object> map = deviceParams(context);
        map.put("appId", appId + "");
        map.put("ver", agent + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("mobile", account);
        // A fixed default password is stored here; registerWithPasswordParams replaces it with the
        // caller's value.
        map.put("password", "123456");
        map.put("code", phone);
        return map;
    }

    /**
     * Builds the registerParams map first, then replaces its default password. This order matters:
     * putting the password before the call would be lost, since the new map starts from
     * registerParams.
     */
    public static HashMap<String, Object> registerWithPasswordParams(Context context, int appId, String account,
                                                                     String phone,
                                                                     String agent, String password) {
        HashMap<String, Object> map = registerParams(context, appId, account, phone, agent);
        map.put("[sj_p]newSdk", "1");
        map.put("password", password);
        return map;
    }

    /**
     * ver is taken from CommonUtils.getChannel instead of an agent argument. The user name goes
     * under lowercase username and no device key is included.
     */
    public static HashMap<String, Object> usernameMobileParams(Context context, int appId, String account,
                                                               String mobile) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", CommonUtils.getChannel(context));
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("username", account);
        map.put("mobile", mobile);
        return map;
    }

    /**
     * Same base as usernameMobileParams, plus the verification code and the new password under
     * new_password.
     */
    public static HashMap<String, Object> resetByCodeParams(Context context, int appId, String account,
                                                            String mobile, String code, String newPassword) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("ver", CommonUtils.getChannel(context));
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("username", account);
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("new_password", newPassword);
        return map;
    }

    /**
     * version here is the app's version name from CommonUtils, not "8.3"; udid comes from a fresh
     * DeviceInfo2.
     */
    public static HashMap<String, Object> udidUidParams(Context context, int appId, String uid,
                                                        String agent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        map.put("udid", deviceInfo.getUuid() + "");
        map.put("appId", appId + "");
        map.put("uid", uid);
        map.put("device", DEVICE_TYPE);
        map.put("ver", agent);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", CommonUtils.getVersionName(context));
        return map;
    }

    /**
     * Password reset by security question: the question under sec, the answer and the new password
     * as given, keyed by userName.
     */
    public static HashMap<String, Object> securityAnswerParams(Context context, int appId, String tempName,
                                                               String security_temp,
                                                               String answer_temp,
                                                               String newPassword_temp) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("version", "8.3");
        map.put("userName", tempName);
        map.put("sec", security_temp);
        map.put("answer", answer_temp);
        map.put("newPassword", newPassword_temp);
        return map;
    }

    /**
     * Links a mobile number to uid with only the appId, device and requestId common keys, and no
     * version.
     */
    public static HashMap<String, Object> uidMobileParams(Context context, int appId, String uid,
                                                          String tempMobile) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId + "");
        map.put("uid", uid);
        map.put("mobile", tempMobile);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("device", DEVICE_TYPE);
        return map;
    }

    /**
     * Charge request carrying the AppConfig channel keys plus the package name of txcc, which must
     * be non-null. tempDesc goes under chargeMoney, tempSMSText under pt and orderBillNo under
     * mixedVer.
     */
    public static HashMap<String, Object> chargeParams(Context txcc, int appId, String tempDesc,
                                                       String tempSMSText, String orderBillNo,
                                                       String orderUid) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("[sj_p]chn_id", AppConfig.chnId);
        map.put("[sj_p]chn_gid", AppConfig.chnGid);
        map.put("[sj_p]is_mixed", AppConfig.isMixed);
        map.put("[sj_p]order_type", AppConfig.orderType);
        map.put("[sj_p]package", txcc.getPackageName());

        map.put("appId", appId + "");
        map.put("device", DEVICE_TYPE);
        map.put("requestId", System.currentTimeMillis() + "");
        map.put("chargeMoney", tempDesc);
        map.put("pt", tempSMSText);
        map.put("mixedVer", orderBillNo);
        // With AppConfig.rhAppid 0, isMix is "0"; any other value gives "1". fullOrderParams uses
        // the same rule.
        map.put("isMix", (AppConfig.rhAppid == 0 ? "0" : "1"));
        map.put("version", "8.3");
        map.put("uid", orderUid);
        return map;
    }
}

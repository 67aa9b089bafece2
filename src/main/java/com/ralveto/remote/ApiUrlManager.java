/*
 * Turns an integer request type code into a full URL: it takes the current host from a failover
 * list, adds an http prefix with a pay or api subdomain, then a path from ApiPaths. One attempt
 * counter, hostIndex, drives failover: hostIndex / 3 picks the host, nextAttempt steps through
 * attempts and nextHost jumps to the next host, and both wrap to zero after the last host. The
 * list starts with platform defaults and can be replaced from SharedPreferences ("sijiu_url" /
 * "base_url") by restoreCachedHosts or from fresh data by updateHostList. saveHostList writes it
 * back with the host in use moved to the front, so a later restore tries that host first. All of
 * this state lives in one lazily created instance, plus the static currentDefaultHost.
 */
package com.ralveto.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralveto.config.Constants;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiUrlManager {

    public static final String httpPrefix = "http://";
    public static final String domainDot = ".";
    public static final String apiVersionV7 = "/V7";
    public static final String apiVersionV8 = "/V8";
    public static final String apiVersionV9 = "/V9";
    public static final String commonModule = "Common";
    public static final String loginModule = "Login";
    public static final String userModule = "User";
    public static final String payModule = "pay";
    public static final String newPayModule = "newpay";
    public static String currentPayModule = payModule;
    public static final String initModule = "init";
    public static final String loginSegment = "login";
    public static final String registerModule = "reg";
    public static final String announcementModule = "gonggao";
    public static final String commonPath = "common";


    /**
     * One of these is chosen in the constructor by Constants.platform. Only defaultDomain is used
     * when no branch matches.
     */
    public static final String defaultDomain = "default-host.example";
    public static final String secondDomain = "host-two.example";
    public static final String thirdDomain = "host-three.example";
    public static final String fourthDomain = "host-four.example";
    public static final String fifthDomain = "host-five.example";
    public static final String sixthDomain = "host-six.example";

    /**
     * Static, but assigned in the constructor. It is read only by type code 1, as the replacement
     * for an empty host entry.
     */
    private static String currentDefaultHost = defaultDomain;


    private static ApiUrlManager instance;
    private String primaryHost = defaultDomain;
    private String secondaryHost = defaultDomain;

    /**
     * Ordered failover list. Position i is used while hostIndex is in the range 3*i to 3*i+2. The
     * constructor adds primaryHost and secondaryHost, and every branch assigns them the same
     * value, so the first list holds one host twice.
     */
    private List<String> hostList = null;
    // each host is tried 3 times before moving on to the next one
    private int hostIndex = 0;
    /**
     * Snapshot written by saveHostList with the successful host first. A new list replaces it on
     * each save, after the old one is cleared.
     */
    public List<String> sortedHosts;

    /**
     * The local-test flag is checked before the platform, so it wins. The platform comparisons put
     * the literal first, so a null platform simply leaves defaultDomain.
     */
    private ApiUrlManager() {
        hostList = new ArrayList();
        if (UserCenterConfig.isTestLocalHost) {
            primaryHost = "test-host.example";
            secondaryHost = "test-host.example";
            currentDefaultHost = "test-host.example";
        }else if ("ddy".equals(Constants.platform)) {
            primaryHost = secondDomain;
            secondaryHost = secondDomain;
            currentDefaultHost = secondDomain;
        }else if ("zl".equals(Constants.platform)) {
            primaryHost = fourthDomain;
            secondaryHost = fourthDomain;
            currentDefaultHost = fourthDomain;
        } else if ("qy".equals(Constants.platform)) {
            primaryHost = thirdDomain;
            secondaryHost = thirdDomain;
            currentDefaultHost = thirdDomain;
        }else if ("jy".equals(Constants.platform)) {
            primaryHost = fifthDomain;
            secondaryHost = fifthDomain;
            currentDefaultHost = fifthDomain;
        }else if ("zf".equals(Constants.platform)) {
            primaryHost = sixthDomain;
            secondaryHost = sixthDomain;
            currentDefaultHost = sixthDomain;
        }
        hostList.add(primaryHost);
        hostList.add(secondaryHost);
    }

    /**
     * Creates the single instance on first use. Unlike the request singletons, it takes no lock.
     */
    public static ApiUrlManager getInstance() {
        if (instance == null) {
            instance = new ApiUrlManager();
        }
        return instance;
    }

    private String buildPayUrl(String host, String path) {
        return new StringBuilder()
                .append(CommonUtils.isIpAddress(host) ? httpPrefix : Constants.platform.equals("zf") ? "http://pay-zf." : (httpPrefix + "pay" + domainDot))
                .append(host)
                .append(path)
                .toString();
    }

    private String buildApiUrl(String host, String module, String path) {
                return new StringBuilder()
                        .append(CommonUtils.isIpAddress(host) ? httpPrefix : Constants.platform.equals("zf") ? "http://api-zf." : (httpPrefix + "api" + domainDot))
                        .append(host)
                        .append(path)
                        .toString();
    }

    /**
     * Produces the same string as buildApiUrl. Only type code 1 uses it, after the caller has
     * already swapped an empty host for currentDefaultHost.
     */
    private String buildFallbackApiUrl(String host, String module, String path) {
        return new StringBuilder()
                .append(CommonUtils.isIpAddress(host) ? httpPrefix : Constants.platform.equals("zf") ? "http://api-zf." : (httpPrefix + "api" + domainDot))
                .append(host)
                .append(path)
                .toString();
    }

    /**
     * Integer division maps hostIndex to a host. With hostIndex 4, index is 1, the second host.
     * With hostIndex 6 and two hosts, index 2 is past the end, so it falls back to 0. Codes 36,
     * 37, 23, 26, 10 and 15 get the pay prefix and the rest get the api prefix. The switch has no
     * default, so an unknown code returns "" and logs it.
     */
    public String getRequestUrl(int typeCode) {
        String afterSetUrl = "";
        int index = hostIndex / 3;
        // An out-of-range index is clamped to the first host, not rejected. This covers the state
        // nextAttempt can leave, where hostIndex / 3 equals the list size.
        if (index > hostList.size() -1) {
            index = 0;
        }
        String schame = hostList.get(index);
        Logger.logWarnText("ApiManager schame is =" + schame + "     index="+ index);
        switch (typeCode){
            case 36:
                afterSetUrl = buildPayUrl(schame, "/pay/Pay/unifypay");
                break;
            case 37:
                afterSetUrl = buildPayUrl(schame, "/Pay/pay/anewPay");
                break;
            case 23:
                afterSetUrl = buildPayUrl(schame, "/pay/Pay/payVoucher");
                break;
            case 26:
                afterSetUrl = buildPayUrl(schame, "/pay/Pay/sJVoucher");
                break;
            case 44:
                afterSetUrl = buildApiUrl(schame, initModule, ApiPaths.getGiftCodePath);
                break;
            case 10:
                afterSetUrl = buildPayUrl(schame, "/pay/Pay/GetConfig");
                break;

            case 15:
                afterSetUrl = buildPayUrl(schame, "/pay/Pay/getVirtualMoney");
                break;


            case 45:
                afterSetUrl = buildApiUrl(schame, initModule, ApiPaths.getGiftPath);
                break;

            case 1:
                // Only this case guards against an empty entry, such as a "" element restored from
                // the cache. Every other code would build a URL with no host.
                afterSetUrl = buildFallbackApiUrl(TextUtils.isEmpty(schame) ? currentDefaultHost : schame, initModule, ApiPaths.initIndexPath);
                break;
            case 40:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.floatPointPath);
                break;
            case 49:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.downloadBoxClickPath);
                break;
            case 60:
                afterSetUrl = buildApiUrl(schame, initModule, ApiPaths.recordSdkUpdatePath);
                break;

            case 2:
                afterSetUrl = buildApiUrl(schame, loginSegment, ApiPaths.logonPath);
                break;
            case 22:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.idCardValidationPath);
                break;
            case 3:
                afterSetUrl = buildApiUrl(schame, registerModule, ApiPaths.registerPath);
                break;
            case 4:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.phoneRegisterPath);
                break;
            case 24:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.boundPhonePath);
                break;
            case 5:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.getCodePath);
                break;
            case 25:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.getCodeBoundPhonePath);
                break;
            case 6:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.findPasswordPath);
                break;
            case 7:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.securityQuestionPath);
                break;
            case 8:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.answerChangePasswordPath);
                break;
            case 9:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.collectUserExtPath);
                break;

            case 55:
                afterSetUrl = buildApiUrl(schame, loginSegment, ApiPaths.userUpgradePath);
                break;

            case 56:
                afterSetUrl = buildApiUrl(schame, loginSegment, ApiPaths.floatAndGearConfigPath);
                break;
            case 57:
                afterSetUrl = buildApiUrl(schame, loginSegment, ApiPaths.reportRoleInfoPath);
                break;

            case 58:
                afterSetUrl = buildApiUrl(schame, loginSegment, ApiPaths.triggerLevelPrizePath);
                break;
            case 35:
                afterSetUrl = buildApiUrl(schame, commonPath,ApiPaths.accountVisitorPath);
                break;
            case 38:
                afterSetUrl = buildApiUrl(schame, commonPath,ApiPaths.randRegisterPath);
                break;

            case 41:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.resetPasswordSmsPath);
                break;
            case 42:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.newSdkPhoneResetPasswordPath);
                break;
            case 43:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.cidLoginPath);
                break;
            case 46:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.modifyAccountBoundPhonePath);
                break;
            case 47:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.oneKeyLogonPath);
                break;
            case 48:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.oneKeySetPasswordPath);
                break;
            case 54:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.oneKeyBoundPhonePath);
                break;
            case 59:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.orderStatusPath);
                break;
            case 61:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.whetherFillInRealNamePath);
                break;
            case 62:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.realnameCollectionPath);
                break;
            case 50:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.checkRegisterPath);
                break;
            case 51:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.checkPhoneRegisterPath);
                break;
            case 53:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.phoneRegisterWithIdcardPath);
                break;
            case 52:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.registerWithIdcardPath);
                break;
            case 63:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.returnConfigPath);
                break;
            case 64:
                afterSetUrl = buildApiUrl(schame, commonPath, ApiPaths.returnLogPath);
                break;
        }

        Logger.logWarnText("ApiManager url is =" + afterSetUrl);

        return afterSetUrl;
    }

    /**
     * Returns null when nothing is stored, and also when the stored text is not a JSON array. In
     * that second case it deletes the key so the same bad value is not parsed again. The removal
     * uses apply(), so it is written asynchronously. Elements may be any JSON type;
     * restoreCachedHosts turns them into strings.
     */
    public JSONArray loadCachedHosts(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        String urlJson ;
        JSONArray jsonArray = null;
        try {
            urlJson = sp.getString("base_url", "");
            if (TextUtils.isEmpty(urlJson)) {
                    return null;
            }else{
                jsonArray = new JSONArray(urlJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sp.edit().remove("base_url").apply();
            return null;
        }
        return jsonArray;
    }

    /**
     * A null or empty argument changes nothing, including hostIndex. Otherwise the host now in use
     * is kept at the front if the new list contains it. Example: list [A,B] with hostIndex 3 means
     * B is in use, and hosts [C,B,D] gives [B,C,D]. hostIndex then resets to 0, so the next
     * request goes to B. If B is absent, the new list keeps its given order and starts from C.
     */
    public void updateHostList(List<String> hosts) {
        if (hosts != null && hosts.size() > 0) {
            int index = hostIndex / 3;
            if (index > hostList.size() -1) {
                index = 0;
            }
            if (hostList.size() != 0) {
                String previous = hostList.get(index);
                if (hosts != null && hosts.size() > 0) {
                    hostList.clear();
                    for (String host : hosts) {
                        if (!previous.equals(host)) {
                            hostList.add(host);
                        }else{
                            // Each copy of the host in use is inserted at position 0, so
                            // duplicates of it collect at the front.
                            hostList.add(0, host);
                        }
                    }
                }
            }else{
                hostList.addAll(hosts);
            }


            hostIndex = 0;
        }
    }

    /**
     * Advances one attempt while hostIndex / 3 is still a valid position, otherwise resets to 0.
     * With two hosts, hostIndex runs 0 to 6 and then back to 0. Positions 0-2 use host 0 and 3-5
     * use host 1. At 6, getRequestUrl clamps to host 0, so the first host gets one extra attempt
     * before the wrap.
     */
    public void nextAttempt() {
        hostIndex = (hostIndex / 3) <= (hostList.size() -1 ) ? hostIndex + 1 : 0;
    }

    /**
     * Replaces the list only when the cached array is non-empty, and it skips duplicate entries.
     * hostIndex is left unchanged, so it keeps pointing at whatever position it held before. A
     * JSONException is printed, and entries added before it remain.
     */
    public void restoreCachedHosts(Context context) {
        try {
            JSONArray jsonArray = loadCachedHosts(context);
            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    hostList.clear();
                }
                for (int i = 0; i < length; i++) {
                    String url = String.valueOf(jsonArray.get(i));
                    if (!hostList.contains(url)) {
                        hostList.add(url);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds hostIndex down to the first attempt of the current host, then adds 3. Example with
     * two hosts: hostIndex 1 becomes 3 (host 1). hostIndex 4 becomes 6, which is past the last
     * host, so it wraps to 0.
     */
    public void nextHost() {
        hostIndex = (hostIndex - (hostIndex % 3)) + 3;
        if (hostIndex / 3 > hostList.size() -1) {
            hostIndex = 0;
        }
    }

    /**
     * Does not touch hostList or hostIndex; only the saved copy is reordered. Example: [A,B,C]
     * with hostIndex 4 gives index 1, which is saved as [B,A,C]. If the index is past the end, as
     * at hostIndex 6 with two hosts, the order is saved unchanged. Clearing the old sortedHosts
     * empties it for any caller still holding that list.
     */
    public void saveHostList(Context context) {
        int index = hostIndex / 3;
        if (sortedHosts != null) {
            sortedHosts.clear();
        }
        sortedHosts = new ArrayList(hostList);
        if (index <= (sortedHosts.size() - 1)) { // move the current host to the front
            String successHost = sortedHosts.remove(index);
            sortedHosts.add(0, successHost);
        }
        JSONArray jsonArray = new JSONArray();
        for (String host : sortedHosts) {
            jsonArray.put(host);
        }
        SharedPreferences sp = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("base_url", jsonArray.toString());
        // apply() writes asynchronously, so an immediate loadCachedHosts on the same preferences
        // still reads the new in-memory value.
        editor.apply();
    }
}

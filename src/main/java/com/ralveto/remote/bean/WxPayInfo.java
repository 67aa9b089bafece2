/*
 * Carries payment request fields as strings, appid, partner id, prepay id, package, nonce string,
 * timestamp and sign, plus a package_name value that may hold two comma-separated parts. The two
 * helper methods split that value, one returning the first part and the other the second, and both
 * give null unless there are exactly two parts.
 */
package com.ralveto.remote.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WxPayInfo extends BaseDao {
    @SerializedName("appid")
    public String appId;

    @SerializedName("partnerid")
    public String partnerId;

    @SerializedName("prepayid")
    public String prepayId;

    /**
     * package is a Java keyword, so this key is held in pkg; package_name below is a separate key.
     */
    @SerializedName("package")
    public String pkg;

    @SerializedName("noncestr")
    public String nonceStr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;

    /**
     * Private and read by the two helpers below, which expect two parts joined by one comma, such
     * as a,b.
     */
    @SerializedName("package_name")
    private String packageName;

    /**
     * Takes all eight values in the same order as the fields; with no no-arg constructor, Gson
     * bypasses it when reading JSON.
     */
    public WxPayInfo(String appId, String partnerId, String prepayId, String pkg, String nonceStr, String timestamp, String sign, String packageName) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.pkg = pkg;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.sign = sign;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Splits on commas and returns the first part only when there are exactly two parts: a,b gives
     * a, while a or a,b,c gives null. A trailing comma as in a, leaves one part and gives null,
     * and an empty or null value gives null.
     */
    public String getPackageNamePrefix() {
        if (TextUtils.isEmpty(packageName)) return null;
        String[] ss = packageName.split(",");
        if (ss.length == 2) {
            return ss[0];
        }
        return null;
    }

    /**
     * Uses the same split as getPackageNamePrefix but returns the second part: a,b gives b, and ,b
     * gives b while the prefix for ,b is empty text.
     */
    public String getPackageNameSuffix() {
        if (TextUtils.isEmpty(packageName)) return null;
        String[] ss = packageName.split(",");
        if (ss.length == 2) {
            return ss[1];
        }
        return null;
    }
}

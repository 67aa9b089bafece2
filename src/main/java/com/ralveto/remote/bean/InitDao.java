/*
 * Holds the configuration returned by an init request, mapped field by field from JSON through
 * Gson @SerializedName keys. Each key must match the server's name exactly, even where the Java
 * name differs from it. The class mixes account details, links, feature switches and nested config
 * objects, and it declares Serializable. It carries no logic: getters and setters cover only part
 * of the fields, and the rest are read and written directly as public fields.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitDao implements Serializable {
    @SerializedName("QQ")
    String QQ;
    @SerializedName("phone")
    String phone;
    @SerializedName("userName")
    String userName;
    @SerializedName("password")
    String password;
    @SerializedName("installApp")
    String installApp;
    @SerializedName("appUrl")
    String appUrl;
    @SerializedName("notice")
    AnnouncementInfo notice;
    @SerializedName("upappdata")
    String upappdata;
    @SerializedName("apkVersion")
    String apkVersion;
    /**
     * Null when the response has no domain key, since no initializer gives it a default.
     */
    @SerializedName("domain")
    List<String> domain;
    @SerializedName("agreement")
    String agreement;
    @SerializedName("privacy")
    String privacy;
    @SerializedName("useVoucher")
    boolean useVoucher;
    /**
     * Defaults to 3. Gson calls the implicit no-argument constructor, so field initializers run
     * and this value stays when the JSON lacks the key.
     */
    @SerializedName("thirdShowState")
    int thirdShowState = 3;
    @SerializedName("exitdata")
    ExitConfig exitdata;
    /**
     * The snake-case key h5_game_url lands in the camel-case h5GameUrl, which is read through
     * getH5GameUrl.
     */
    @SerializedName("h5_game_url")
    String h5GameUrl;
    @SerializedName("service_title")
    public String service_title;
    @SerializedName("service_url")
    public String service_url;
    /**
     * Defaults to true when the key is absent, by the same initializer rule as thirdShowState.
     */
    @SerializedName("openUmengStatis")
    public boolean openUmengStatis = true;
    @SerializedName("ttPushRatio")
    public String ttPushRatio;
    /**
     * Stays 0 when the key is absent, since int fields default to zero.
     */
    @SerializedName("is_gift_open")
    public int isGiftOpen;//礼包领取按钮开关
    @SerializedName("gift_img")
    public String giftImg;//礼包图片地址
    @SerializedName("get_gift_img")
    public String getGiftImg;//领取奖励图片地址
    /**
     * The JSON key subscribe fills followDao, so searching the code for either name alone misses
     * the other.
     */
    @SerializedName("subscribe")
    public FollowInfo followDao;//关注配置数据
    @SerializedName("oneKeyLogonOpen")
    public boolean oneKeyLogonOpen;//一键登录开关
    @SerializedName("validate_description")
    public String validate_description;//实名认证备注
    @SerializedName("validate_description_url")
    public String validate_description_url;//实名认证备注跳转地址
    @SerializedName("syConfig")
    public SyAppConfig syConfig;//sy app信息
    @SerializedName("healthy_tips")
    public String healthy_tips;//健康忠告
    @SerializedName("addiction_tips")
    public String addiction_tips;//防沉迷公告
    /**
     * Starts as an empty PayNotice, so readers get a non-null object when the response omits
     * payNotice. An explicit JSON null still replaces it with null.
     */
    @SerializedName("payNotice")
    public PayNotice payNotice = new PayNotice();//在线充值公告
    @SerializedName("customer")
    public CustomerServiceInfo customer;//在线客服弹框配置
    @SerializedName("ttActivateLevel")
    public int ttActivateLevel;//头条类型开关
    @SerializedName("ttRegLevel")
    public int ttRegLevel;//头条注册，激活上报类型开关
    /**
     * Like payNotice, this is pre-filled with an empty object for responses without the key.
     */
    @SerializedName("downloadbox")
    public DownloadBox downloadbox = new DownloadBox();//下载盒子bean
    /**
     * The JSON key showDownloadBoxSetting differs from the Java name. This also defaults to an
     * empty object.
     */
    @SerializedName("showDownloadBoxSetting")
    public DownloadBoxSetting downLoadBoxSetting = new DownloadBoxSetting();//下载盒子配置开关
    /**
     * The key is all lower case (validateconfig) while the field is camel case. It defaults to an
     * empty ValidateConfig.
     */
    @SerializedName("validateconfig")
    public ValidateConfig validateConfig = new ValidateConfig();//实名认证弹框配置
    /**
     * The key get_voucher_url fills voucher_url, which is exposed through getVoucher_url and
     * setVoucher_url.
     */
    @SerializedName("get_voucher_url")
    public String voucher_url;//抵用券富文本地址
    @SerializedName("show_health_tips")
    public int show_health_tips;//健康忠告和防沉迷公告开关
    /**
     * This and the update fields down to updateId share keys and types with the same-named fields
     * in UpdateApp.
     */
    @SerializedName("autoUpdateStatus")
    public int autoUpdateStatus;
    @SerializedName("showTipStatus")
    public int showTipStatus;
    @SerializedName("silentTipsStatus")
    public int silentTipsStatus;
    @SerializedName("showTipOpportunity")
    public int showTipOpportunity;
    @SerializedName("updateTitle")
    public String updateTitle;
    @SerializedName("finishTip")
    public String finishTip;
    @SerializedName("packageSizeTip")
    public String packageSizeTip;
    @SerializedName("updateId")
    public int updateId;
    /**
     * Mapped from show_privacy_items. It starts as an empty PrivacyItemsDao whose status and
     * showReject are null until filled.
     */
    @SerializedName("show_privacy_items")
    public PrivacyItemsDao privacyItemsDao = new PrivacyItemsDao();//弹框配置


    public String getAgreement() {
        return agreement;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<String> getDomain() {
        return domain;
    }

    public ExitConfig getExitdata() {
        return exitdata;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public String getInstallApp() {
        return installApp;
    }

    public AnnouncementInfo getNotice() {
        return notice;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrivacy() {
        return privacy;
    }

    /**
     * Returns the privacy_new field, which is declared just below rather than with the other
     * fields.
     */
    public String getPrivacy_new() {
        return privacy_new;
    }

    @SerializedName("privacy_new")
    String privacy_new;
    public String getQQ() {
        return QQ;
    }

    public int getShow_health_tips() {
        return show_health_tips;
    }

    public int getThirdShowState() {
        return thirdShowState;
    }

    public String getUpappdata() {
        return upappdata;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoucher_url() {
        return voucher_url;
    }

    /**
     * Reads the same installApp field as getInstallApp.
     */
    public String getinstallApp() {
        return installApp;
    }

    public boolean isUseVoucher() {
        return useVoucher;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDomain(List<String> domain) {
        this.domain = domain;
    }

    public void setExitdata(ExitConfig exitdata) {
        this.exitdata = exitdata;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public void setNotice(AnnouncementInfo notice) {
        this.notice = notice;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setPrivacy_new(String privacy_new) {
        this.privacy_new = privacy_new;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setShow_health_tips(int show_health_tips) {
        this.show_health_tips = show_health_tips;
    }

    public void setThirdShowState(int thirdShowState) {
        this.thirdShowState = thirdShowState;
    }

    public void setUpappdata(String upappdata) {
        this.upappdata = upappdata;
    }

    public void setUseVoucher(boolean useVoucher) {
        this.useVoucher = useVoucher;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoucher_url(String voucher_url) {
        this.voucher_url = voucher_url;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of a subset of the fields. Nested objects print through their own
        // toString, and null ones print as the text null.
        return "InitDao{" +
                "QQ='" + QQ + '\'' +
                ", phone='" + phone + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", installApp='" + installApp + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", notice=" + notice +
                ", upappdata='" + upappdata + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", domain=" + domain +
                ", agreement='" + agreement + '\'' +
                ", privacy='" + privacy + '\'' +
                ", useVoucher=" + useVoucher +
                ", thirdShowState=" + thirdShowState +
                ", exitdata=" + exitdata +
                ", h5GameUrl='" + h5GameUrl + '\'' +
                ", service_url='" + service_url + '\'' +
                ", openUmengStatis=" + openUmengStatis +
                ", ttPushRatio='" + ttPushRatio + '\'' +
                ", isGiftOpen=" + isGiftOpen +
                ", giftImg='" + giftImg + '\'' +
                ", getGiftImg='" + getGiftImg + '\'' +
                ", followDao=" + followDao +
                ", oneKeyLogonOpen=" + oneKeyLogonOpen +
                ", validate_description=" + validate_description +
                ", validate_description_url=" + validate_description_url +
                ", syConfig=" + syConfig +
                ", payNotice=" + payNotice +
                ", customer=" + customer +
                ", ttActivateLevel=" + ttActivateLevel +
                ", ttRegLevel=" + ttRegLevel +
                ", downloadbox=" + downloadbox +
                ", downloadboxsetting=" + downLoadBoxSetting +
                ", get_voucher_url=" + voucher_url +
                ", show_health_tips=" + show_health_tips +
                '}';
    }
}

/*
 * Gson bean for a login response: identity and session fields such as uid, user name, sign, token
 * and the encrypted and CID tokens, plus a notice, float-button and popup settings, validation
 * flags, and limits such as recharge limit and age. The class has a no-arg constructor, so Gson
 * builds it through that constructor. Field initializers therefore run, and their values remain
 * whenever a key is missing from the JSON. Each accessor plainly reads or writes one field;
 * nothing is derived.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    public LoginResult() {
    }

    @SerializedName("timestamp")
    String timestamp;

    @SerializedName("uid")
    String uid;

    @SerializedName("userName")
    String userName;

    @SerializedName("sign")
    String sign;

    @SerializedName("token")
    String token;

    @SerializedName("userType")
    int userType;

    @SerializedName("userHint")
    String userHint;

    @SerializedName("notice")
    AnnouncementInfo notice;

    @SerializedName("password")
    String password;

    /**
     * The JSON key is the capitalized "EncryptToken", unlike the camel-case keys around it; the
     * getter and setter use encryptToken.
     */
    @SerializedName("EncryptToken")
    String encryptToken;

    /**
     * 保存CID类型的TOKEN
     */
    @SerializedName("CidToken")
    public String cidToken;


    int state;

    @SerializedName("floatPoint")
    FloatConfig floatPoint;

    @SerializedName("popup_times")
    public PopupTimes popupTimes;

    /**
     * Defaults to true, so a response without "new_article" reads as true from isNewArticle.
     */
    @SerializedName("new_article")
    boolean newArticle = true;

    @SerializedName("is_validate")
    boolean isValidate = false;

    @SerializedName("bund_mobile")
    boolean bundMobile = false;

    /**
     * Starts as an empty ValidateConfig. toString calls validateConfig.toString(), so this
     * field is expected to be non-null.
     */
    @SerializedName("newValidateConfig")
    public ValidateConfig validateConfig = new ValidateConfig();

    /**
     * Both isForce and hasForce read this field and return the same value.
     */
    @SerializedName("isforce")
    boolean isForce = false;

    @SerializedName("pwdWindowOpen")
    public boolean pwdWindowOpen;

    @SerializedName("game_duration")
    public int gameDuration;

    /**
     * 是否开启倒计时
     */
    @SerializedName("count_down_switch")
    public boolean countDownSwitch;

    /**
     * Stays -1 when "recharge_limit" is absent, which keeps that case distinct from a received
     * limit of 0.
     */
    @SerializedName("recharge_limit")
    public int rechargeLimit = -1;

    /**
     * 账号安全
     */
    @SerializedName("account_safe")
    public boolean accountSafe;


    /**
     * As with rechargeLimit, -1 remains when "age" is missing.
     */
    @SerializedName("age")
    public int age = -1;

    /** The password typed on this device; set by the login screen, never sent or received. */
    transient String inputPassword;

    public String getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(String inputPassword) {
        this.inputPassword = inputPassword;
    }

    public int getState() {
        return state;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setFloatPoint(FloatConfig floatPoint) {
        this.floatPoint = floatPoint;
    }

    public void setNotice(AnnouncementInfo notice) {
        this.notice = notice;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setBundMobile(boolean bundMobile) {
        this.bundMobile = bundMobile;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Gives the same result as hasBundMobile; both read bundMobile.
     */
    public boolean isBundMobile() {
        return bundMobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNewArticle(boolean newArticle) {
        this.newArticle = newArticle;
    }

    public boolean isForce() {
        return isForce;
    }

    public FloatConfig getFloatPoint() {
        return floatPoint;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setIsValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AnnouncementInfo getNotice() {
        return notice;
    }

    public void setUserHint(String userHint) {
        this.userHint = userHint;
    }

    public String getUid() {
        return uid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    public String getSign() {
        return sign;
    }

    public void setCidToken(String cidToken) {
        this.cidToken = cidToken;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserHint() {
        return userHint;
    }

    public String getPassword() {
        return password;
    }

    public boolean isNewArticle() {
        return newArticle;
    }

    public boolean isValidate() {
        return isValidate;
    }

    public boolean hasBundMobile() {
        return bundMobile;
    }

    public boolean hasForce() {
        return isForce;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public String getCidToken() {
        return cidToken;
    }

    @Override
    public String toString() {
        // Prints only some fields: cidToken, state, popupTimes, pwdWindowOpen, gameDuration,
        // countDownSwitch, rechargeLimit, accountSafe, age and inputPassword are left out. notice
        // and floatPoint print through their own toString, or as null.
        return "LoginDao{" +
                "timestamp='" + timestamp + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", sign='" + sign + '\'' +
                ", token='" + token + '\'' +
                ", userType=" + userType +
                ", userHint='" + userHint + '\'' +
                ", notice=" + notice +
                ", password='" + password + '\'' +
                ", EncryptToken='" + encryptToken + '\'' +
                ", new_article=" + newArticle +
                ", is_validate=" + isValidate +
                ", bund_mobile=" + bundMobile +
                ", isforce=" + isForce +
                ", validateConfig=" + validateConfig.toString() +
                ", floatPoint=" + floatPoint +
                '}';
    }
}

/*
 * Holds login reply data under capitalised JSON keys: uid, user name, timestamp, sign, user type,
 * SDK token, registration count, token, cid and cid token. Every field is private and reached
 * through a getter and setter. Uid, Timestamp, UserType and Regcount are ints, so Gson throws a
 * JsonSyntaxException for non-numeric text or numbers outside int range.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录信息参数
 */
public class LoginInfo2 {
    /**
     * An int here, while CidLoginRequest holds its uid as a String.
     */
    @SerializedName("Uid")
    private int uid;
    @SerializedName("UserName")
    private String userName;
    /**
     * An int tops out at 2147483647, so a value with more digits, such as a 13-digit count, cannot
     * be read into it.
     */
    @SerializedName("Timestamp")
    private int timestamp;
    @SerializedName("Sign")
    private String sign;
    @SerializedName("UserType")
    private int userType;
    @SerializedName("SdkToken")
    private String sdkToken;
    /**
     * Read from the Regcount key, with a lower-case c.
     */
    @SerializedName("Regcount")
    private int regCount;
    @SerializedName("Token")
    private String token;
    @SerializedName("Cid")
    private String cid;
    @SerializedName("CidToken")
    private String cidToken;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setRegCount(int regCount) {
        this.regCount = regCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setCidToken(String cidToken) {
        this.cidToken = cidToken;
    }

    public int getUserType() {
        return userType;
    }

    public int getRegCount() {
        return regCount;
    }

    public String getCid() {
        return cid;
    }

    public String getCidToken() {
        return cidToken;
    }
}

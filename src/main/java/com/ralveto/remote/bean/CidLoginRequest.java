/*
 * Carries login request fields under both capitalised and lower-case JSON keys: uid, timestamp,
 * user type, username, password, SMS token, a mobile flag and an encrypted token.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class CidLoginRequest {
    @SerializedName("Uid")
    public String uid;

    @SerializedName("Timestamp")
    public String timestamp;

    @SerializedName("UserType")
    public int userType;

    @SerializedName("username")
    public String username;

    @SerializedName("pwd")
    public String pwd;

    @SerializedName("smsToken")
    public String smsToken;

    /**
     * Defaults to false, so a request that never sets it sends false under is_bund_mobile.
     */
    @SerializedName("is_bund_mobile")
    public boolean isBundMobile = false;

    @SerializedName("EncryptToken")
    public String encryptToken;

    /**
     * Prints every field in a fixed order, with each label taken from this method's own text
     * rather than from the JSON key.
     */
    @Override
    public String toString() {
        return "CidLoginDao{" +
                "timestamp='" + timestamp + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + username + '\'' +
                ", token='" + smsToken + '\'' +
                ", userType=" + userType +
                ", bund_mobile=" + isBundMobile +
                ", encryptToken='" + encryptToken + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}

/*
 * Holds a phone number and a verification code, both starting empty, read from the phone and
 * verifiCode keys.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeDao {
    @SerializedName("phone")
    String phone = "";
    /**
     * The JSON key is spelled verifiCode, the same as the field.
     */
    @SerializedName("verifiCode")
    String verifiCode = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifiCode() {
        return verifiCode;
    }

    public void setVerifiCode(String verifiCode) {
        this.verifiCode = verifiCode;
    }

    @Override
    public String toString() {
        return "VerCodeDao{" +
                ", phone='" + phone + '\'' +
                ", verifiCode='" + verifiCode + '\'' +
                '}';
    }
}

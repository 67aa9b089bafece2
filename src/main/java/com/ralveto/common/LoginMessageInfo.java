/*
 * Plain bean that carries the result of a login: one getter and setter per field, plus a toString
 * that prints every field for logging. It does no validation or parsing, so callers see exactly
 * the values that were set.
 */
package com.ralveto.common;

public class LoginMessageInfo {

    /**
     * result and message start as null, unlike the string fields below, which start as empty
     * strings; toString prints a null field as the text null.
     */
    private String result;//	登录返回码
    private String message;//	简单的提示信息
    private String timestamp = "";//	当前登陆时间戳
    private String uid = "";//	用户Id
    private String userName = "";//	用户账号
    private String sign = "";//	认证签名
    private String token = "";//	用户令牌
    private String verifySign = "";//	游戏方认证签名
    /**
     * userType and age are 0 until they are set.
     */
    private int userType;//	实名/成年状态
    private int age;//	年龄

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVerifySign() {
        return verifySign;
    }

    public void setVerifySign(String verifySign) {
        this.verifySign = verifySign;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Prints every field, sign, token and verifySign included; e.g. with only result set to 1,
        // the output begins LoginMessageInfo{result='1', message='null', timestamp=''.
        return "LoginMessageInfo{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", sign='" + sign + '\'' +
                ", token='" + token + '\'' +
                ", verifySign='" + verifySign + '\'' +
                ", userType=" + userType +
                ", age=" + age +
                '}';
    }
}

/*
 * Holds the fields of a user login result, such as name, uid, token, signatures, a result flag and
 * message, with plain getters and setters.
 */
package com.velsatro.rh.entity;

public class RHUserInfo {
	/**
	 * These five have initial values in their declarations; the later reference fields start as
	 * null until set.
	 */
	private String timestamp = "";
	private String userName = "";
	private String sign = "";
	private String token = "";
	private String verifySign = "";
	private String money;
	/**
	 * result starts false and userType 0 until their setters run.
	 */
	private boolean result;
	private String icon;
	private String laString;
	private String message;
	private String nick;
	private String uid;
	private int userType;

	public String getIcon() {
		return icon;
	}

	public String getLaString() {
		return laString;
	}

	public String getMessage() {
		return message;
	}

	public String getMoney() {
		return money;
	}

	public String getNick() {
		return nick;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public String getVerifySign() {
		return verifySign;
	}

	/**
	 * The boolean getter uses the is prefix, as JavaBeans property access expects.
	 */
	public boolean isResult() {
		return result;
	}

	/**
	 * Setters store the value as given, including null, with no checks.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLaString(String laString) {
		this.laString = laString;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setVerifySign(String verifySign) {
		this.verifySign = verifySign;
	}

}

/*
 * User fields of a login reply's Data block; Username and Sign also accept lowercase keys through
 * Gson alternates. Most strings default to empty. uid, password and notice stay null and userType
 * 0 when absent.
 */
package com.velsatro.rh.bean;

import com.google.gson.annotations.SerializedName;

public class UserMessageData {
	@SerializedName("Timestamp")
	public String timestamp = "";
	@SerializedName(value = "Username", alternate = "username")
	public String username = "";
	@SerializedName(value = "Sign", alternate = "sign")
	public String sign = "";
	@SerializedName("Uid")
	public String uid;

	@SerializedName("Token")
	public String token = "";
	@SerializedName("UserType")
	public int userType;

	@SerializedName("Password")
	public String password;

	@SerializedName("Notice")
	public Notice notice;

	@SerializedName("cid")
	public String cid = "";

	@SerializedName("SjToken")
	public String sjToken = "";

	@SerializedName("VerifySign")
	public String verifySign = "";
}

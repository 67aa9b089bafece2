/*
 * Gson holder for account credentials: a uid, a user name, a password and a numeric cid.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class RandRegDao {
	@SerializedName("uid")
	private String uid;
	/**
	 * The username key is read back through getAccount, while its setter keeps the name
	 * setUsername.
	 */
	@SerializedName("username")
	private String username;
	@SerializedName("pwd")
	private String password;
	/**
	 * A long, so a cid missing from the JSON reads as 0.
	 */
	@SerializedName("cid")
	private long clientId;


	public String getUid() {
		return uid;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccount() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getClientId() {
		return clientId;
	}

	@Override
	public String toString() {
		return "RandRegDao{" +
				"uid='" + uid + '\'' +
				", username='" + username + '\'' +
				", pwd='" + password + '\'' +
				", cid=" + clientId +
				'}';
	}
}

/*
 * Typed view of a pay response's Data block, filled by PayMessage.fromJson from the case-sensitive
 * keys orderid, ifOpenSelf and Uid.
 */
package com.velsatro.rh.bean;

import com.google.gson.annotations.SerializedName;

public class PayMessageData {
	@SerializedName("orderid")
	public String orderId;
	@SerializedName("ifOpenSelf")
	public String ifOpenSelf;
	@SerializedName("Uid")
	public String uid;
	
	@Override
	public String toString() {
		return "PayMessageData{" +
				"orderid='" + orderId + '\'' +
				", ifOpenSelf='" + ifOpenSelf + '\'' +
				", uid='" + uid + '\'' +
				'}';
	}
}

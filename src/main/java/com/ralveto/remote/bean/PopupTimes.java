/*
 * Holds two popup counters read from the JSON keys mobile and idcard. Both stay 0 when their keys
 * are missing.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopupTimes implements Serializable {
	@SerializedName("mobile")
	public int mobileTimes;
	@SerializedName("idcard")
	public int idCardTimes;

	@Override
	public String toString() {
		return "PopupTimes{" +
				"mobile=" + mobileTimes +
				", idcard=" + idCardTimes +
				'}';
	}
}

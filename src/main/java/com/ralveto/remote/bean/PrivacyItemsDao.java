/*
 * Two string switches read from the keys is_open and show_disagree; each is null when absent.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 弹框配置
 */
public class PrivacyItemsDao {
	@SerializedName("is_open")
	public String status;
	@SerializedName("show_disagree")
	public String showReject;
}

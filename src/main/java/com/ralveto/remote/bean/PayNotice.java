/*
 * Gson holder for the title and content of a payment-page notice.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付页面公告
 */
public class PayNotice {
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
}

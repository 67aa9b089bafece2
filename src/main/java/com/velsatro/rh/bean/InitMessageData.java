/*
 * Gson mapping for the Data block of an init response, each field filled from the key in its
 * annotation. adv and init start as an empty string and an empty JsonObject, so an absent key
 * keeps those defaults. Other references stay null and primitives false or 0.
 */
package com.velsatro.rh.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitMessageData {
	@SerializedName("ifOpenSelf")
	public String ifOpenSelf;
	@SerializedName("update")
	public boolean update;
	@SerializedName("type")
	public String type;
	@SerializedName("url")
	public String url;
	@SerializedName("info")
	public String info;
	@SerializedName("adv")
	public String adv = "";
	@SerializedName("h5_game_url")
	public String h5GameUrl;
	@SerializedName("pay_callback_url")
    public String payCallbackUrl;
	/**
	 * Kept as a raw JsonObject so arbitrary keys survive; InitMessage.getInitJson converts it to
	 * org.json.
	 */
	@SerializedName("init")
	public JsonObject init = new JsonObject();
	@SerializedName("notice")
	public Notice notice;

	@SerializedName("paySwitchParams")
	public SwitchParams switchParams;
    /**
     * Primitive int, so an absent key reads as 0.
     */
    @SerializedName("pay_percent")
    public int  payPercent;
	@SerializedName("domain")
	public List<String> domain;

	@Override
	public String toString() {
		// Labels follow the JSON keys, except init, which is printed as jsonObject.
		return "InitMessageData{" +
				"ifOpenSelf='" + ifOpenSelf + '\'' +
				", update=" + update +
				", type='" + type + '\'' +
				", url='" + url + '\'' +
				", info='" + info + '\'' +
				", adv='" + adv + '\'' +
				", h5_game_url='" + h5GameUrl + '\'' +
				", pay_callback_url='" + payCallbackUrl + '\'' +
				", jsonObject=" + init +
				", notice=" + notice +
				", switchParams=" + switchParams +
				", pay_percent=" + payPercent +
				", domain=" + domain +
				'}';
	}
}

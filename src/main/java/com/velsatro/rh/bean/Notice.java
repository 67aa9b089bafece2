/*
 * Notice payload holding a result flag, message, title and url, read by Gson and Serializable as a
 * whole.
 */
package com.velsatro.rh.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice implements JsonParsable<Notice>, Serializable{
	@SerializedName("Result")
	public boolean result = false;
	@SerializedName("Msg")
	public String msg;
	/**
	 * Filled from the key title; the setter is setTitle, while the getter keeps the field's
	 * spelling.
	 */
	@SerializedName("title")
	public String tiele;
	@SerializedName("url")
	public String url;
	public String getMsg() {
		return msg;
	}
	public String getTiele() {
		return tiele;
	}
	public String getUrl() {
		return url;
	}
	public boolean isResult() {
		return result;
	}
	@Override
	public Notice parseJson(String resStr) {
		// Returns a new Notice; the receiver is not changed.
		Notice msg = new Gson().fromJson(resStr, Notice.class);
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public void setTitle(String tiele) {
		this.tiele = tiele;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// The title is left out of this text.
		return "Notice [result=" + result + ", msg=" + msg + ", url=" + url
				+ "]";
	}
	
	
}

/*
 * Pay response read in two passes. Gson first maps Result, Msg and the raw Data object into
 * jsonData. It then maps that same tree again into PayMessageData. Both forms are kept: data backs
 * the order id, uid and ifOpenSelf getters, and jsonData serves callers that want the whole block
 * as an org.json JSONObject.
 */
package com.velsatro.rh.bean;

import android.text.TextUtils;

import com.game.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PayMessage implements JsonParsable {
	@SerializedName("Result")
	private boolean result;
	
	@SerializedName("Msg")
	private String msg;
	
	/**
	 * Unannotated, so Gson would match only a lowercase data key; fromJson overwrites it from
	 * jsonData in any case.
	 */
	public PayMessageData data = new PayMessageData();
	
	/**
	 * Takes the Data key as an untyped tree, so every key in it is kept.
	 */
	@SerializedName("Data")
	public JsonObject jsonData = new JsonObject();
	
	public JSONObject getJsonObject()
	{
		if(jsonData != null){
			String tmp = jsonData.toString();
			if(!TextUtils.isEmpty(tmp)){
				try {
					return new JSONObject(tmp);
				} catch (Exception e) {
					e.printStackTrace();
				    Logger.logException(e);	
				}
			}
		}
		// Fallback when jsonData is null, its text is empty, or parsing throws; never null.
		return new JSONObject();
	}
	
	public void setMsg(String message)
	{
		this.msg = message;
	}
	
	public void setResult(boolean state)
	{
		this.result = state;
	}
	
	public PayMessage fromJson(String resStr)
	{
		Gson gson = new Gson();
		PayMessage msg = gson.fromJson(resStr, PayMessage.class);
		// Second pass over the already parsed tree instead of reparsing the string.
		msg.data = gson.fromJson(msg.jsonData,PayMessageData.class);
		return msg;
	}
	
	/**
	 * This getter and the uid and ifOpenSelf getters read data, which fromJson replaced.
	 */
	public String getOrderId()
	{
		return data.orderId;
	}

	public String getUid()
	{
		return data.uid;
	}
	
	public boolean isResult()
	{
		return result;
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	public String getIfOpenSelf(){
		return data.ifOpenSelf;
	}
	
	@Override
	public String toString() {
		return "PayMessage{" +
				"result=" + result +
				", message='" + msg + '\'' +
				", data=" + data +
				", jsonObject=" + jsonData +
				'}';
	}

	@Override
	public JsonParsable parseJson(String resStr) {
		return fromJson(resStr);
	}
}

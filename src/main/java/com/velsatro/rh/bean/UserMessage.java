/*
 * Login reply that Gson maps from Result, Msg, Token and Data, with user details in
 * UserMessageData. parseJson goes through fromJson4. It keeps the raw response text in strJson for
 * getJsonObject. On every parse, success or not, it also writes the token, cid and SjToken into
 * static WatchDog fields. Other getters read through data.
 */
package com.velsatro.rh.bean;

import android.text.TextUtils;

import com.velsatro.rh.config.WatchDog;
import com.game.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UserMessage implements JsonParsable {
	@SerializedName("Result")
	private boolean result;
	
	@SerializedName("Msg")
	private String msg;
	
	@SerializedName("Token")
	private String token = "";
	
	@SerializedName("Data")
	public UserMessageData data = new UserMessageData();
	
	/**
	 * Raw response text; empty until fromJson4 sets it.
	 */
	public String strJson = new String();
	
	public JSONObject getJsonObject()
	{
		if (!TextUtils.isEmpty(strJson))
		{
			try {
				return new JSONObject(strJson);
			} catch (Exception e) {
				e.printStackTrace();
			    Logger.logException(e);
			}
		}
		// Used when strJson is empty or cannot be parsed; never null.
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
	
	public UserMessage fromJson4(String resStr)
	{
		Gson gson = new Gson();
		UserMessage msg =  gson.fromJson(resStr, UserMessage.class);
		// Overwrites any value Gson set, so strJson always holds the full response text.
		msg.strJson = resStr;
		// The top-level Token, not data.token, becomes the pay token. Unlike InitMessage's adv
		// copy, none of these writes checks isResult, so a failed reply also replaces the shared
		// values.
		WatchDog.paytoken = msg.getToken();
		WatchDog.cid = msg.data.cid;
		WatchDog.CidToken = msg.data.sjToken;
		return msg;
	}
	
	/**
	 * This getter and the ones below read data, which defaults to an empty UserMessageData.
	 */
	public String getTimestamp()
	{
		return data.timestamp;
	}
	
	public String getUsername()
	{
		return data.username;
	}
	
	public String getSign()
	{
		return data.sign;
	}
	
	public String getToken()
	{
		return token;
	}
	
	public String getPassword()
	{
		return data.password;
	}
	
	public String getVerifySign()
	{
		return data.verifySign;
	}
	
	public int getUserType()
	{
		return data.userType;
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
	
	@Override
	public String toString() {
		return "UserMessage{" +
				"result=" + result +
				", message='" + msg + '\'' +
				", token='" + token + '\'' +
				", data=" + data +
				", strJson=" + strJson +
				'}';
	}

	@Override
	public JsonParsable parseJson(String resStr) {
		return fromJson4(resStr);
	}
}

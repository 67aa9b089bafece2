/*
 * Holds an init response that Gson reads from the keys Result, Msg, Data and Connect_Msg, with the
 * nested payload in InitMessageData. parseJson hands off to fromJson2, which builds a new instance
 * instead of filling this one. On a true Result it also copies the adv value into the shared
 * static WatchDog.adv. Getters read straight through data. getInitJson turns the nested Gson init
 * object into an org.json JSONObject.
 */
package com.velsatro.rh.bean;

import android.text.TextUtils;

import com.velsatro.rh.config.WatchDog;
import com.game.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class InitMessage implements JsonParsable{
	
	@SerializedName("Connect_Msg")
	private String connectMsg;
	
	public String getConnectMsg() {
		// A null value becomes an empty string, so callers need no null check.
		return connectMsg == null ? "" : connectMsg;
	}

	public void setConnectMsg(String resultMsg) {
		this.connectMsg = resultMsg;
	}

	@SerializedName("Result")
	private boolean result = false;
	
	@SerializedName("Msg")
	private String msg = "";
	
	@SerializedName("Data")
	public InitMessageData data = new InitMessageData();

	public void setResult(boolean state)
	{
		this.result = state;
	}
    
    public JSONObject getInitJson(){
        if(data != null && data.init != null)
        {
            // Goes through text because the payload is a Gson JsonObject, while callers want
            // org.json's JSONObject.
            String temp =  data.init.toString();
            if(!TextUtils.isEmpty(temp)){
                try {
                    return new JSONObject(temp);
                } catch (Exception e) {
                	e.printStackTrace();
                    Logger.logException(e);	
                }                
            }
        }
        // Fallback when data or init is null, the text is empty, or parsing throws; this method
        // never returns null.
        return new JSONObject();
    }
	
	public void setMsg(String message)
	{
		this.msg = message;
	}
	
	public InitMessage fromJson2(String resStr)
	{
		// Returns a new object and leaves the receiver unchanged, so callers must use the return
		// value.
		InitMessage msg = new Gson().fromJson(resStr, InitMessage.class);
		// WatchDog.adv is overwritten only on a successful result; a failed response keeps the
		// earlier value.
		if(msg.isResult())
		{
			WatchDog.adv = msg.data.adv;
		}
        return msg;
	}

	public boolean isResult()
	{
		return result;
	}

	public String getMsg()
	{
		return msg;
	}
	
	/**
	 * This getter and those after it read data directly; data starts as an empty InitMessageData,
	 * so an absent Data key gives null or false values.
	 */
	public String getIfOpenSelf(){
		return data.ifOpenSelf;
	}
	
	public boolean isUpdate(){
		return data.update;
	}
	
	public String getType(){
		return data.type;
	}
	
	public String getUrl(){
		return data.url;
	}
	
	public String getInfo(){
		return data.info;
	}
	
	
	@Override
	public String toString() {
		return "InitMessage{" +
				"result=" + result +
				", message='" + msg + '\'' +
				", " + data.toString() +
				"', Connect_Msg='" + connectMsg + '\'' +
				'}';
	}
	
	public String getH5GameUrl(){
		return data.h5GameUrl;
	}

	@Override
	public JsonParsable parseJson(String resStr) {
		return fromJson2(resStr);
	}
}

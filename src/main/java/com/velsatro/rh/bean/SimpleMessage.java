/*
 * Simple reply with a result flag, a message and popup data, mapped by Gson from Result, Msg and
 * Data. parseJson hands off to fromJson3, which builds a new instance and changes neither the
 * receiver nor any shared state.
 */
package com.velsatro.rh.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SimpleMessage implements JsonParsable{
	
	@SerializedName("Result")
	private boolean result = false;
	
	@SerializedName("Msg")
	private String msg = "";
	
	/**
	 * Starts as an empty PopupInfo, so getData is non-null when Data is absent.
	 */
	@SerializedName("Data")
	public PopupInfo data = new PopupInfo();
	
	public void  setData(PopupInfo popupinfo){
		this.data = popupinfo;
	}
	
	public void setMsg(String message)
	{
		this.msg = message;
	}
	
	public void setResult(boolean state)
	{
		this.result = state;
	}
	
	public boolean isResult()
	{
		return result;
	}
	
	public SimpleMessage fromJson3(String resStr)
	{
		Gson gson = new Gson();
		// A new object; the receiver's fields are not touched.
		SimpleMessage msg = gson.fromJson(resStr, SimpleMessage.class);
		return msg;
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	public PopupInfo getData()
	{
		return data;
	}

	@Override
	public JsonParsable parseJson(String resStr) {
		return fromJson3(resStr);
	}
}

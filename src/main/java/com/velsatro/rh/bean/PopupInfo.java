/*
 * Popup url plus a flag from is_show; the flag is false when the key is absent.
 */
package com.velsatro.rh.bean;

import com.google.gson.annotations.SerializedName;

public class PopupInfo{
	
	@SerializedName("url")
	public String url;
	
	@SerializedName("is_show")
	public boolean isShow;
}

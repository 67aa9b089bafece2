package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 联系客服
 */

public class ServiceInfo {

    // 显示的标题
    @SerializedName("service_title")
    public String serviceTitle;

    // 联系客服的url
    @SerializedName("service_url")
    public String serviceUrl;
}

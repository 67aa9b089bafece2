/*
 * Groups device and app identity values for JSON, each a String under its own lower-case key,
 * among them package name, app id, token, udid, device, SDK version, platform and uid.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo2 {
    /**
     * package is a Java keyword, so that key is held in packageName.
     */
    @SerializedName("package")
    public String packageName;

    @SerializedName("appid")
    public String appId;

    @SerializedName("token")
    public String token;

    @SerializedName("udid")
    public String udid;

    @SerializedName("device")
    public String device;

    @SerializedName("sdkversion")
    public String sdkVersion;

    @SerializedName("pimg")
    public String pimg;

    @SerializedName("pname")
    public String pname;

    @SerializedName("ver")
    public String version;

    @SerializedName("platform")
    public String platform;

    @SerializedName("platformtag")
    public String platformTag;

    @SerializedName("uid")
    public String uid;

    @SerializedName("installApp")
    public String installApp;
}

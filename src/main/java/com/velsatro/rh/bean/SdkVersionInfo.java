/*
 * Gson mapping for sdk_ver, sdk_out_ver and platform; each stays null when its key is absent.
 */
package com.velsatro.rh.bean;

import com.google.gson.annotations.SerializedName;

public class SdkVersionInfo {
    @SerializedName("sdk_ver")
    public String sdkVer;

    @SerializedName("sdk_out_ver")
    public String sdkOutVer;

    @SerializedName("platform")
    public String platform;
}

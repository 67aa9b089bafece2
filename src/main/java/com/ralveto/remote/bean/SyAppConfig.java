/*
 * Holds an isOpen flag together with a syAppId and syAppKey string pair.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class SyAppConfig {

    @SerializedName("isOpen")
    public boolean isOpen;

    @SerializedName("syAppId")
    public String syAppId;

    @SerializedName("syAppKey")
    public String syAppKey;
}

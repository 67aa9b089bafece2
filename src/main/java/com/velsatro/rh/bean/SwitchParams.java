/*
 * Pay switch settings read from the init payload's paySwitchParams. All four values, is_mixed
 * included, are kept as strings exactly as sent.
 */
package com.velsatro.rh.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SwitchParams implements Serializable {

    @SerializedName("chn_id")
    public String chnId;
    @SerializedName("chn_gid")
    public String chnGid;
    @SerializedName("is_mixed")
    public String isMixed;
    @SerializedName("order_type")
    public String orderType;
}

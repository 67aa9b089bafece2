/*
 * Holds an appid and token_id pair, nested under PayOrderResponse's PayUrl key.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayTokenInfo {
    @SerializedName("appid")
    public String appId;

    @SerializedName("token_id")
    public String tokenId;
}

/*
 * Reads a nested PayTokenInfo from the PayUrl key, and the Billno string.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrderResponse {
    @SerializedName("PayUrl")
    public PayTokenInfo payUrl;

    @SerializedName("Billno")
    public String billno;
}

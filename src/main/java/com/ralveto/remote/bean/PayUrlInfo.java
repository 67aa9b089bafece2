/*
 * Holds a payment type and pay URL, both starting empty so that missing keys give empty text
 * rather than null.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayUrlInfo {

    @SerializedName("type")
    private String type = "";
    @SerializedName("PayUrl")
    private String payUrl = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * Prints as {type='x', url='y'}, labelling payUrl as url.
     */
    @Override
    public String toString() {
        return "{" +
                "type='" + type + '\'' +
                ", url='" + payUrl + '\'' +
                '}';
    }
}
